/*
 * Stand-in for the video device library's Java entry point (native, not to be had here): the one
 * instance the framework holds; the device's work is done by the stand-in of its native interface.
 */
package com.mibevo.MibevoClientLib;

public class LmiAndroidAppJni {
    private static final LmiAndroidAppJni INSTANCE = new LmiAndroidAppJni();

    public static LmiAndroidAppJni getInstance() {
        return INSTANCE;
    }
}
