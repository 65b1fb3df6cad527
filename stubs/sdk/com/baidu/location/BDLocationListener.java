/*
 * Stand-in for the Baidu location SDK's BDLocationListener (not on Maven Central): told each
 * location result, null when there is no fix.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
