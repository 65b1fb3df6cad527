/*
 * Drives the app's start-up paths under Robolectric through a StartApp helper that launches
 * screens, follows intents and keeps the screens it reached. A local backend server is started
 * before each test and stopped after it, and some tests stop or restart it to change what the app
 * receives. Each test logs a doctor in, or leaves no session, then launches and polls the main
 * looper with until() until a screen, notification or view state appears. Setup and teardown reset
 * state that would otherwise carry into the next test in the same JVM: the TelePhonyManager
 * singleton, the logged-in session and PluginBaseActivity.activityList.
 */
package com.belvimex.xy.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.doctor.engine.personal.adservice.BootService;
import com.belvimex.xy.doctor.ui.cell.CellCheckDoctorNetFailed;
import com.belvimex.xy.doctor.ui.cell.CellMain;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.app.wechat.widget.ChatView;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserInfo;
import com.belvimex.xy.doctor.wxapi.WXEntryActivity;
import com.igexin.sdk.PushManager;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.Backend;
import standin.backend.BackendServer;
import standin.backend.QuestionEndpoints;

/**
 * The start's jobs as the app runs them, launched by StartApp: routing from the launch screen,
 * the main screen, push and notifications, the WeChat callback.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Mobile number of the account most tests log in as; the assertions below expect the backend's
     * data for it to hold a hospital title, unread messages and chats.
     */
    private static final String DOCTOR = "13800000001";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new instance for each test method, so every test starts with its own
     * StartApp and its own list of reached screens.
     */
    private final StartApp app = new StartApp();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The handle is kept so teardown, and the retry test, can stop and restart the same
        // server.
        server = Backend.start();
        // The telephony singleton outlives a test in this JVM, as the process would not.
        Field instance = TelePhonyManager.class.getDeclaredField("instance");
        // setAccessible lets reflection write the static field whatever its access modifier; the
        // null receiver on the next line is the one used for static fields.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stop() {
        server.stop();
        // Logout runs only when a user token exists, because some tests never log in and others
        // end with a session still open.
        if (AccountManager.getInstance().getUsertoken() != null) {
            AccountManager.getInstance().logout();
        }
        // The activities' list outlives a test in this JVM, as the process would not.
        PluginBaseActivity.activityList.clear();
    }

    /**
     * The cast fails if the id names a view that is not a TextView, and an id absent from the
     * screen gives a NullPointerException on getText.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // 600 rounds of 50 ms give the 30 seconds; each round idles the main looper so callbacks
        // posted by background replies run before the condition is checked again.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assertion fails the test once the deadline passes; if the condition already
        // held, the loop never ran and it passes at once.
        assertTrue(condition.getAsBoolean());
    }

    private Notification tapLatestNotification() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until at least one notification is posted; the next line takes the one at index 0
        // of the shadow's list.
        until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Sending the content PendingIntent does what a tap would, starting the screen the
        // notification targets.
        notification.contentIntent.send();
        return notification;
    }

    @Test
    public void launchWithNoSessionReachesTheLoginScreen() throws Exception {
        // With no stored session, launch() is expected to end on the registration screen.
        assertTrue(app.launch() instanceof CellRegist);
    }

    @Test
    public void loginReachesTheMainScreenWithHospitalAndMessageDot() throws Exception {
        Activity regist = app.launch();
        ((EditText) regist.findViewById(R.id.mobile)).setText(DOCTOR);
        // The code request goes out asynchronously, so the next step waits for the backend's
        // Accounts to record the SMS for this number before typing it in.
        regist.findViewById(R.id.sendding_vericode).performClick();
        until(() -> Accounts.smsTo(DOCTOR) != null);
        ((EditText) regist.findViewById(R.id.identifying_code)).setText(Accounts.smsTo(DOCTOR));
        regist.findViewById(R.id.submit_button).performClick();

        // settle() returns the screen the app ends on after the submit has been processed.
        Activity main = app.settle();
        assertTrue(main instanceof CellMain);
        // The title is filled in from a network reply after the screen opens, so it is polled
        // rather than asserted at once.
        until(() -> "第一人民医院".equals(text(main, R.id.tv_title)));
        until(() -> main.findViewById(R.id.iv_messageCount).getVisibility() == View.VISIBLE);
        // Login also starts BootService; getNextStartedService reads it from the application
        // shadow's queue of started services.
        assertEquals(BootService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** CellMain hears, through TelePhonyManager, that the network is back and fetches the unread count again. */
    @Test
    public void regainedNetworkRefreshesTheMessageDot() throws Exception {
        // logIn stores a session directly, so launch() skips the registration screen.
        StartApp.logIn(DOCTOR);
        Activity main = app.launch();
        assertTrue(main instanceof CellMain);
        until(() -> main.findViewById(R.id.iv_messageCount).getVisibility() == View.VISIBLE);

        // Connectivity is changed only in what the app sees; the request below still reaches the
        // local server, and its callback flag is awaited so the server's unread count has changed
        // before the network is reported back.
        setMobileNetwork(false);
        boolean[] read = {false};
        MessageManager.getInstance().updateMessages(Arrays.asList(1, 2), result -> read[0] = true);
        until(() -> read[0]);
        setMobileNetwork(true);

        // After the connected broadcast the refetched unread count is zero, which hides the dot.
        until(() -> main.findViewById(R.id.iv_messageCount).getVisibility() == View.GONE);
    }

    /**
     * Reports the mobile network both as the TYPE_MOBILE entry and as the active network, then
     * broadcasts CONNECTIVITY_ACTION; idling the main looper delivers the broadcast to registered
     * receivers before returning.
     */
    private void setMobileNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype 0, available true, and the coarse
        // state that matches the detailed one.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        shadowOf(manager).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doctorUnderReviewIsSentToHisProfile() throws Exception {
        // This account's doctor status is pending in the backend's data, so launch routes to
        // CellUserInfo carrying status "0" instead of the main screen.
        StartApp.logIn("13800000009");

        Activity screen = app.launch();

        assertTrue(screen instanceof CellUserInfo);
        assertEquals("0", screen.getIntent().getStringExtra("status"));
    }

    @Test
    public void statusThatCantBeFetchedOffersARetryThatReachesTheMainScreen() throws Exception {
        StartApp.logIn(DOCTOR);
        // With the server down before launch, the doctor-status fetch fails and the app shows the
        // network-failure screen.
        server.stop();

        Activity failed = app.launch();
        assertTrue(failed instanceof CellCheckDoctorNetFailed);

        // Restarting the same server handle lets the refresh button's retry get a status reply and
        // continue to CellMain.
        server.start();
        failed.findViewById(R.id.bt_refresh).performClick();
        assertTrue(app.settle() instanceof CellMain);
    }

    @Test
    public void pushForAQuestionIsNotifiedAndItsTapOpensTheChat() throws Exception {
        StartApp.logIn(DOCTOR);
        app.launch();

        // The push_type selects the question route, params.qid names the question, and push_title
        // becomes the notification's title.
        PushManager.getInstance().deliver(context, ("{\"push_type\":\"platquestion\",\"params\":{\"qid\":1,\"to_uid\":1},"
                + "\"notice_id\":5,\"push_title\":\"新的提问\",\"push_content\":\"术后可以运动吗\"}").getBytes("UTF-8"), "m1");
        assertEquals("新的提问", tapLatestNotification().extras.getString(Notification.EXTRA_TITLE));

        Activity chat = app.settle();
        assertTrue(chat instanceof CellQuestionChatDetail2);
        // The chat screen gets the payload's qid 1 as its questionId extra.
        assertEquals(1, chat.getIntent().getIntExtra("questionId", 0));
    }

    @Test
    public void tappedNotificationStartsTheAppAndOpensItsTarget() throws Exception {
        // No screen is launched here; the push service is initialized and switched on directly, so
        // the tapped notification has to start the app itself.
        StartApp.logIn(DOCTOR);
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().turnOnPush(context);
        PushManager.getInstance().deliver(context, ("{\"push_type\":\"docquestion\",\"params\":{\"from_uid\":2,\"to_uid\":1},"
                + "\"push_title\":\"李医生\",\"push_content\":\"请会诊\"}").getBytes("UTF-8"), "m2");

        tapLatestNotification();
        app.settle();

        boolean chatOpened = false;
        // The tap may pass through several screens before the chat, so every screen StartApp
        // tracked is searched for a chat opened with docId 1.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : app.screens) {
            chatOpened |= screen.get() instanceof CellQuestionChatDetail2 && screen.get().getIntent().getIntExtra("docId", 0) == 1;
        }
        assertTrue(chatOpened);
    }

    @Test
    public void pushFromThePatientOfAnOpenChatShowsHisNewMessage() throws Exception {
        StartApp.logIn(DOCTOR);
        app.launch();
        // Opens the chat over the main screen with its question type, patient id 3 and patient
        // name as extras.
        Activity chat = app.follow(new Intent(context, CellQuestionChatDetail2.class).putExtra("question_type", 2)
                .putExtra("docId", 3).putExtra("docName", "张女士"));
        ChatView messages = (ChatView) chat.findViewById(R.id.chat_view);
        // The chat first shows its existing history, one message, before any push arrives.
        until(() -> messages.getMessageList().size() == 1);

        // The message is stored on the server first, so the reload prompted by the push finds it.
        QuestionEndpoints.patientSends(3, 1, "今天血压140/90");
        PushManager.getInstance().deliver(context, ("{\"push_type\":\"docquestion\",\"params\":{\"from_uid\":3,\"to_uid\":1},"
                + "\"push_title\":\"张女士\",\"push_content\":\"今天血压140/90\"}").getBytes("UTF-8"), "m3");
        // The push's from_uid 3 matches the open chat's docId, and the open list is expected to
        // grow to two with the new text last.
        until(() -> messages.getMessageList().size() == 2);
        assertEquals("今天血压140/90", ((EMTextMessageBody) messages.getMessageList().get(1).getBody()).getMessage());
    }

    @Test
    public void upgradeFromSettingsDownloadsThePackageAndStartsTheInstaller() throws Exception {
        StartApp.logIn(DOCTOR);
        Activity main = app.launch();
        ScreenTestSupport.tap(main.findViewById(R.id.rl_user_center));
        ScreenTestSupport.tap(main.findViewById(R.id.rl_settings));
        // Each tap opens the next screen: user centre, then settings, then the update entry.
        ScreenTestSupport.tap(app.settle().findViewById(R.id.rl_update));
        Activity upgrade = app.settle();
        // The upgrade button shows only after the version-check reply arrives.
        until(() -> upgrade.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE);
        ScreenTestSupport.tap(upgrade.findViewById(R.id.ll_button));
        // Idling lets the dialog opened by the tap appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Two confirmations are accepted in turn; each lookup takes the newest dialog, so the
        // second click lands on the dialog the first one opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        // The app ends its process once the installer is started; the host's JVM stays.
        SecurityManager host = System.getSecurityManager();
        // The temporary manager allows every permission but turns System.exit into a
        // SecurityException, so the app's exit after starting the installer cannot end the JVM
        // running the tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the app ends its process");
            }
        });
        // A one-element array lets the lambda keep the intent it found across polling rounds.
        Intent[] installer = new Intent[1];
        try {
            until(() -> {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // getNextStartedActivity removes what it returns, so a round that sees nothing or
                // another intent keeps the ACTION_VIEW intent found earlier.
                installer[0] = started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : installer[0];
                return installer[0] != null;
            });
        } finally {
            // The original manager is restored in finally, even when the wait fails.
            System.setSecurityManager(host);
        }
        // The installer intent must use the package-archive type and point at a downloaded file
        // with this name and exactly 4096 bytes.
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        File apk = new File(installer[0].getData().getPath());
        assertEquals("2.2.apk", apk.getName());
        assertEquals(4096, apk.length());
    }

    @Test
    public void weChatMessageBringsTheAppForwardAndShowsItsExtraInfo() {
        // setup() takes the entry activity through create, start and resume.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        // An empty get-request is delivered first; the assertions only check the activity started
        // and the toast shown afterwards.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自微信";
        message.mediaObject = extend;
        // The extInfo of the app-extend object is the text expected in the latest toast.
        entry.onShowMessageFromWXReq(message);

        assertEquals("com.belvimex.xy.doctor.ui.cell.CellBoot",
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
    }
}
