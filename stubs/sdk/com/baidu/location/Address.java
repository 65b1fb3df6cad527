/*
 * Stand-in for the Baidu location SDK's Address (not on Maven Central): the province and city of a
 * location fix.
 */
package com.baidu.location;

public class Address {

    public String province;
    public String city;
}
