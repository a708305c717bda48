/*
 * Holds one message for the message centre, with its fields set through setters. isRead() turns
 * the numeric flag into the boolean that MsgCenterUI and MsgCenterVModel read.
 */
package com.brarero.protocol.bean;

/**
 * One message of the message centre. isRead follows MsgReadBean: 0 means read.
 */
public class MsgBean {

    private int msgId;
    /**
     * The text fields start as empty strings, so a message whose setters never ran shows blank
     * lines rather than null.
     */
    private String title = "";
    private String content = "";
    private String createTime = "";
    private int isRead;

    public int getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    //isRead为0时返回true
    public boolean isRead() {
        return isRead == 0;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
