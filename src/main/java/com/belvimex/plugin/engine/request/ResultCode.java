/*
 * Wraps an integer result code. 1000 counts as success, 1 is tested on its own, and -1 is the
 * value RequestResult substitutes for a null code.
 */
package com.belvimex.plugin.engine.request;

public final class ResultCode {
    private int code;

    public ResultCode(int i) {
        code = i;
    }

    public final boolean isSuccess() {
        return code == 1000;
    }

    public final int getCode() {
        return code;
    }

    public final boolean isCodeOne() {
        return code == 1;
    }

    public final boolean isErrorCode() {
        return code == -1;
    }
}
