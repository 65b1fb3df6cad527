/*
 * Stand-in for the Getui push SDK's PushManager (not on Maven Central). Push is a service that is
 * not rebuilt: initialize() gives this install a client id (kept in the app's preferences) and
 * broadcasts it to the app's receiver; push can be turned on and off; an alias binds once there is
 * a client id. deliver() hands a payload to the receiver the way the push service would, while the
 * service runs with push on.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private boolean running;
    private boolean turnedOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        if (!preferences.contains("clientid")) {
            preferences.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        running = true;
        broadcast(context, new Intent().putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID)
                .putExtra("clientid", getClientid(context)));
    }

    public void stopService(Context context) {
        running = false;
    }

    public void turnOnPush(Context context) {
        turnedOn = true;
    }

    public void turnOffPush(Context context) {
        turnedOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return running && turnedOn;
    }

    /** The client id while the service runs, else null. */
    public String getClientid(Context context) {
        return running ? context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE).getString("clientid", null) : null;
    }

    public boolean bindAlias(Context context, String alias) {
        return getClientid(context) != null;
    }

    /** Hands a payload to the app's receiver; false when push is off and nothing is delivered. */
    public boolean deliver(Context context, byte[] payload, String messageId) {
        if (!isPushTurnedOn(context)) {
            return false;
        }
        broadcast(context, new Intent().putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", payload).putExtra("messageid", messageId));
        return true;
    }

    private static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setAction(PushConsts.ACTION_BROADCAST).setPackage(context.getPackageName()));
    }
}
