/*
 * Runs AudioLoader under Robolectric after MainActivity has been set up. One backend server is
 * shared by the whole class. Listener callbacks append strings to a list, and the assertions check
 * its contents and order. For recording, the test writes the captured bytes itself into the path
 * the shadow recorder reports. ShadowMediaPlayer gives each source a fixed length so that playback
 * can finish within an idle of the looper's clock.
 */
package com.belvimex.app.wechat.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.MainActivity;
import com.belvimex.app.wechat.listener.AudioLoaderListener;
import com.belvimex.app.wechat.listener.AudioPlayListener;
import com.belvimex.app.wechat.listener.AudioRecorderListener;
import com.belvimex.plugin.PluginTestApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.backend.Backend;
import standin.backend.BackendServer;
import standin.backend.VoiceEndpoints;

/**
 * Voice through AudioLoader as MainActivity configures it: a recording is saved and plays back,
 * one under the shortest length is refused, and a remote voice is downloaded once and then read
 * from the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class AudioLoaderTest {
    /**
     * Started before the first test and stopped after the last one.
     */
    private static BackendServer server;
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // setup() takes MainActivity through create, start and resume before each test.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The media shadows play whatever they are given for 2.4 s.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // A duration of 2400 ms and no preparation delay. 2400 ms is shorter than the 3 s
                // idle used in the playback test.
                return new ShadowMediaPlayer.MediaInfo(2400, 0);
            }
        });
    }

    /**
     * On success this adds the completion line and then the path as a separate entry. After start,
     * index 1 is the completion line and index 2 is the path, so playback events begin at index 3.
     */
    private final AudioRecorderListener recorderListener = new AudioRecorderListener() {
        public void onStartRecord() {
            events.add("start");
        }

        public void onRecordComplete(String recordFile, int timeLen, int type) {
            events.add("complete " + timeLen + " " + new File(recordFile).isFile());
            events.add(recordFile);
        }

        public void onRecordFailed(int reason) {
            events.add("failed " + reason);
        }

        public void onAmplitudeChanged(int amplitude) {
        }

        public void onRecordTip(int timeLen) {
        }
    };

    /** What the microphone captured, in the file the recorder writes. */
    private static void capture(AudioRecorder recorder) throws Exception {
        // recorder is reached by field access from the same package. The file is the one the
        // shadow reports as its output, and seven bytes are written to it.
        FileOutputStream out = new FileOutputStream(shadowOf(recorder.recorder).getOutputPath());
        out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 0x3c});
        out.close();
    }

    @Test
    public void recordingIsSavedAndPlaysBack() throws Exception {
        AudioRecorder recorder = AudioLoader.getInstance().startAudioRecorder(recorderListener);
        capture(recorder);
        // The recording's length comes from the real clock. After this wait the completion is
        // expected to report a length of 2.
        Thread.sleep(700);
        recorder.stopRecoding();
        // true means the recorded file still exists after stopping.
        assertEquals("complete 2 true", events.get(1));

        // Plays the file whose path was stored at index 2.
        AudioLoader.getInstance().displayAudio(events.get(2), new AudioPlayListener() {
            public void onPrepare(String url) {
                events.add("prepare");
            }

            public void onPlaying(String url) {
                events.add("playing");
            }

            public void onCancel(String url) {
                events.add("cancel");
            }

            public void onStop(String url) {
                events.add("stop");
            }

            public void onError(String url, String msg) {
                events.add(msg);
            }
        });
        // Advancing the main looper's clock by 3 s passes the 2400 ms duration, so playback
        // completes and stop is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // subList skips start, the completion line and the path.
        assertEquals("[prepare, playing, stop]", events.subList(3, events.size()).toString());
    }

    @Test
    public void tooShortRecordingIsRefused() throws Exception {
        AudioRecorder recorder = AudioLoader.getInstance().startAudioRecorder(recorderListener);
        capture(recorder);
        // Taken before stopping, so the test can check afterwards that the refused recording's
        // file was removed.
        File file = new File(shadowOf(recorder.recorder).getOutputPath());
        // Stops right after capture with no wait, so the length is below the shortest allowed.
        recorder.stopRecoding();
        // No completion event appears, only the failure with FAILED_TOO_SHORT.
        assertEquals("[start, failed " + AudioRecorder.FAILED_TOO_SHORT + "]", events.toString());
        assertFalse(file.exists());
    }

    @Test
    public void remoteVoiceIsDownloadedThenCached() throws Exception {
        // A one-element array lets the anonymous listener hand the path back to the test.
        final String[] path = new String[1];
        // The first load finishes off the test thread. Counting down on error as well means an
        // error ends the wait early and then fails at assertNotNull.
        final CountDownLatch done = new CountDownLatch(1);
        AudioLoaderListener listener = new AudioLoaderListener() {
            public void onLoadSuccess(String filePath, int timeLen) {
                path[0] = filePath;
                events.add("loaded " + timeLen);
                done.countDown();
            }

            public void onDownLoadFromNet() {
                events.add("net");
            }

            public void onLoadError(String msg) {
                events.add(msg);
                done.countDown();
            }
        };
        String url = VoiceEndpoints.url("greeting.amr");
        AudioLoader.getInstance().loadAudio(url, listener);
        // Fails if neither callback fires within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotNull(path[0]);
        // The cached file has the 37 bytes the voice endpoint serves.
        assertEquals(37, new File(path[0]).length());

        // Called with no wait, so the assertion below shows that a cached voice is delivered
        // before loadAudio returns and without net.
        AudioLoader.getInstance().loadAudio(url, listener);
        // net appears once and loaded twice, both with a length of 2.
        assertEquals("[net, loaded 2, loaded 2]", events.toString());
    }
}
