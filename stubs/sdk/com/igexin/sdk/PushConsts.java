/*
 * Stand-in for the Getui push SDK's PushConsts (not on Maven Central): the broadcast that the
 * PushManager stand-in sends to the app's push receiver (declared in the manifest with this
 * action), and the codes of its "action" extra: 10001 a payload ("payload", "messageid"),
 * 10002 the client id ("clientid").
 */
package com.igexin.sdk;

public final class PushConsts {

    public static final String ACTION_BROADCAST = "com.igexin.sdk.action.standin";
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;

    private PushConsts() {
    }
}
