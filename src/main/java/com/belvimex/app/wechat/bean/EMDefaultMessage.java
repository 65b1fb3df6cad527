package com.belvimex.app.wechat.bean;

/**
 * Body of a message type this version can't show: the text shown in its place.
 */
public class EMDefaultMessage extends EMMessageBody {
    /**
     * Text shown in place of the unsupported content; null until set.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
