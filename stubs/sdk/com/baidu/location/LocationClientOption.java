/*
 * Stand-in for the Baidu location SDK's LocationClientOption (not on Maven Central): how a fix is
 * wanted; the LocationClient stand-in makes no fix, so the choices are not kept.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coordinateType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
