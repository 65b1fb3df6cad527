package com.talteza.android.framework.mibevo.jni;

/**
 * Bandwidth statistics filled by the native video layer; the Java side only passes it on.
 */
public class BandwidthInfo {
}
