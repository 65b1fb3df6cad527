/*
 * Stand-in for the device's media player under Robolectric, which opens only the sources a test
 * registered: the device ships a default notification sound (the settings' notification_sound),
 * a one-second clip that opens and plays like any other.
 */
package standin.device;

import android.media.MediaPlayer;
import android.provider.Settings;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowDeviceMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null && dataSource.equals(DataSource.toDataSource(Settings.System.DEFAULT_NOTIFICATION_URI.toString()))) {
            // The default notification sound lasts a fixed 1000 ms here; on a device it lasts as
            // long as the real sound file.
            addMediaInfo(dataSource, new MediaInfo(1000, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
