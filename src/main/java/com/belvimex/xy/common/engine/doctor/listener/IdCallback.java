/*
 * Callback that receives the doctor id after a successful add request.
 */
package com.belvimex.xy.common.engine.doctor.listener;

public interface IdCallback {
    void onResult (int doctorId);
}
