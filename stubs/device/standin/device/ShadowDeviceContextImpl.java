/*
 * Stand-in for the device's permission state under Robolectric, which grants nothing: the user
 * has granted the app the storage permission its manifest asks for.
 */
package standin.device;

import android.Manifest;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = "android.app.ContextImpl")
public class ShadowDeviceContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected int checkPermission(String permission, int pid, int uid) {
        // Grants storage write to any pid and uid; Android grants it only where that process was
        // given it.
        return Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ? PackageManager.PERMISSION_GRANTED
                : super.checkPermission(permission, pid, uid);
    }
}
