package com.belvimex.xy.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.doctor.ui.cell.CellMain;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;

/** What the screen tests share: the launch screen, waiting for answers, opening screens, taps and logging in. */
public final class ScreenTestSupport {

    /** The app's launch screen, which the framework wants at the bottom of the activities. */
    public static class Boot extends PluginBaseActivity {
        @Override
        protected boolean isBootActivity() {
            return true;
        }
    }

    private ScreenTestSupport() {
    }

    /** Runs the main looper until the condition holds, as the engine answers on its own threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The 30 seconds count from the first call. The looper is idled before each check, so a
        // condition already true returns without sleeping.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling runs what the engine posted back to the main thread. Without it, a condition
            // that waits on those callbacks would never hold.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // The latest toast goes into the failure message, as it often shows what the app
                // answered instead.
                throw new AssertionError("timed out, last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(25);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at the asked-for screen, so an intent sent from another
        // screen opens in this test's application.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The main screen, moved to the tab whose button has the id. */
    public static CellMain mainTab(int tab) throws InterruptedException {
        CellMain main = open(CellMain.class, new Intent());
        tap(main.findViewById(tab));
        return main;
    }

    /** The screen that the one given last started, opened with the Intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    /** The screen that a tap on the view opens from the one that holds it. */
    public static <T extends Activity> T tapOpens(Activity from, View view, Class<T> screen) throws InterruptedException {
        // Earlier starts are cleared, so next() sees the start from this tap and not a leftover.
        shadowOf(from).clearNextStartedActivities();
        tap(view);
        return next(from, screen);
    }

    /** The list's row i, counted below its headers (a pull-to-refresh list has one, as the library's does). */
    public static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row on every call.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** How many rows the list shows, its headers and footers left out. */
    public static int rowCount(ListView list) {
        // A list with no adapter yet counts as zero rows rather than throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A tap as a user makes it, apart from the one before: the screens' click binding drops taps closer than 300 ms. */
    public static void tap(View view) throws InterruptedException {
        // Both the wall clock and the main looper's clock move 350 ms, so the gap shows whichever
        // clock the binding reads.
        Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        view.performClick();
    }

    /** Logs the user in with the code the stand-in texted him; a session an earlier test left stays until this one replaces it. */
    public static void login(String mobile) throws Exception {
        // The one-slot array is a holder the lambda can write to, since a captured local must be
        // effectively final.
        final Object[] sent = new Object[1];
        AccountManager.sendMobile(mobile, result -> sent[0] = result);
        await(() -> sent[0] != null);
        // The token from before the login is kept, so the wait ends on the new session and not on
        // one an earlier test left.
        final Object before = AccountManager.getInstance().getUsertoken();
        AccountManager.getInstance().login(mobile, Accounts.smsTo(mobile), result -> { });
        // Compared by reference: any new token object ends the wait, even one equal to the old.
        await(() -> AccountManager.getInstance().getUsertoken() != null && AccountManager.getInstance().getUsertoken() != before);
    }
}
