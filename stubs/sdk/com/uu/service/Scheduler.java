/*
 * Stand-in for the background-service library's com.uu.service.Scheduler (not on Maven Central):
 * the app starts it when a session begins and stops it when the session ends. Starting it runs the
 * SchedulerWorker and starts the app's own service, the one among its declared services that
 * implements ServiceBooter, whose boot() then runs on the main thread; stopping it calls that
 * service's stop() and stops it.
 */
package com.uu.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

public final class Scheduler {
    /** The application the booter runs in, and the booter while the scheduler runs. */
    private static volatile Context context;
    private static volatile ServiceBooter booter;

    public static synchronized void startService() {
        Context app = application();
        if (booter != null && app == context) {
            return;
        }
        context = app;
        booter = null;
        SchedulerWorker.startService();
        try {
            for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                Class<?> type = Class.forName(service.name);
                if (ServiceBooter.class.isAssignableFrom(type)) {
                    app.startService(new Intent(app, type));
                    booter = (ServiceBooter) type.newInstance();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the app's services can't be read", e);
        }
        final ServiceBooter started = booter;
        if (started != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (booter == started) {
                        started.boot();
                    }
                }
            });
        }
    }

    public static synchronized void stopService() {
        ServiceBooter stopped = booter;
        booter = null;
        if (stopped != null) {
            stopped.stop();
            context.stopService(new Intent(context, stopped.getClass()));
        }
    }

    /** The app's application, as the library finds it without being handed a context. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
