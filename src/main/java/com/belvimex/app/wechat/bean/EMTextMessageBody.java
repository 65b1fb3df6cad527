/*
 * Holds the body of a text message: one string message, with its getter and setter.
 */
package com.belvimex.app.wechat.bean;

/**
 * 文本消息体
 */
public class EMTextMessageBody extends EMMessageBody {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
