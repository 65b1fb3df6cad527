/*
 * Pairs a callback target, handed to the superclass, with a string naming its message-out
 * callback, and stays serializable.
 */
package com.mibevo.MibevoClientLib;

import java.io.Serializable;

public class LmiAndroidJniMessageCallbacks extends LmiAndroidJniCallback implements Serializable {
    private static final long serialVersionUID = 1L;

    String mMessageOutMsgCallback;

    public LmiAndroidJniMessageCallbacks() {
        // Starts as an empty string rather than null. Only the two-argument constructor sets a
        // caller-supplied value.
        mMessageOutMsgCallback = "";
    }

    public LmiAndroidJniMessageCallbacks(Object callbackObject, String messageOutMsgCallback) {
        super(callbackObject);
        mMessageOutMsgCallback = messageOutMsgCallback;
    }

    public String getMessageOutMsgCallback() {
        return mMessageOutMsgCallback;
    }
}
