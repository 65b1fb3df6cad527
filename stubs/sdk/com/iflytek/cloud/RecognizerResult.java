/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud speech service that can't be
 * had here: only the members the app calls.
 */
package com.iflytek.cloud;

/** One dictation result: the JSON text the service sends ({"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}). */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
