/*
 * Holds the two drawable ids the sender uses: tickerIcon as the status-bar icon and icon for the
 * image in the notification view. Both default to 0.
 */
package com.belvimex.plugin.engine.notification;

import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.doctor.R;

import java.lang.reflect.Field;

public final class NotificationIcons {
    private int tickerIcon = 0;
    private int icon = 0;

    /**
     * Resolves both ids by reflection from the app's own R$drawable class, fields "icon" then
     * "tickericon"; if a lookup fails the exception is printed and any id not yet read stays 0.
     */
    public NotificationIcons() {
        String pkg = GlobalApplication.getAppContext().getPackageName();
        try {
            // Look up the app's drawable resources by reflection using its package name
            Class clazz = Class.forName(pkg + ".R$drawable");
            Field iconField = clazz.getField("icon");
            icon = iconField.getInt(null);
            Field tickerIconField = clazz.getField("tickericon");
            tickerIcon = tickerIconField.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public NotificationIcons(int tickerIcon, int icon) {
        this.tickerIcon = tickerIcon;
        this.icon = icon;
    }

    public final int getTickerIcon() {
        return tickerIcon;
    }

    public final int getIcon() {
        return icon;
    }
}
