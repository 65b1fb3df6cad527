/*
 * Single-method callback that is handed a RequestResult.
 */
package com.belvimex.xy.common.engine;

import com.belvimex.plugin.engine.request.RequestResult;

public interface RequestResultCallback {
    void onResult(RequestResult requestResult);
}
