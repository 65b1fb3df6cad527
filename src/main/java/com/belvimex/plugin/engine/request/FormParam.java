/*
 * Holds one form field as a key and value that cannot change after construction. RequestData and
 * FilePart read them when building request bodies.
 */
package com.belvimex.plugin.engine.request;

public final class FormParam {
    private String key;
    private String value;

    public FormParam(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getKey() {
        return this.key;
    }
}
