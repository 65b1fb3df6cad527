/*
 * Error entry mapped by Jackson: unknown JSON properties are ignored and null fields are left out
 * when written. Whether field, resource or permission is non-null decides what kind of error it
 * is, and toString renders a short "subject, code" text from field or resource.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Error<T> extends JacksonBeanBase {
    String code;
    T data;
    String field;
    private String msg;
    String permission;
    String resource;

    public String getCode() {
        return this.code;
    }

    public T getData() {
        return this.data;
    }

    public String getField() {
        return this.field;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getPermission() {
        return this.permission;
    }

    public String getResource() {
        return this.resource;
    }

    /**
     * These checks are independent, so one error can be a field, resource and permission error at
     * the same time.
     */
    public boolean isFieldError() {
        return this.field != null;
    }

    public boolean isPermissionError() {
        return this.permission != null;
    }

    public boolean isResourceError() {
        return this.resource != null;
    }

    public void setCode(String code2) {
        this.code = code2;
    }

    public void setData(T data2) {
        this.data = data2;
    }

    public void setField(String field2) {
        this.field = field2;
    }

    public void setMsg(String msg2) {
        this.msg = msg2;
    }

    public void setPermission(String permission2) {
        this.permission = permission2;
    }

    public void setResource(String resource2) {
        this.resource = resource2;
    }

    @Override
    public String toString() {
        // A field error wins over a resource error: field "email" with code "invalid" gives
        // "email, invalid". An error with only a permission, or with none of the three, gives an
        // empty string.
        if (isFieldError()) {
            return String.format("%s, %s", this.field, this.code);
        }
        if (isResourceError()) {
            return String.format("%s, %s", this.resource, this.code);
        }
        return "";
    }
}
