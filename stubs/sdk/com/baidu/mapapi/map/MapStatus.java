/*
 * Stand-in for the Baidu map SDK's MapStatus (not on Maven Central): where the map's camera looks;
 * the map stand-in shows nothing, so the place and zoom are not kept.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public static class Builder {

        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
