/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud speech service that can't be
 * had here: only the members the app calls.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
