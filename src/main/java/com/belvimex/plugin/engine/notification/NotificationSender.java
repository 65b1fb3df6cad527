/*
 * Posts notifications built from a NotificationConfig through the system NotificationManager.
 * showNotification creates the notification with the ticker icon and title, and attaches an Intent
 * that opens the config's target class with its type, id and extras. It then swaps the custom icon
 * into the view using the platform's internal view id. The shared instance is created when the
 * class loads, so GlobalApplication's context must already exist by then.
 */
package com.belvimex.plugin.engine.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationSender {
    public static NotificationSender instance = new NotificationSender();
    private AtomicInteger notifyId = new AtomicInteger(1);
    private AtomicInteger requestCode = new AtomicInteger(1);
    private Context context;
    private NotificationManager notificationManager;

    public NotificationSender() {
        this.context = GlobalApplication.getAppContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Clear all notifications
    public final void cancelAll() {
        notificationManager.cancelAll();
    }

    // Clear a notification with a specific id
    public final void cancel(int id) {
        notificationManager.cancel(id);
    }

    // Show or update a notification with full content
    public final void showNotification(NotificationConfig config) {
        int requestCode = new Random().nextInt(Integer.MAX_VALUE);
        final int notificationId = config.getId();
        Notification notification = new Notification(config.getIcons().getTickerIcon(), config.getContent().title, System.currentTimeMillis());
        Intent intent = new Intent(context, config.getTargetClass());
        intent.putExtra("type", config.getType());
        intent.putExtra("id", config.getId());
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("extra", config.getExtraData());
        // Handle other parameters
        if (config.getExtras() != null) {
            // Entries are added after the fixed keys, so an extras key named "type", "id" or
            // "extra" replaces the value set above.
            for (String key : config.getExtras().keySet()) {
                intent.putExtra(key, config.getExtras().get(key));
            }
        }

        // Required because the activity is started from the application context rather than from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // PendingIntents with equal intents and request codes are shared, and FLAG_UPDATE_CURRENT
        // would then overwrite the earlier extras; the uptime-based request code keeps each
        // notification's extras apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, config.getContent().text, config.getContent().contentInfo, pendingIntent);

        // Dynamically replace notification bar icon resources
        try {
            // If the internal id lookup fails, the error is printed and the notification is still
            // posted, showing only the ticker icon.
            Class<?> clazz = Class.forName("com.android.internal.R$id");
            Field iconField = clazz.getField("icon");
            iconField.setAccessible(true);
            int iconValue = iconField.getInt(null);
            notification.contentView.setImageViewResource(iconValue, config.getIcons().getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Send the notification
        notificationManager.notify(notificationId, notification);
    }

}
