/*
 * Stand-in for the device's storage state under Robolectric, which reports the SD card removed:
 * this device has its SD card mounted, writable in Robolectric's external storage folder, until a
 * test takes it out.
 */
package standin.device;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

@Implements(Environment.class)
public class ShadowDeviceEnvironment extends ShadowEnvironment {
    private static volatile String state = Environment.MEDIA_MOUNTED;

    /** The SD card's state from now on, as the device reports it. */
    public static void setExternalStorageState(String externalStorageState) {
        state = externalStorageState;
    }

    @Implementation
    protected static String getExternalStorageState() {
        // Reports whichever state was last set, mounted by default, rather than the storage's real
        // state as Android does.
        return state;
    }
}
