/*
 * Counts alarm broadcasts and calls onHeartbeat on every interval-th one; start registers the
 * receiver through ReceiverUtil only while it is not running, and cancel unregisters it.
 */
package talteza.android.library.receiver;

import android.content.Context;
import android.content.Intent;

import talteza.android.library.utils.ReceiverUtil;

public abstract class BaseSecondAlarmTimer extends BaseBroadcastReceiver {
    protected int count;
    protected boolean running = false;
    /**
     * Evaluated during field initialization, after the base constructor has set action; zero makes
     * every tick fire.
     */
    protected int interval = setInterval();

    public abstract void onHeartbeat(Intent intent);

    protected abstract int setInterval();

    public synchronized void start() {
        if (!this.running) {
            ReceiverUtil.registReceiver(this);
            this.running = true;
        }
    }

    public synchronized void cancel() {
        ReceiverUtil.unRegistReceiver(this);
        this.running = false;
    }

    @Override
    protected String setActionString() {
        return "action.system.application.alarm";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.system.application.alarm".equals(intent.getAction())) {
            // Fire the heartbeat only on every interval-th alarm tick
            if (this.interval == 0 || this.count % this.interval == 0) {
                onHeartbeat(intent);
                // With interval 3, ticks seen at count 0, 3 and 6 fire, so the first tick always
                // fires.
                this.count++;
                return;
            }
            this.count++;
        }
    }
}
