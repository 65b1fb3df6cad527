/*
 * Stand-in for the Mob SDK's com.mob.tools.utils (not on Maven Central): where the SDK keeps its
 * files, a folder in the app's own storage.
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    public static String getCacheRoot(Context context) {
        return new File(context.getFilesDir(), "Mob").getPath();
    }
}
