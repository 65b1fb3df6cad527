/*
 * Filters volume-change broadcasts and hands the stream type, new volume and previous volume from
 * the intent's extras to the subclass callback.
 */
package talteza.android.library.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class VolumeChangedReceiver extends BaseBroadcastReceiver {
    protected abstract void onVolumeChangedReceive(Context context, Intent intent, int streamType, int volume, int previousVolume);

    @Override
    protected String setActionString() {
        return "android.media.VOLUME_CHANGED_ACTION";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops null intents and any intent whose action differs from the cached one.
        if (intent != null && !TextUtils.isEmpty(this.action) && this.action.equals(intent.getAction())) {
            // Each extra missing from the intent arrives as -1.
            onVolumeChangedReceive(context, intent, intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1), intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1), intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", -1));
        }
    }
}
