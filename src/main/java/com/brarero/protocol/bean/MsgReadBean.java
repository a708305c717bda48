/*
 * Wraps a single int read flag and exposes it only as the boolean from isRead().
 */
package com.brarero.protocol.bean;

public class MsgReadBean {

    private int isRead;

    //isRead为0时返回true
    public boolean isRead() {
        return isRead==0;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
