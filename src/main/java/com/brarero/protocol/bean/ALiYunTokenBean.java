/*
 * Holds a token and its expiry string. A static check decides whether a given expiry value still
 * leaves enough time to use the token.
 */
package com.brarero.protocol.bean;

import android.util.Log;

public class ALiYunTokenBean {
    private static final String TAG = "ALiYunToken";
    private String token;
    private String expireTime;

    // 缓冲时间
    private static final int BUFFER = 2 * 60;

    public String getExpireTime() {
        return expireTime;
    }

    public String getToken() {
        return token;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Treats expireTime as epoch seconds and returns false only when more than 120 seconds remain.
     * With now at 1000, an expiry of 1121 is still valid but 1120 counts as expired. Null or
     * unparseable input is logged and also returns true.
     */
    public static boolean isTokenExpire(String expireTime) {
        try {
            long expire = Long.parseLong(expireTime);
            if (expire - System.currentTimeMillis() / 1000 >  BUFFER) {
                return false;
            }

            Log.w(TAG, "token 过期");
        }catch (NumberFormatException e) {
            Log.e(TAG, "format error", e);
        }

        return true;
    }

}
