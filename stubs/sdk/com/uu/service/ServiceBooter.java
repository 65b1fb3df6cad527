/*
 * Stand-in for the background-service library's com.uu.service.ServiceBooter (not on Maven
 * Central): what an app's service implements so the scheduler can boot and stop its engine.
 */
package com.uu.service;

public interface ServiceBooter {
    void boot();

    void stop();
}
