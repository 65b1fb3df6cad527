/*
 * Jackson bean holding an integer code, a typed data payload and a list of errors; unknown JSON
 * properties are ignored and nulls are not written. Unlike RequestResult, the code is a plain int,
 * so a reply without one reads as 0.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ServerData<TContent> extends JacksonBeanBase {
    private int code;
    private TContent data;
    private List<Error> errors;

    public int getCode() {
        return this.code;
    }

    public TContent getData() {
        return this.data;
    }

    public List<Error> getErrors() {
        return this.errors;
    }

    public void setCode(int i) {
        this.code = i;
    }

    public void setData(TContent tcontent) {
        this.data = tcontent;
    }

    public void setErrors(List<Error> list) {
        this.errors = list;
    }
}
