/*
 * Adds a typed payload to RequestResult under the same Jackson rules. The payload sits in the
 * field data but is read and written through getContent and setContent.
 */
package com.belvimex.plugin.engine.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestContentResult<T> extends RequestResult {
    T data;

    public T getContent() {
        return this.data;
    }

    public void setContent(T data2) {
        this.data = data2;
    }
}
