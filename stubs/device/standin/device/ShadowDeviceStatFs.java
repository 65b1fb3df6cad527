/*
 * Stand-in for the device's storage under Robolectric, which reports no free space for a path
 * nobody registered: the device's file systems have 4 GB free unless a test registers a path.
 */
package standin.device;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

@Implements(StatFs.class)
public class ShadowDeviceStatFs extends ShadowStatFs {
    private static final int FREE_BLOCKS = 1024 * 1024;

    @Implementation
    @Override
    protected void __constructor__(String path) {
        registerStats("/", 2 * FREE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
        super.__constructor__(path);
    }
}
