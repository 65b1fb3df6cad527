/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (not on Maven Central): a marker image; the
 * map stand-in draws none, so there is no bitmap to hold or free.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    public void recycle() {
    }
}
