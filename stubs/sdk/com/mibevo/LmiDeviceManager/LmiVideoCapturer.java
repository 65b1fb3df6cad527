/*
 * Stand-in for the video device library's camera capturer: there is no camera here, so pausing
 * and resuming it does nothing.
 */
package com.mibevo.LmiDeviceManager;

public class LmiVideoCapturer {
    public static void onActivityResume() {
    }

    public static void onActivityPause() {
    }
}
