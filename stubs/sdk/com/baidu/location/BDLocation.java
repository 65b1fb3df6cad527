/*
 * Stand-in for the Baidu location SDK's BDLocation (not on Maven Central): a location fix with its
 * address. The LocationClient stand-in has no positioning service and makes none.
 */
package com.baidu.location;

public class BDLocation {

    private Address address;

    public Address getAddress() {
        return address;
    }
}
