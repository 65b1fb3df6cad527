/*
 * Stand-in for the background-service library's com.uu.service.SchedulerWorker (not on Maven
 * Central): the worker that the Scheduler runs while a session lasts.
 */
package com.uu.service;

public final class SchedulerWorker {
    private static volatile boolean running;

    static void startService() {
        running = true;
    }

    public static void stopService() {
        running = false;
    }
}
