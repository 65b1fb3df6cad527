/*
 * Callback handed a RequestResult through its single onResult method.
 */
package com.belvimex.plugin.engine.request;

public interface ResultCallback {
    void onResult(RequestResult requestResult);
}
