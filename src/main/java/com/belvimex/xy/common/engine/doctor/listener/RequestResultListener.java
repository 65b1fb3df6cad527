/*
 * Single-method callback that receives the RequestResult of a request.
 */
package com.belvimex.xy.common.engine.doctor.listener;

import com.belvimex.plugin.engine.request.RequestResult;

public interface RequestResultListener {
    void onResult (RequestResult result);
}
