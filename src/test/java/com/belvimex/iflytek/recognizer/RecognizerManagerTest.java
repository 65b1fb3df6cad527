/*
 * Initializes the RecognizerManager singleton and registers a callback that records begin, end and
 * error events and the parsed text of each result. It then starts listening, passes a phrase
 * through SpeechRecognizer.hear and stops listening. JsonResultParser turns each result string
 * into text, and the last assertion checks its handling of input that is not JSON.
 */
package com.belvimex.iflytek.recognizer;

import static org.junit.Assert.assertEquals;

import com.belvimex.plugin.PluginTestApplication;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Dictation: what the service heard reaches the registered callback, read as text by
 * JsonResultParser; a result that isn't the service's JSON reads as no text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class RecognizerManagerTest {

    @Test
    public void resultReachesCallbackAsText() {
        final List<String> texts = new ArrayList<String>();
        final List<String> events = new ArrayList<String>();
        RecognizerManager manager = RecognizerManager.getInstance();
        manager.initRecognizer(RuntimeEnvironment.getApplication(), false);
        manager.addListener(new RecognizerCallback() {
            public void beginOfRecognizer() {
                events.add("begin");
            }

            public void endOfRecognizer() {
                events.add("end");
            }

            public void error(String errorStr) {
                events.add(errorStr);
            }

            public void onRecognizerSuccess(RecognizerResult result, boolean isLast) {
                // Each result's raw string goes through JsonResultParser.parseResult, so texts
                // holds one entry per result.
                texts.add(JsonResultParser.parseResult(result.getResultString()));
            }
        });

        manager.startListening();
        SpeechRecognizer.hear("头痛 三天");
        manager.stopListening();

        // Only begin and end arrive. No error string is added.
        assertEquals("[begin, end]", events.toString());
        // Two results arrive. The first reads as the phrase with its space removed, and the second
        // reads as empty text.
        assertEquals("[头痛三天, ]", texts.toString());
        // A string that is not JSON gives empty text rather than an exception.
        assertEquals("", JsonResultParser.parseResult("not json"));
    }
}
