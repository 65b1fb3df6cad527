/*
 * Stand-in for the Mob SDK's com.mob.core (not on Maven Central): the SDK counts as available when
 * its cache folder can be made.
 */
package com.mob.core;

import android.content.Context;

import com.mob.tools.utils.R;

import java.io.File;

public class SdkUtils {

    public static boolean isAvailable(Context context) {
        File root = new File(R.getCacheRoot(context));
        return root.isDirectory() || root.mkdirs();
    }
}
