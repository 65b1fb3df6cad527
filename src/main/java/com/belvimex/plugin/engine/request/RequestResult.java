/*
 * Shared outcome of a request: a ResultCode, the server's errors, any exception, response headers,
 * a message and the raw error text, mapped by Jackson with unknown properties ignored. The static
 * isSuccess treats a missing result or a missing code as failure. setResultCode replaces null with
 * code -1, so a code set through it is never null.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestResult extends JacksonBeanBase {
    private List<Error> errors;
    private Exception exception;
    private Header[] headers;
    private String msg;
    private String rawError;
    private ResultCode resultCode;

    public static boolean isSuccess(RequestResult requestResult) {
        if (requestResult == null || requestResult.getResultCode() == null) {
            return false;
        }
        return requestResult.getResultCode().isSuccess();
    }

    /**
     * Returns the first error whose code equals str, or null when none matches or there is no
     * list. str must not be null, because equals is called on it.
     */
    public Error getError(String str) {
        if (this.errors != null) {
            for (Error error : this.errors) {
                if (str.equals(error.getCode())) {
                    return error;
                }
            }
        }
        return null;
    }

    public List<Error> getErrors() {
        return this.errors;
    }

    public Exception getException() {
        return this.exception;
    }

    public Header[] getHeaders() {
        return this.headers;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getRawError() {
        return this.rawError;
    }

    public ResultCode getResultCode() {
        return this.resultCode;
    }

    /**
     * Clears the code, errors, exception and headers so the object can be reused, while msg and
     * rawError are kept. resultCode ends up null, not -1, because setResultCode is bypassed.
     */
    public void init() {
        this.resultCode = null;
        this.errors = null;
        this.exception = null;
        this.headers = null;
    }

    public void setErrors(List<Error> list) {
        this.errors = list;
    }

    public void setException(Exception exc) {
        this.exception = exc;
    }

    public void setHeaders(Header[] headerArr) {
        this.headers = headerArr;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setRawError(String str) {
        this.rawError = str;
    }

    public void setResultCode(ResultCode resultCode2) {
        this.resultCode = resultCode2 == null ? new ResultCode(-1) : resultCode2;
    }
}
