/*
 * Stand-in for the Mob SDK's locked read in com.mob.cache (not on Maven Central): reads the shared
 * id into the caller's one-element array while IdCacheHelper holds the global file lock.
 */
package com.mob.cache;

import android.content.Context;

import com.mob.core.IdListener;

final class LockedReadAction implements Runnable {
    private final DefaultIdProvider provider;
    private final String[] result;
    private final Context context;

    LockedReadAction(DefaultIdProvider provider, String[] result, Context context, IdListener listener) {
        this.provider = provider;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        result[0] = provider.getId(context);
    }
}
