/*
 * Robolectric tests that drive the doctor app's question, questionnaire, task and user-centre
 * screens against a backend server on the local machine. Each test starts the server, boots the
 * app and logs in as DOCTOR, then logs out and stops the server afterwards. Screens are opened
 * from the Intents the previous screen started, so each test follows a real navigation path.
 * Screens load their data asynchronously, so every check first waits with await on the pipe-joined
 * texts that rows and collect build. The helpers edit, visits and speak stand in for the
 * multi-screen gestures of editing a field, reaching the consult list and recording a voice
 * message.
 */
package com.belvimex.xy.doctor.ui.cell;

import static com.belvimex.xy.doctor.ScreenTestSupport.await;
import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static com.belvimex.xy.doctor.ScreenTestSupport.mainTab;
import static com.belvimex.xy.doctor.ScreenTestSupport.open;
import static com.belvimex.xy.doctor.ScreenTestSupport.row;
import static com.belvimex.xy.doctor.ScreenTestSupport.tapOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.app.wechat.widget.ChatView;
import com.belvimex.app.wechat.widget.VoiceRecorderView;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.xy.doctor.MyApplication;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ScreenTestSupport.Boot;
import com.belvimex.xy.doctor.ui.cell.questionnaire.CellCreateQuestionnaire;
import com.belvimex.xy.doctor.ui.cell.questionnaire.CellMyQuestionnaire;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionConsult;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionListDetail;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionToDoctor;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.CellTaskMy;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.CellTaskReward;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.CellTaskSystem;
import com.belvimex.xy.doctor.ui.cell.usercenter.treasure.CellTreasureDetailScore;
import com.belvimex.xy.doctor.ui.cell.usercenter.treasure.CellTreasureMy;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserCenter;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The question, questionnaire and user-centre screens, each started by the Intent the app sends,
 * used as a doctor would against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class QuestionUserCenterTest {
    /**
     * Mobile number that the login helper signs in with before every test.
     */
    private static final String DOCTOR = "13800000001";
    /**
     * Kept between start and stop so that each test's server is shut down after it.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // The server comes up first, so that the boot and the login that follow have a backend to
        // talk to.
        server = Backend.start();
        Robolectric.buildActivity(Boot.class).setup();
        login(DOCTOR);
    }

    @After
    public void stop() {
        // AccountManager is a process-wide singleton, so the login is cleared here to keep it from
        // carrying into the next test.
        AccountManager.getInstance().logout();
        server.stop();
    }

    /** Every text the list's rows show. */
    private static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet gives "", so an await on its text stays false until the data
        // arrives. Each row is built fresh with getView(i, null, list), which means off-screen
        // rows and any header rows of a HeaderViewListAdapter are counted, not only attached
        // children.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts.toString();
    }

    /**
     * Walks the view tree depth-first and appends every TextView's text followed by '|'. EditTexts
     * and Buttons are TextViews too, so they are included, while images add nothing. Because of
     * the separator, contains("140|") matches a whole value and not the start of "1400".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The same pipe-joined text, but for a single view such as one row.
     */
    private static String collectText(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    /** Taps a field that opens the text editor, types there, saves, and hands the result back. */
    private static void edit(Activity host, View field, String text) {
        // The tap must start an activity for result; if it starts none, started is null and the
        // next line throws.
        field.performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        CellUserInfoEdit editor = open(CellUserInfoEdit.class, started.intent);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        // The editor's title-bar button saves, and saving must finish the editor, as the assert
        // checks.
        editor.findViewById(R.id.common_title_right_view).performClick();
        assertTrue(editor.isFinishing());
        // Hands the editor's result code and Intent to the host's onActivityResult, which is the
        // only way the typed text reaches the host screen's field.
        shadowOf(host).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Question consult, as the go button of the answer task in my tasks opens it. */
    private static ActivityController<CellQuestionConsult> visits() throws Exception {
        CellTaskMy mine = open(CellTaskMy.class, new Intent());
        final ListView daily = (ListView) mine.findViewById(R.id.day_task_list);
        // Waits until the daily task list has loaded a row containing the answer-questions task.
        await(() -> rows(daily).contains("解答提问|"));
        int answer = 0;
        // The task's position is not fixed, so rows are scanned one by one. The loop ends because
        // the await above proved that such a row exists.
        while (!collectText(daily.getAdapter().getView(answer, null, daily)).contains("解答提问")) {
            answer++;
        }
        // The go button is clicked on a freshly built row view, which relies on the adapter wiring
        // its listener in getView.
        daily.getAdapter().getView(answer, null, daily).findViewById(R.id.btn_go).performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(CellQuestionConsult.class.getName(), started.getComponent().getClassName());
        // The controller is returned, not just the activity, so a caller can pause and resume the
        // screen.
        return Robolectric.buildActivity(CellQuestionConsult.class, started).setup();
    }

    /** Holds the press-to-speak button while the microphone fills the recorder's file. */
    private static void speak(ChatView chat) throws Exception {
        // Every media source gets a 2400 ms duration and no preparation delay, so the recorded
        // file can be played back.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2400, 0));
        View button = chat.findViewById(com.belvimex.app.wechat.R.id.btn_press_to_speak);
        // Pressing the button down starts the recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The MediaRecorder sits two private fields deep, in VoiceRecorderView.audioRecorder and
        // then its recorder field, so reflection is used to reach its shadow.
        Field field = VoiceRecorderView.class.getDeclaredField("audioRecorder");
        field.setAccessible(true);
        Object recorder = field.get(chat.findViewById(com.belvimex.app.wechat.R.id.voice_recorder));
        field = recorder.getClass().getDeclaredField("recorder");
        field.setAccessible(true);
        // The shadow recorder writes nothing itself, so a few bytes are written to its output path
        // to leave a non-empty file behind.
        FileOutputStream out = new FileOutputStream(shadowOf((MediaRecorder) field.get(recorder)).getOutputPath());
        out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 0x3c});
        out.close();
        // Holds the button for 1.2 s of real time before releasing it.
        Thread.sleep(1200);
        // Releasing the button ends the recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void questionFromTheVisitsTabIsAnsweredWithTextAndVoice() throws Exception {
        ActivityController<CellQuestionConsult> consult = visits();
        CellQuestionConsult visits = consult.get();
        // PullToRefreshListView wraps the ListView that holds the rows; getRefreshableView gives
        // that inner list.
        final ListView questions = ((PullToRefreshListView) visits.findViewById(R.id.lv)).getRefreshableView();
        // Besides the text, the wait requires attached children, since row() is used on this list
        // next.
        await(() -> rows(questions).contains("最近头晕，血压偏高怎么办？|") && questions.getChildCount() > 0);
        assertTrue(rows(questions).contains("骨折术后多久可以运动？|"));
        // The consult list shows some questions but must not show this one.
        assertFalse(rows(questions).contains("冠心病需要长期服药吗？|"));
        int asked = 0;
        while (!collectText(row(questions, asked)).contains("最近头晕")) {
            asked++;
        }
        row(questions, asked).performClick();
        final CellQuestionChatDetail2 chat = open(CellQuestionChatDetail2.class, shadowOf(visits).getNextStartedActivity());
        final ChatView chatView = (ChatView) chat.findViewById(R.id.chat_view);
        // A freshly opened chat holds just the question as its one message.
        await(() -> chatView.getMessageList().size() == 1);

        EditText input = (EditText) chatView.findViewById(com.belvimex.app.wechat.R.id.et_sendmessage);
        // Whitespace-only input must not be sent, so the message count stays at 1.
        input.setText("   ");
        chatView.findViewById(com.belvimex.app.wechat.R.id.btn_send).performClick();
        assertEquals(1, chatView.getMessageList().size());
        input.setText("建议低盐饮食，按时服药");
        chatView.findViewById(com.belvimex.app.wechat.R.id.btn_send).performClick();
        speak(chatView);
        // Expects three messages: the question at 0, the text at 1 and the voice at 2. Both sent
        // messages must reach SUCCESS before the chat is reopened.
        await(() -> chatView.getMessageList().size() == 3 && chatView.getMessageList().get(2).getStatus() == EMMessage.Status.SUCCESS
                && chatView.getMessageList().get(1).getStatus() == EMMessage.Status.SUCCESS);

        // Reopening with the same Intent reloads the history, so three messages here prove that
        // both replies were stored.
        final CellQuestionChatDetail2 again = open(CellQuestionChatDetail2.class, chat.getIntent());
        final ChatView reread = (ChatView) again.findViewById(R.id.chat_view);
        await(() -> reread.getMessageList().size() == 3);
        assertEquals("建议低盐饮食，按时服药", ((EMTextMessageBody) reread.getMessageList().get(1).getBody()).getMessage());
        assertEquals(EMMessage.Type.VOICE, reread.getMessageList().get(2).getType());

        String question = "最近头晕，血压偏高怎么办？|";
        // indexOf equal to lastIndexOf means that the question row appears exactly once. The check
        // is repeated after pause and resume, because a reload that appended rather than replaced
        // would make lastIndexOf larger.
        assertEquals(rows(questions).indexOf(question), rows(questions).lastIndexOf(question));
        consult.pause().resume();
        await(() -> rows(questions).contains(question));
        assertEquals(rows(questions).indexOf(question), rows(questions).lastIndexOf(question));
    }

    @Test
    public void answeredQuestionFromTheVisitsTabOpensItsDetail() throws Exception {
        CellQuestionConsult visits = visits().get();
        final ListView questions = ((PullToRefreshListView) visits.findViewById(R.id.lv)).getRefreshableView();
        // Waits for the answered question and for attached rows, since the row is then found by
        // scanning them.
        await(() -> rows(questions).contains("高血压饮食要注意什么？|") && questions.getChildCount() > 0);
        int answered = 0;
        while (!collectText(row(questions, answered)).contains("高血压饮食")) {
            answered++;
        }
        row(questions, answered).performClick();
        Intent intent = shadowOf(visits).getNextStartedActivity();
        assertEquals(CellQuestionListDetail.class.getName(), intent.getComponent().getClassName());
        // An answered question opens its detail screen and not the chat, and it carries questionId
        // 10.
        assertEquals(10, intent.getIntExtra("questionId", -1));

        final CellQuestionListDetail detail = open(CellQuestionListDetail.class, intent);
        final ListView list = (ListView) detail.findViewById(R.id.question_listview);
        // The question is shown in a header view. rows includes it because getAdapter then gives
        // the header-wrapping adapter.
        await(() -> list.getHeaderViewsCount() == 1);
        assertTrue(rows(list).contains("高血压饮食要注意什么？|"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void questionIsAnsweredWithAPictureFromTheAlbum() throws Exception {
        // Opens the chat directly with the extras that the screen reads. docId is the uid of the
        // doctor who is logged in.
        Intent intent = new Intent().putExtra("questionId", 7).putExtra("question_type", 0)
                .putExtra("docId", AccountManager.getInstance().getUsertoken().getUid());
        final CellQuestionChatDetail2 chat = open(CellQuestionChatDetail2.class, intent);
        final ChatView chatView = (ChatView) chat.findViewById(R.id.chat_view);
        await(() -> chatView.getMessageList().size() == 1);

        File picture = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        // An 8 by 8 pixel PNG is enough for the image to be picked and sent.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
        file.setOriginalUri(picture.getPath());
        // Puts the file among the album helper's checked items, as if the doctor had ticked it in
        // the album.
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems().add(file);
        // Delivers the album's return straight to the chat with request code 102 and no data; the
        // picked files travel through the helper's checked items instead.
        chat.onActivityResult(102, Activity.RESULT_OK, null);
        await(() -> chatView.getMessageList().size() == 2 && chatView.getMessageList().get(1).getStatus() == EMMessage.Status.SUCCESS);

        // The message count and type after a reopen show that the picture was stored as an image
        // message.
        final ChatView reread = (ChatView) open(CellQuestionChatDetail2.class, intent).findViewById(R.id.chat_view);
        await(() -> reread.getMessageList().size() == 2);
        assertEquals(EMMessage.Type.IMAGE, reread.getMessageList().get(1).getType());
    }

    @Test
    public void personalInfoFieldIsEditedAndReadBack() throws Exception {
        Boot main = Robolectric.buildActivity(Boot.class).setup().get();
        // CellUserCenter is built directly on the booted activity, not reached through a tab.
        final CellUserCenter centre = new CellUserCenter(main);
        // Waits until the header shows the name loaded for the logged-in account.
        await(() -> "王医生".contentEquals(((TextView) centre.findViewById(R.id.header_name)).getText()));
        centre.findViewById(R.id.rl_user_header).performClick();
        Intent fromUserCentre = shadowOf(main).getNextStartedActivity();
        CellUserInfo info = open(CellUserInfo.class, fromUserCentre);
        final TextView address = (TextView) info.findViewById(R.id.address_text);
        // The address row shows only once the profile has loaded.
        await(() -> info.findViewById(R.id.ll_consummate_address).getVisibility() == View.VISIBLE);
        edit(info, info.findViewById(R.id.ll_consummate_address), "北京市朝阳区建国路1号");
        assertEquals("北京市朝阳区建国路1号", address.getText().toString());
        // The title-bar button saves the profile, and the screen finishing shows that the save
        // returned.
        info.findViewById(R.id.common_title_right_view).performClick();
        await(info::isFinishing);

        // Reopening with the same Intent reloads the profile, so the new address proves that it
        // was saved.
        CellUserInfo again = open(CellUserInfo.class, fromUserCentre);
        await(() -> "北京市朝阳区建国路1号".contentEquals(((TextView) again.findViewById(R.id.address_text)).getText()));
    }

    @Test
    public void questionnaireIsBuiltWithTwoQuestionsAndAListedOneDeleted() throws Exception {
        CellMain main = mainTab(R.id.rl_community);
        final CellMyQuestionnaire mine = tapOpens(main, main.findViewById(R.id.investigation), CellMyQuestionnaire.class);
        final ListView list = (ListView) mine.findViewById(R.id.questionnaire_list);
        // The listed questionnaires come from the backend; both must be present before one of them
        // is deleted.
        await(() -> rows(list).contains("术后随访问卷|") && rows(list).contains("用药依从性调查|"));

        mine.findViewById(R.id.common_title_right_view).performClick();
        CellCreateQuestionnaire create = open(CellCreateQuestionnaire.class, shadowOf(mine).getNextStartedActivity());
        create.findViewById(R.id.rr5_one).performClick();
        // Runs the work that the type tap posted to the main looper before the save is tried.
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.common_title_right_view).performClick();
        // Saving with empty question titles is refused with a toast.
        assertEquals("题目不能为空", ShadowToast.getTextOfLatestToast());

        View editor = create.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        ListView questions = (ListView) editor.findViewById(R.id.question_list);
        // Fills two questions, each through the editor round trip, giving the title and the
        // options "是" and "否" at positions 0 and 1.
        for (int q = 0; q < 2; q++) {
            edit(create, row(questions, q).findViewById(R.id.et_title), "问题" + (q + 1));
            ListView options = (ListView) row(questions, q).findViewById(R.id.item_list);
            edit(create, row(options, 0).findViewById(R.id.et_option), "是");
            edit(create, row(options, 1).findViewById(R.id.et_option), "否");
        }
        create.findViewById(R.id.common_title_right_view).performClick();
        ListView saved = (ListView) create.findViewById(R.id.one_answer_list);
        // After a valid save, the main questionnaire view is shown and lists both titles;
        // rows(saved) is the assertion message.
        assertEquals(View.VISIBLE, create.findViewById(R.id.questionnaire_main).getVisibility());
        assertTrue(rows(saved), rows(saved).contains("问题1|") && rows(saved).contains("问题2|"));

        // A long press on the first listed row asks to delete it; confirming removes only that
        // questionnaire.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> !rows(list).contains("术后随访问卷|"));
        assertTrue(rows(list).contains("用药依从性调查|"));
    }

    @Test
    public void claimedTaskRewardRaisesTheScoreInTheRankingAndTheTreasure() throws Exception {
        CellTaskMy mine = open(CellTaskMy.class, new Intent());
        final ListView daily = (ListView) mine.findViewById(R.id.day_task_list);
        // Requires at least three attached rows, because the child at index 2 is clicked next.
        await(() -> rows(daily).contains("每日登录|积分+5|1|/1|") && daily.getChildCount() > 2);
        daily.performItemClick(daily.getChildAt(2), 2, 2);
        CellTaskSystem system = open(CellTaskSystem.class, shadowOf(mine).getNextStartedActivity());
        final ListView tasks = ((PullToRefreshListView) system.findViewById(R.id.view_pager).findViewById(R.id.lv)).getRefreshableView();
        // The profile-completion task must show its +20 points and still be unclaimed.
        await(() -> rows(tasks).contains("完善资料|积分+20|") && rows(tasks).contains("未领奖|"));
        row(tasks, 0).findViewById(R.id.btn_get).performClick();
        // The claim toast and the row's move to the completed state are awaited together.
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && rows(tasks).contains("已完成|"));

        system.findViewById(R.id.common_title_right_view).performClick();
        final CellTaskReward reward = open(CellTaskReward.class, shadowOf(system).getNextStartedActivity());
        final ListView ranks = ((PullToRefreshListView) reward.findViewById(R.id.rank_listview)).getRefreshableView();
        await(() -> rows(ranks).contains("王医生|"));
        // The ranking shows 140 and not 120 for the doctor, so the 20 points just claimed are
        // counted: 120 + 20 = 140.
        assertTrue(rows(ranks), rows(ranks).contains("140|"));
        assertFalse(rows(ranks).contains("120|"));

        CellMain main = mainTab(R.id.rl_user_center);
        final CellTreasureMy treasure = tapOpens(main, main.findViewById(R.id.rl_user_income), CellTreasureMy.class);
        // The treasure screen must show the same total of 140.
        await(() -> "140".contentEquals(((TextView) treasure.findViewById(R.id.tv_score_value)).getText()));
        treasure.findViewById(R.id.rl_goto_score).performClick();
        CellTreasureDetailScore score = open(CellTreasureDetailScore.class, shadowOf(treasure).getNextStartedActivity());
        final ListView records = ((PullToRefreshListView) score.findViewById(R.id.view_pager).findViewById(R.id.lv)).getRefreshableView();
        // The score history lists the claimed task with its +20.
        await(() -> rows(records).contains("完善资料|+20|"));
    }

    @Test
    public void questionIsReferredToAnotherDoctor() throws Exception {
        final CellQuestionToDoctor refer = open(CellQuestionToDoctor.class, new Intent().putExtra("questionId", 7));
        final ListView doctors = ((PullToRefreshListView) refer.findViewById(R.id.view_pager).findViewById(R.id.lv)).getRefreshableView();
        await(() -> rows(doctors).contains("李医生|") && doctors.getChildCount() > 0);
        // Header rows come first among the children, so skipping getHeaderViewsCount of them
        // clicks the first doctor.
        doctors.getChildAt(doctors.getHeaderViewsCount()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        await(refer::isFinishing);
        assertEquals("转诊成功", ShadowToast.getTextOfLatestToast());
        // A successful referral finishes the screen with result code 1 and a toast.
        assertEquals(1, shadowOf(refer).getResultCode());
    }
}
