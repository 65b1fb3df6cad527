package com.belvimex.xy.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.PluginTestApplication;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityCollectTopic;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicDetail;
import com.belvimex.xy.common.ui.cell.setting.CellFeedBackComplain;
import com.belvimex.xy.doctor.ui.cell.setting.CellVersionUpgrade;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The common screens, each started by the Intent the app sends, used as a doctor would against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class CommonUiTest {
    private static final String DOCTOR = "13800000001";
    private BackendServer server;

    /** The app's launch screen, which the framework wants at the bottom of the activities. */
    public static class Boot extends PluginBaseActivity {
        @Override
        protected boolean isBootActivity() {
            return true;
        }
    }

    @Before
    public void start() throws Exception {
        server = Backend.start();
        Robolectric.buildActivity(Boot.class).setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the screens' callbacks arrive. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void login() throws Exception {
        AccountManager.sendMobile(DOCTOR, result -> { });
        await(() -> Accounts.smsTo(DOCTOR) != null);
        // A session an earlier test left in the process stays until this login replaces it.
        final Object before = AccountManager.getInstance().getUsertoken();
        AccountManager.getInstance().login(DOCTOR, Accounts.smsTo(DOCTOR), result -> { });
        await(() -> AccountManager.getInstance().getUsertoken() != null && AccountManager.getInstance().getUsertoken() != before);
    }

    /** Every text the list's rows show. */
    private static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void loginWithMobileAndSmsCodeSavesTheSession() throws Exception {
        CellRegist regist = open(CellRegist.class, new Intent());
        regist.findViewById(R.id.sendding_vericode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.mobile, DOCTOR);
        regist.findViewById(R.id.sendding_vericode).performClick();
        await(() -> Accounts.smsTo(DOCTOR) != null);
        type(regist, R.id.identifying_code, Accounts.smsTo(DOCTOR));
        regist.findViewById(R.id.submit_button).performClick();

        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AccountManager.getInstance().getUsertoken().getUid());
    }

    @Test
    public void publishedTopicIsListedRepliedAndCollected() throws Exception {
        login();
        final CellCommunitiyDetail community = open(CellCommunitiyDetail.class, new Intent().putExtra("community_id", 1));
        // The community's detail, which the publish screen is handed, has loaded once its title shows.
        await(() -> ((TextView) community.findViewById(R.id.tv_community_title)).getText().length() > 0);
        community.findViewById(R.id.common_title_right_view).performClick();
        Activity publish = open(com.belvimex.xy.common.ui.cell.community.CellPulishTopic.class,
                shadowOf(community).getNextStartedActivity());
        type(publish, R.id.et_title, "术后康复");
        type(publish, R.id.et_content, "每天步行三十分钟");
        publish.findViewById(R.id.common_title_right_view).performClick();
        await(publish::isFinishing);

        final CellCommunitiyDetail listed = open(CellCommunitiyDetail.class, new Intent().putExtra("community_id", 1));
        final ListView topics = ((PullToRefreshListView) listed.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        await(() -> rows(topics).contains("术后康复"));

        final CellCommunityTopicDetail topic = open(CellCommunityTopicDetail.class,
                new Intent().putExtra("tid", 1).putExtra("fid", 1));
        topic.findViewById(R.id.tv_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText reply = (EditText) topic.getFragmentManager().findFragmentByTag("custom").getView().findViewById(R.id.et_content);
        reply.setText("坚持锻炼");
        ((View) reply.getParent()).findViewById(R.id.tv_save).performClick();
        final ListView replies = ((PullToRefreshListView) topic.findViewById(R.id.lv_reply)).getRefreshableView();
        await(() -> rows(replies).contains("坚持锻炼"));

        topic.findViewById(R.id.common_title_right_image_view).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        final CellCommunityCollectTopic collected = open(CellCommunityCollectTopic.class, new Intent());
        final ListView list = ((PullToRefreshListView) collected.findViewById(R.id.collect_listview)).getRefreshableView();
        await(() -> rows(list).contains("术后康复"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        login();
        final CellFeedBackComplain feedback = open(CellFeedBackComplain.class, new Intent().putExtra("type", 1));
        type(feedback, R.id.et_content, "希望增加夜间模式");
        type(feedback, R.id.et_phone, DOCTOR);
        feedback.findViewById(R.id.common_title_right_view).performClick();

        await(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckOffersTheNewerRelease() throws Exception {
        final CellVersionUpgrade upgrade = open(CellVersionUpgrade.class, new Intent());

        await(() -> upgrade.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) upgrade.findViewById(R.id.tv_upgrade)).getText().toString().contains("升级"));
    }
}
