package com.belvimex.xy.doctor.ui.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.task.TaskDispatcher;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.CellCreateQuestionnaire;
import com.belvimex.xy.doctor.ui.cell.questionnaire.CellMyQuestionnaire;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionToDoctor;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.CellTaskReward;
import com.belvimex.xy.doctor.ui.cell.usercenter.treasure.CellTreasureDetailScore;
import com.belvimex.xy.doctor.ui.cell.usercenter.treasure.CellTreasureMy;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The question, questionnaire and user-centre screens, each started by the Intent the app sends,
 * used as a doctor would against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class QuestionUserCenterTest {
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
        final Object earlier = AccountManager.getInstance().getUsertoken();
        AccountManager.sendMobile(DOCTOR, result -> { });
        await(() -> Accounts.smsTo(DOCTOR) != null);
        AccountManager.getInstance().login(DOCTOR, Accounts.smsTo(DOCTOR), result -> { });
        await(() -> AccountManager.getInstance().getUsertoken() != null && AccountManager.getInstance().getUsertoken() != earlier);
    }

    @After
    public void stop() {
        AccountManager.getInstance().logout();
        server.stop();
    }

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

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a field that opens the text editor, types there, saves, and hands the result back. */
    private static void edit(Activity host, View field, String text) {
        field.performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        CellUserInfoEdit editor = open(CellUserInfoEdit.class, started.intent);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        editor.findViewById(R.id.common_title_right_view).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void questionnaireIsBuiltWithTwoQuestionsAndAListedOneDeleted() throws Exception {
        final CellMyQuestionnaire mine = open(CellMyQuestionnaire.class, new Intent());
        final ListView list = (ListView) mine.findViewById(R.id.questionnaire_list);
        await(() -> rows(list).contains("术后随访问卷|") && rows(list).contains("用药依从性调查|"));

        mine.findViewById(R.id.common_title_right_view).performClick();
        CellCreateQuestionnaire create = open(CellCreateQuestionnaire.class, shadowOf(mine).getNextStartedActivity());
        create.findViewById(R.id.rr5_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.common_title_right_view).performClick();
        assertEquals("题目不能为空", ShadowToast.getTextOfLatestToast());

        View editor = create.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        ListView questions = (ListView) editor.findViewById(R.id.question_list);
        for (int q = 0; q < 2; q++) {
            edit(create, row(questions, q).findViewById(R.id.et_title), "问题" + (q + 1));
            ListView options = (ListView) row(questions, q).findViewById(R.id.item_list);
            edit(create, row(options, 0).findViewById(R.id.et_option), "是");
            edit(create, row(options, 1).findViewById(R.id.et_option), "否");
        }
        create.findViewById(R.id.common_title_right_view).performClick();
        ListView saved = (ListView) create.findViewById(R.id.one_answer_list);
        assertEquals(View.VISIBLE, create.findViewById(R.id.questionnaire_main).getVisibility());
        assertTrue(rows(saved), rows(saved).contains("问题1|") && rows(saved).contains("问题2|"));

        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> !rows(list).contains("术后随访问卷|"));
        assertTrue(rows(list).contains("用药依从性调查|"));
    }

    @Test
    public void claimedTaskRewardRaisesTheScoreInTheRankingAndTheTreasure() throws Exception {
        final String[] claimed = new String[1];
        TaskDispatcher.addRequestTask(2, result -> claimed[0] = result.getResultCode().isSuccess() + "");
        await(() -> claimed[0] != null);
        assertEquals("true", claimed[0]);
        final CellTaskReward reward = open(CellTaskReward.class, new Intent());
        final ListView ranks = ((PullToRefreshListView) reward.findViewById(R.id.rank_listview)).getRefreshableView();
        await(() -> rows(ranks).contains("王医生|"));
        assertTrue(rows(ranks), rows(ranks).contains("140|"));
        assertFalse(rows(ranks).contains("120|"));

        final CellTreasureMy treasure = open(CellTreasureMy.class, new Intent());
        await(() -> "140".contentEquals(((TextView) treasure.findViewById(R.id.tv_score_value)).getText()));
        treasure.findViewById(R.id.rl_goto_score).performClick();
        CellTreasureDetailScore score = open(CellTreasureDetailScore.class, shadowOf(treasure).getNextStartedActivity());
        final ListView records = ((PullToRefreshListView) score.findViewById(R.id.view_pager).findViewById(R.id.lv)).getRefreshableView();
        await(() -> rows(records).contains("完善资料|+20|"));
    }

    @Test
    public void questionIsReferredToAnotherDoctor() throws Exception {
        final CellQuestionToDoctor refer = open(CellQuestionToDoctor.class, new Intent().putExtra("questionId", 7));
        final ListView doctors = ((PullToRefreshListView) refer.findViewById(R.id.view_pager).findViewById(R.id.lv)).getRefreshableView();
        await(() -> rows(doctors).contains("李医生|") && doctors.getChildCount() > 0);
        doctors.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        await(refer::isFinishing);
        assertEquals("转诊成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(refer).getResultCode());
    }
}
