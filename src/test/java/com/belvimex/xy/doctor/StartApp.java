package com.belvimex.xy.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.LoginCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Accounts;
import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The program's start (README): the backend stand-in, then the app the way Android starts it, the
 * manifest's application and then its launcher activity by its launcher intent, following the
 * activities it starts until the app rests; prints the screen it reaches. With
 * {@code -Dstart.mobile=<a seeded user's mobile>} that user logs in first, so the start finds a
 * saved session. Not a test surefire runs by itself; the start tests use its stack of screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The app rests once no activity started or finished for this long. */
    private static final long REST_MS = 5000;
    /**
     * Hard cap for settle: an app that keeps starting or finishing activities still returns after
     * 60 seconds.
     */
    private static final long LIMIT_MS = 60000;

    private final Application app = RuntimeEnvironment.getApplication();
    /** The started activities, the screen on top last. */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        try {
            String mobile = System.getProperty("start.mobile");
            // An empty property counts as absent, so the start runs without a login.
            if (mobile != null && !mobile.isEmpty()) {
                logIn(mobile);
            }
            System.out.println(describe(launch()));
        } finally {
            server.stop();
        }
    }

    /** Logs a seeded user in through the account engine, which saves the session. */
    public static void logIn(String mobile) throws InterruptedException {
        // Capacity 1: each result is taken before the next request is made. add throws if a second
        // result arrives while the first is unread.
        final BlockingQueue<RequestResult> results = new ArrayBlockingQueue<>(1);
        AccountManager.sendMobile(mobile, new ResultCallback() {
            public void onResult(RequestResult result) {
                results.add(result);
            }
        });
        // The send's result is only waited for and not checked. A failed or missing send shows up
        // as the login failing.
        results.poll(20, TimeUnit.SECONDS);
        AccountManager.getInstance().login(mobile, Accounts.smsTo(mobile), new LoginCallback() {
            public void onResult(RequestContentResult<PwEyAndroidUsertoken> result) {
                results.add(result);
            }
        });
        RequestResult login = results.poll(20, TimeUnit.SECONDS);
        // null means no answer came within 20 seconds.
        if (login == null || !login.getResultCode().isSuccess()) {
            throw new IllegalStateException("login of " + mobile + " failed");
        }
    }

    /** Starts the manifest's launcher activity and follows the app until it rests. */
    public Activity launch() throws Exception {
        // This is the intent Android builds for the launcher icon, so the start takes the same
        // path a user's tap would.
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity by its intent, as Android does, and follows the app until it rests. */
    public Activity follow(Intent intent) throws Exception {
        open(intent);
        return settle();
    }

    /** Runs the main thread, opening the activities the app starts and closing those it finishes, until it rests. */
    public Activity settle() throws Exception {
        // now advances by measured steps, so the main looper's clock moves with real time. The
        // quiet time and the limit are measured on it.
        long now = System.currentTimeMillis();
        long quiet = now;
        long end = now + LIMIT_MS;
        // Ends once REST_MS pass with nothing opened or closed, or at LIMIT_MS, whichever comes
        // first. Either way the top screen is returned.
        while (now - quiet < REST_MS && now < end) {
            Thread.sleep(20);
            long elapsed = System.currentTimeMillis() - now;
            now += elapsed;
            // Android's clock runs as the real one does here, so delayed messages come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
            // Takes at most one started activity per pass; any further ones are opened on the
            // following passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
            // The non-short-circuit | makes closeFinished run even in a pass that opened an
            // activity.
            if (next != null | closeFinished()) {
                quiet = now;
            }
        }
        return top();
    }

    public Activity top() {
        // null when no screen was ever opened, as when open found no activity for the intent.
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    private void open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager as Android would. One with no
        // match is reported and skipped, leaving the stack as it was.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The order follows Android's: the screen below pauses before the new one is created, and
        // stops only after the new one is set up.
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        controller.setup();
        if (below != null) {
            below.stop();
        }
    }

    /** Destroys the finished activities; the one then on top comes back. */
    private boolean closeFinished() {
        boolean closed = false;
        // Walks from the top down, so removing by index never shifts entries not yet visited.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = screens.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == screens.size() - 1;
                screens.remove(i);
                // Only a finished top screen is paused, stopped and uncovers the one below.
                // Finished screens lower down were stopped when covered, so they are only
                // destroyed.
                if (wasTop) {
                    controller.pause().stop();
                    if (!screens.isEmpty()) {
                        // restart then resume brings the uncovered screen back as Android does
                        // after a return.
                        screens.get(screens.size() - 1).restart().resume();
                    }
                }
                controller.destroy();
                closed = true;
            }
        }
        return closed;
    }

    /** The activity's class and the texts its window shows, one a line. */
    public static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("Screen: ").append(activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), screen);
        return screen.toString();
    }

    private static void texts(View view, StringBuilder screen) {
        // Hidden views, and views with no part on screen, are skipped together with all their
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so each printed line carries a visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
