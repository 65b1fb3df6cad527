/*
 * Drives the shared screens in Robolectric: login and password recovery, community topics,
 * messages and management, settings, feedback, version upgrade, contact and news pages. Each test
 * opens a screen with the Intent it expects, works its views, and checks toasts, labels, list rows
 * or the Intent it starts next. start() launches the backend and sets up Boot before every test,
 * and stop() shuts the backend down afterwards. Because screens answer requests asynchronously,
 * checks go through await, which polls a condition. The helpers rows, texts and collect flatten
 * view trees into "|"-separated text so a test can search list rows and plain labels the same way.
 */
package com.belvimex.xy.common.ui;

import static com.belvimex.xy.doctor.ScreenTestSupport.await;
import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static com.belvimex.xy.doctor.ScreenTestSupport.next;
import static com.belvimex.xy.doctor.ScreenTestSupport.open;
import static com.belvimex.xy.doctor.ScreenTestSupport.row;
import static com.belvimex.xy.doctor.ScreenTestSupport.tapOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.plugin.PluginTestApplication;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.R;
import com.belvimex.xy.doctor.ScreenTestSupport.Boot;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityCollectTopic;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessage;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessageGroupDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunitySearchTopic;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicDetail;
import com.belvimex.xy.common.ui.cell.doctor.CellDoctorTeam;
import com.belvimex.xy.common.ui.cell.news.CellNewsDetail;
import com.belvimex.xy.common.ui.cell.setting.CellContactUs;
import com.belvimex.xy.common.ui.cell.setting.CellFeedBackComplain;
import com.belvimex.xy.common.ui.cell.setting.CellPhysicianSet;
import com.belvimex.xy.common.ui.cell.setting.CellProtocol;
import com.belvimex.xy.common.ui.cell.setting.CellSetting;
import com.belvimex.xy.doctor.MyApplication;
import com.belvimex.xy.doctor.ui.cell.main.LayMain;
import com.belvimex.xy.doctor.ui.cell.setting.CellVersionUpgrade;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.Backend;
import standin.backend.BackendServer;
import standin.device.ShadowDeviceEnvironment;

/**
 * The common screens, each started by the Intent the app sends, used as a doctor would against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class CommonUiTest {
    /**
     * The account the tests log in with; the login tests expect it to come back as uid 1.
     */
    private static final String DOCTOR = "13800000001";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Started before Boot is set up, so any request made while the first screen is created
        // reaches a running server.
        server = Backend.start();
        Robolectric.buildActivity(Boot.class).setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sets the text directly rather than sending key events, so text watchers run but no editor
     * action is dispatched.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Publishes a topic in community 1 through the app's engine, as the publish screen does. */
    private static void publish(String title) throws Exception {
        // A one-element array lets the lambda store the callback's result, since a lambda may only
        // capture effectively final locals; await then polls until the slot is filled.
        final RequestResult[] published = new RequestResult[1];
        // The content matches the text publishedTopicIsListedRepliedAndCollected types by hand, so
        // both paths create the same topic.
        CommunityManager.addThread(title, "每天步行三十分钟", 1, 0, 1, null, result -> published[0] = result);
        await(() -> published[0] != null);
    }

    /** Taps upgrade and confirms "update now" and then, not being on wifi, the download. */
    private static void startUpgrade(Activity upgrade) {
        // After this click, each pass idles the main looper so the dialog posted by the previous
        // click is showing, then confirms the newest dialog; two passes cover the two
        // confirmations.
        upgrade.findViewById(R.id.ll_button).performClick();
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        }
    }

    /** Every text the list's rows show. */
    private static String rows(ListView list) {
        // Each row is built fresh through getView(i, null, list), so rows that are not laid out
        // are read too; a list with no adapter yields an empty string.
        StringBuilder texts = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts.toString();
    }

    /** Every text the view shows, lists row by row. */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    /** The list under root whose rows show text. */
    private static ListView listShowing(View root, String text) {
        // Depth-first search in child order that returns the first matching list, or null when no
        // list under root shows the text.
        if (root instanceof ListView && rows((ListView) root).contains(text)) {
            return (ListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView list = listShowing(((ViewGroup) root).getChildAt(i), text);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * ListView is tested before ViewGroup because a list's children are only its laid-out rows,
     * whereas its adapter yields every row. Each text ends with '|', so a test can match a whole
     * label, for example "张女士|", without matching a longer one.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof ListView) {
            texts.append(rows((ListView) view));
        } else if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void loginWithMobileAndSmsCodeSavesTheSession() throws Exception {
        // With the mobile field still empty, the first tap on send must only raise the
        // empty-number toast.
        final CellRegist regist = open(CellRegist.class, new Intent());
        regist.findViewById(R.id.sendding_vericode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.mobile, DOCTOR);
        regist.findViewById(R.id.sendding_vericode).performClick();
        // The screen disables the send button once the code request goes out; waiting for that
        // keeps the code lookup below from running before the backend has issued a code.
        await(() -> !regist.findViewById(R.id.sendding_vericode).isEnabled());
        // Accounts.smsTo gives the code the backend issued to this number, which the submit then
        // checks.
        type(regist, R.id.identifying_code, Accounts.smsTo(DOCTOR));
        regist.findViewById(R.id.submit_button).performClick();

        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved session's uid proves the login stored the token, not only that the toast
        // appeared.
        assertEquals(1, AccountManager.getInstance().getUsertoken().getUid());
    }

    @Test
    public void foundPasswordLogsIn() throws Exception {
        final Activity forget = open(com.belvimex.xy.common.ui.cell.account.CellForgetPasswd.class, new Intent().putExtra("type", 0));
        type(forget, R.id.mobile, DOCTOR);
        forget.findViewById(R.id.sending_vericode).performClick();
        await(() -> !forget.findViewById(R.id.sending_vericode).isEnabled());
        type(forget, R.id.identifying_code, Accounts.smsTo(DOCTOR));
        type(forget, R.id.password_et_id, "secret1");
        forget.findViewById(R.id.submit_button).performClick();

        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AccountManager.getInstance().getUsertoken().getUid());
    }

    @Test
    public void publishedTopicIsListedRepliedAndCollected() throws Exception {
        login(DOCTOR);
        // Waiting for the community's name in the decor view ensures its details have loaded
        // before the title button is used.
        final CellCommunitiyDetail community = open(CellCommunitiyDetail.class, new Intent().putExtra("community_id", 1));
        await(() -> texts(community.getWindow().getDecorView()).contains("心内科交流"));
        // The title's right button starts the publish screen; open builds that screen from the
        // Intent recorded on the community screen.
        community.findViewById(R.id.common_title_right_view).performClick();
        Activity publish = open(com.belvimex.xy.common.ui.cell.community.CellPulishTopic.class,
                shadowOf(community).getNextStartedActivity());
        type(publish, R.id.et_title, "术后康复");
        type(publish, R.id.et_content, "每天步行三十分钟");
        publish.findViewById(R.id.common_title_right_view).performClick();
        // The publish screen finishes itself only after its request succeeds, so the topic exists
        // on the server from here on.
        await(publish::isFinishing);

        // A new detail screen is opened instead of reusing the first one, so its list loads after
        // the topic exists.
        final CellCommunitiyDetail listed = open(CellCommunitiyDetail.class, new Intent().putExtra("community_id", 1));
        final ListView topics = ((PullToRefreshListView) listed.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        await(() -> rows(topics).contains("术后康复"));

        final ListView mine = ((PullToRefreshListView) open(com.belvimex.xy.common.ui.cell.community.CellCommunityMyTopic.class,
                new Intent()).findViewById(R.id.mytopic_listview)).getRefreshableView();
        await(() -> rows(mine).contains("术后康复"));

        // tid 1 is the topic just published, the first one on the freshly started backend.
        final CellCommunityTopicDetail topic = open(CellCommunityTopicDetail.class,
                new Intent().putExtra("tid", 1).putExtra("fid", 1));
        await(() -> texts(topic.getWindow().getDecorView()).contains("每天步行三十分钟"));
        topic.findViewById(R.id.tv_reply).performClick();
        // Idling lets the reply dialog fragment that the click committed attach before it is
        // looked up by its "custom" tag.
        shadowOf(Looper.getMainLooper()).idle();
        EditText reply = (EditText) topic.getFragmentManager().findFragmentByTag("custom").getView().findViewById(R.id.et_content);
        reply.setText("坚持锻炼");
        ((View) reply.getParent()).findViewById(R.id.tv_save).performClick();
        final ListView replies = ((PullToRefreshListView) topic.findViewById(R.id.lv_reply)).getRefreshableView();
        await(() -> rows(replies).contains("坚持锻炼"));

        // The right image button on the topic detail collects the topic; the success toast
        // confirms the request came back.
        topic.findViewById(R.id.common_title_right_image_view).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        final CellCommunityCollectTopic collected = open(CellCommunityCollectTopic.class, new Intent());
        final ListView list = ((PullToRefreshListView) collected.findViewById(R.id.collect_listview)).getRefreshableView();
        await(() -> rows(list).contains("术后康复"));
    }

    @Test
    public void communityManagementCountsGroupsFollowsAndFans() throws Exception {
        login(DOCTOR);
        final ActivityController<com.belvimex.xy.common.ui.cell.community.CellCommunityMangement> screen =
                Robolectric.buildActivity(com.belvimex.xy.common.ui.cell.community.CellCommunityMangement.class).setup();
        final Activity management = screen.get();

        // Both labels are awaited together so the count and slot assertions below read loaded
        // values.
        await(() -> "1".equals(((TextView) management.findViewById(R.id.tv_my_follows_count)).getText().toString())
                && "心内科交流".equals(((TextView) management.findViewById(R.id.tv_my_community_1)).getText().toString()));
        assertEquals("2", ((TextView) management.findViewById(R.id.tv_my_community_count)).getText().toString());
        assertEquals("2", ((TextView) management.findViewById(R.id.tv_my_fans_count)).getText().toString());
        final ListView follows = (ListView) management.findViewById(R.id.lv_my_follows);
        await(() -> rows(follows).contains("李医生"));

        // Leaving a community from another screen reloads the slots on return; a community
        // without an icon is shown too.
        screen.pause();
        final RequestResult[] left = new RequestResult[1];
        CommunityManager.getInstance().fetchThreadDetail(1, result -> left[0] = result);
        // The request must complete before resume, otherwise the reload could read the old
        // community list.
        await(() -> left[0] != null);
        screen.resume();
        await(() -> "康复训练".equals(((TextView) management.findViewById(R.id.tv_my_community_1)).getText().toString()));
        // The slot is checked to be visible because this community has no icon, which must not
        // hide it.
        assertEquals(View.VISIBLE, management.findViewById(R.id.ll_my_community_1).getVisibility());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        login(DOCTOR);
        Activity settings = open(CellSetting.class, new Intent());
        // tapOpens taps the row and returns the screen started by that tap.
        final CellFeedBackComplain feedback = tapOpens(settings, settings.findViewById(R.id.rl_feedback), CellFeedBackComplain.class);
        type(feedback, R.id.et_content, "希望增加夜间模式");
        type(feedback, R.id.et_phone, DOCTOR);
        feedback.findViewById(R.id.common_title_right_view).performClick();

        // The toast is read only after the screen has finished, which happens when the submission
        // succeeds.
        await(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckOffersTheNewerRelease() throws Exception {
        // No login comes first: the version check works without a session.
        final CellVersionUpgrade upgrade = open(CellVersionUpgrade.class, new Intent());

        await(() -> upgrade.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) upgrade.findViewById(R.id.tv_upgrade)).getText().toString().contains("升级"));
    }

    @Test
    public void topicSearchFindsTheTopicByKeyword() throws Exception {
        login(DOCTOR);
        // Publishing through the engine gives the search something to find without driving the
        // publish screen.
        publish("术后康复");
        final Activity search = open(CellCommunitySearchTopic.class, new Intent());
        EditText keyword = (EditText) search.findViewById(R.id.et_search_info);
        keyword.setText("康复");
        // Only the key-up of Enter is dispatched; that alone must start the search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        final ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_list)).getRefreshableView();
        await(() -> rows(found).contains("术后康复"));

        row(found, 0).performClick();
        // The row's click must pass the topic id as "tid"; 0 is the default, so a missing extra
        // fails.
        assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("tid", 0));
    }

    @Test
    public void communityMessagesShowRepliesFansAndGroupNotices() throws Exception {
        login(DOCTOR);
        publish("术后康复");
        // The doctor's own reply is made directly through the API, and its returned pid is kept as
        // mine.
        int mine = new CommunityApi().doReply("我的体会", 0, 0, 0, 1).getContent().getPid();
        // Replies made under this second account produce the notices the doctor reads after
        // logging back in.
        login("13800000002");
        new CommunityApi().doReply("赞同", 0, 0, 0, 1);
        // Passing mine here makes this a reply to the doctor's reply, so the doctor also gets a
        // reply-to-comment notice besides the reply-to-topic one.
        new CommunityApi().doReply("同意", 0, 0, mine, 1);
        login(DOCTOR);

        final Activity messages = open(CellCommunityMessage.class, new Intent());
        final View pager = messages.findViewById(R.id.view_pager);
        // Each await searches the whole pager, so tapping rl_post, rl_fans and rl_message must
        // bring the matching page's text into it; the trailing '|' pins the exact label.
        await(() -> texts(pager).contains("李医生 回复我的话题|"));
        messages.findViewById(R.id.rl_post).performClick();
        await(() -> texts(pager).contains("李医生 回复我的评论|"));
        messages.findViewById(R.id.rl_fans).performClick();
        await(() -> texts(pager).contains("张女士|"));
        messages.findViewById(R.id.rl_message).performClick();
        await(() -> texts(pager).contains("本周六线上病例讨论"));

        // The group notice list is one of several pages, so it is found by the text it shows
        // instead of by id.
        ListView groups = listShowing(pager, "本周六线上病例讨论");
        row(groups, 0).performClick();
        // The group detail is opened from the Intent the row click recorded, so it receives what
        // the message screen passes on.
        Activity group = open(CellCommunityMessageGroupDetail.class, shadowOf(messages).getNextStartedActivity());
        final ListView notices = ((PullToRefreshListView) group.findViewById(R.id.listview)).getRefreshableView();
        await(() -> rows(notices).contains("本周六线上病例讨论"));
    }

    @Test
    public void doctorTeamListsItsMembers() throws Exception {
        login(DOCTOR);
        final Activity team = open(CellDoctorTeam.class, new Intent().putExtra("team_id", 1));

        await(() -> texts(team.findViewById(R.id.lv_team_members)).contains("李医生"));
        assertTrue(texts(team.findViewById(R.id.lv_team_members)).contains("主治:冠心病"));
        assertEquals("心血管康复团队", ((TextView) team.findViewById(R.id.tv_inruduction)).getText().toString());
        assertEquals("王医生的团队", ((TextView) team.findViewById(R.id.common_title_name)).getText().toString());
    }

    @Test
    public void newsPageOfAHomeRowLoadsInTheWebView() {
        // A fresh Boot is set up; LayMain builds the home list inside it, and the first row's
        // title is tapped.
        Boot home = Robolectric.buildActivity(Boot.class).setup().get();
        ListView rows = (ListView) new LayMain(home).findViewById(com.belvimex.xy.doctor.R.id.lv);
        TextView title = (TextView) row(rows, 0).findViewById(com.belvimex.xy.doctor.R.id.consult_text_id);
        title.performClick();
        Activity news = next(home, CellNewsDetail.class);

        // The news screen must show the tapped title.
        assertTrue(texts(news.getWindow().getDecorView()).contains(title.getText().toString()));
        // Only the https scheme of the loaded page is checked.
        assertTrue(shadowOf((WebView) news.findViewById(R.id.news_webview)).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    @Config(application = MyApplication.class)
    public void settingsLeadToTheSpeakerSwitch() throws Exception {
        final Activity settings = open(CellSetting.class, new Intent());
        // The settings screen is used only after the upgrade label has become visible.
        await(() -> settings.findViewById(R.id.tv_upgrade_label).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.rl_question_setting).performClick();
        Activity speaker = open(CellPhysicianSet.class, shadowOf(settings).getNextStartedActivity());
        // The speaker state is read first so the test holds whichever way the setting starts; the
        // tap must flip it.
        boolean speakerOn = AudioLoader.getInstance().isLocalPlayModeSpeakerOn();

        speaker.findViewById(R.id.iv_mode).performClick();
        assertEquals(!speakerOn, AudioLoader.getInstance().isLocalPlayModeSpeakerOn());
    }

    @Test
    public void contactUsDialsTheServiceNumber() {
        Activity contact = open(CellContactUs.class, new Intent());
        contact.findViewById(R.id.ll_service).performClick();
        // The dial Intent is started only after the confirmation dialog's confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void protocolPageOpensFromTheLoginScreen() {
        CellRegist regist = open(CellRegist.class, new Intent());
        regist.findViewById(R.id.agreeprotocol_tv_id).performClick();
        Activity protocol = open(CellProtocol.class, shadowOf(regist).getNextStartedActivity());

        // Only the protocol query parameter of the loaded page is checked.
        assertTrue(shadowOf((WebView) protocol.findViewById(R.id.protocol_mapview_id)).getLastLoadedUrl().contains("c=protocol"));
    }

    @Test
    public void upgradeWithTheSdCardTakenOutIsRefused() throws Exception {
        final CellVersionUpgrade upgrade = open(CellVersionUpgrade.class, new Intent());
        await(() -> upgrade.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE);
        // With storage reported as removed, the upgrade must refuse before downloading; the
        // finally block restores a mounted card even if a step throws, so tests that run later see
        // normal storage.
        ShadowDeviceEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        try {
            startUpgrade(upgrade);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ShadowDeviceEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        assertEquals("sd卡不可用或sd卡空间不足", ShadowToast.getTextOfLatestToast());
        // The button label staying as before shows that no download was started.
        assertEquals("升级", ((TextView) upgrade.findViewById(R.id.tv_upgrade)).getText().toString());
    }
}
