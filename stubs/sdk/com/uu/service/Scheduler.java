/*
 * Stand-in for the background-service library's com.uu.service.Scheduler (not on Maven Central):
 * the app starts it when a session begins and stops it when the session ends; here it starts and
 * stops the SchedulerWorker.
 */
package com.uu.service;

public final class Scheduler {
    private static volatile boolean running;

    public static void startService() {
        running = true;
        SchedulerWorker.startService();
    }

    public static void stopService() {
        running = false;
    }
}
