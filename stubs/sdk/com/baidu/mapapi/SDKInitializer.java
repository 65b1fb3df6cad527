/*
 * Stand-in for the Baidu map SDK's SDKInitializer (not on Maven Central): the map stand-in needs
 * no set-up, so there is nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
