/*
 * Mutable text fields that NotificationSender reads directly: title becomes the ticker text, text
 * the content title and contentInfo the content text.
 */
package com.belvimex.plugin.engine.notification;

public final class NotificationContent {

    String title;
    String text;
    String contentInfo;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }
}
