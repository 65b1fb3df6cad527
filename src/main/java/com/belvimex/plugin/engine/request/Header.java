/*
 * Holds one HTTP header as a name and value fixed at construction. RequestData keeps them in a
 * list and RequestResult in an array.
 */
package com.belvimex.plugin.engine.request;

public final class Header {
    private String name;
    private String value;

    public Header(String str, String str2) {
        this.name = str;
        this.value = str2;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }
}
