/*
 * Holds what NotificationSender.showNotification needs to build one notification. The id also
 * serves as the NotificationManager id, and content and icons fill the notification view. Type,
 * id, extraData and any extras entries become Intent extras for targetClass. Only extraData can
 * change after construction, so set it before the config reaches the sender.
 */
package com.belvimex.plugin.engine.notification;

import java.util.Map;

public final class NotificationConfig {
    private final int id;
    private final String type;
    private final NotificationContent content;
    private final NotificationIcons icons;
    private final NotificationExtra options;
    private String extraData;
    private Map<String, String> extras;
    /**
     * Activity class opened by tapping the notification; it is passed straight into the Intent
     * constructor.
     */
    private Class<?> targetClass = null;

    public NotificationConfig(int id, String type, NotificationContent content, NotificationExtra options, NotificationIcons icons, Class<?> targetClass) {
        this.id = id;
        this.type = type;
        this.options = options;
        this.icons = icons;
        this.content = content;
        this.targetClass = targetClass;
    }

    public final NotificationIcons getIcons() {
        return icons;
    }

    public final void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Getter of class properties
     */
    public final int getId() {
        return id;
    }

    public final NotificationContent getContent() {
        return content;
    }

    public final String getType() {
        return type;
    }

    public final String getExtraData() {
        return extraData;
    }

    public final Class<?> getTargetClass() {
        return targetClass;
    }

    public final Map<String, String> getExtras() {
        return extras;
    }
}
