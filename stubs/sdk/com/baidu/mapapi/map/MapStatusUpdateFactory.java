/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not on Maven Central): the camera move
 * to a status is the status itself here.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatus newMapStatus(MapStatus status) {
        return status;
    }
}
