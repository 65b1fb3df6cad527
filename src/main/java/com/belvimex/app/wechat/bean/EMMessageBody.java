/*
 * Base message body that holds the sender's head-icon string, which every typed body inherits.
 */
package com.belvimex.app.wechat.bean;

/**
 * 消息体基类
 *
 */
public class EMMessageBody {
    private String headIcon;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }
}
