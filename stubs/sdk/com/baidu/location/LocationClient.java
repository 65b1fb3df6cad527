/*
 * Stand-in for the Baidu location SDK's LocationClient (not on Maven Central): positioning is a
 * device and server service that is not rebuilt, so once started the client tells each listener,
 * on the main thread, that there is no fix: a null location, which its callers take as none.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(null);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
