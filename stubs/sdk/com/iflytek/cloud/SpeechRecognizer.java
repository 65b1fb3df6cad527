/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud speech service that can't be
 * had here: only the members the app calls.
 */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dictation. There is no cloud to transcribe the microphone here, so what was heard comes in
 * through hear(); each piece goes to the listening session's listener as the SDK's JSON result,
 * and stopListening ends the session with the last (empty) result.
 */
public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private RecognizerListener listener;
    private int sn;

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        sn = 0;
        listener.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        RecognizerListener ended = listener;
        if (ended != null) {
            listener = null;
            ended.onEndOfSpeech();
            ended.onResult(result("", true), true);
        }
    }

    /** Stand-in input: the words the service transcribed from the microphone, space-separated. */
    public static void hear(String words) {
        SpeechRecognizer current = recognizer;
        if (current != null && current.listener != null) {
            current.listener.onResult(current.result(words, false), false);
        }
    }

    private RecognizerResult result(String words, boolean last) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : words.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
                }
            }
            return new RecognizerResult(new JSONObject().put("sn", ++sn).put("ls", last).put("ws", ws).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
