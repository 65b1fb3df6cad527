/*
 * Stand-in for the video device library's native interface (libMibevoInterface, JNI, not to be had
 * here), for the JVM the app runs on: Robolectric instruments MibevoCoreInterface and MibevoHelper
 * (robolectric.properties), so System.loadLibrary does nothing and the native methods not named
 * here do nothing; this shadow is the plain device. It starts when given a certificate file, and a
 * guest joining a room gets its conference started, leaving it ends it; it signs in to no portal.
 */
package standin.device;

import android.app.Activity;

import com.talteza.android.framework.mibevo.core.MibevoCoreInterface;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(MibevoCoreInterface.class)
public class ShadowMibevoCoreInterface {
    @RealObject
    private MibevoCoreInterface device;

    /** A handle, or 0 when there is no certificate file to start with. */
    @Implementation
    public long Construct(String certificatePath, String logDir, String configDir, Activity activity) {
        return certificatePath != null && new File(certificatePath).isFile() ? 1L : 0L;
    }

    @Implementation
    public void GuestLoginWithPin(String host, String displayName, String roomKey, String pin) {
        device.JniCallbackStartConference();
    }

    @Implementation
    public void LeaveConference() {
        device.JniCallbackEndConference();
    }
}
