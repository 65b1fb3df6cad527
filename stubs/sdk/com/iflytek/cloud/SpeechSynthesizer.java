/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud speech service that can't be
 * had here: only the members the app calls.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Text to speech. There is no voice to synthesize here: a started text reports its start, its
 * buffer and play progress and its end on the main thread, as the SDK does.
 */
public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        speaking = new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, text.length(), null);
                listener.onSpeakProgress(100, 0, text.length());
                speaking = null;
                listener.onCompleted(null);
            }
        };
        handler.post(speaking);
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking != null;
    }

    public void stopSpeaking() {
        if (speaking != null) {
            handler.removeCallbacks(speaking);
            speaking = null;
        }
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
