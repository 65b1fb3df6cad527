/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud speech service that can't be
 * had here: only the members the app calls.
 */
package com.iflytek.cloud;

public class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";
}
