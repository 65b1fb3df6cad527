/*
 * Stand-in for the Baidu map SDK's BaiduMap (not on Maven Central): the map behind the empty
 * MapView stand-in, which takes markers and camera moves and draws none of them.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    public void addOverlay(MarkerOptions options) {
    }

    public void animateMapStatus(MapStatus status) {
    }
}
