/*
 * Small mutable holder for a name and an integer code, both private with no getters.
 */
package com.belvimex.plugin.engine.notification;

public final class NotificationExtra {
    private int code = 0;
    private String name;

    public final void resetCode(int code) {
        this.code = 0;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
