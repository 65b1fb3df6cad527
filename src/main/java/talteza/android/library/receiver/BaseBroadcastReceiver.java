/*
 * Base receiver that caches the action string each subclass supplies, for registration code to
 * read through getAction.
 */
package talteza.android.library.receiver;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    protected String action;

    public BaseBroadcastReceiver() {
        // Runs before subclass field initializers, so overrides must not read subclass fields.
        this.action = setActionString();
    }

    protected abstract String setActionString();

    public String getAction() {
        return this.action;
    }
}
