/*
 * Stand-in for the video device library's JNI callback holder: the object the native side calls
 * back into.
 */
package com.mibevo.MibevoClientLib;

public class LmiAndroidJniCallback {
    protected Object callbackObject;

    public LmiAndroidJniCallback() {
    }

    public LmiAndroidJniCallback(Object callbackObject) {
        this.callbackObject = callbackObject;
    }
}
