/*
 * Two Robolectric tests run under PluginTestApplication. In the first, a SideBar laid out at 30 by
 * 270 px gets a sequence of touches, and its listener records every selection and release in
 * order. In the second, an exception thrown on a new thread must reach the default handler, which
 * has to be a CrashHandler. It must leave exactly one file holding the message in the errorLog
 * folder.
 */
package com.belvimex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.ui.base.CrashHandler;
import com.belvimex.sidebar.SideBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The side bar's index lookup and the crash handler the application installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class PluginUiTest {

    /**
     * Down time and event time are the same, with no meta state; only action and position vary.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void sideBarMapsTouchedRowsToLetters() {
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<String>();
        sideBar.setListener(new SideBar.SideBarListener() {
            @Override
            public void onLetterSelected(String label) {
                events.add("selected " + label);
            }

            @Override
            public void onLetterReleased(String label) {
                events.add("released " + label);
            }
        });
        // 27 rows of 10 px: "#", then A to Z.
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 30, 270);

        // With 10 px rows, y 5 is row 0, "#", and y 35 is row 3, "C". At y 265 the finger is on
        // row 26, "Z", but x -4 is left of the bar, and the expected events record a release of Z
        // there. The up at y 300, below the bar, releases with a null label.
        sideBar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 5));
        sideBar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 35));
        sideBar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -4, 265));
        sideBar.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 300));

        assertEquals("[selected #, selected C, released Z, released null]", events.toString());
    }

    @Test
    public void crashOnAWorkerThreadIsLoggedAndTheAppGoesOn() throws Exception {
        // The application installed this handler when it started.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("处方保存失败");
            }
        });

        worker.start();
        // The uncaught exception is handed to the handler on the worker thread itself, so join
        // returns only after the log is written.
        worker.join();

        File[] logs = new File(ExStorageFileConfig.getSDCARDAPP_DIR(), "errorLog").listFiles();
        // Exactly one file is expected, so the folder must hold no log from another test.
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("处方保存失败"));
    }
}
