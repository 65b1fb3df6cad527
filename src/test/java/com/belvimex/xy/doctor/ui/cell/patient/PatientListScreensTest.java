/*
 * Robolectric tests for the patient search, patient management, patient-tab chat and
 * patient-detail screens, run against a backend server started and stopped around each test. Each
 * test logs in itself with DOCTOR from PatientScreensTest, then walks from screen to screen with
 * open, tap and next. Its checks wait on the joined row texts from texts. The search helper
 * triggers a search the way the keyboard's enter key does.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import static com.belvimex.xy.doctor.ScreenTestSupport.await;
import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static com.belvimex.xy.doctor.ScreenTestSupport.mainTab;
import static com.belvimex.xy.doctor.ScreenTestSupport.open;
import static com.belvimex.xy.doctor.ScreenTestSupport.tap;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.DOCTOR;
import static com.belvimex.xy.doctor.ScreenTestSupport.next;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.patient;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.texts;
import static com.belvimex.xy.doctor.ScreenTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ScreenTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.ui.cell.CellMain;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellAddPatient;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The patient lists, searches and the contact detail, which come into the build with the question
 * chat and the patient-group screens that they start and that start them.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientListScreensTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // The server starts before the app boots, so the boot has a backend to reach.
        server = Backend.start();
        Robolectric.buildActivity(ScreenTestSupport.Boot.class).setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Types the keyword and presses the keyboard's enter key. */
    private static void search(Activity screen, String keyword) {
        EditText input = (EditText) screen.findViewById(R.id.et_search_info);
        input.setText(keyword);
        // One enter-key ACTION_UP event is enough to start the search on both search screens used
        // below.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void patientFoundByNameOpensHisContactDetailAndIsAddedToContacts() throws Exception {
        login(DOCTOR);
        CellMyPatient mine = open(CellMyPatient.class, new Intent());
        tap(mine.findViewById(R.id.rl_search));
        CellPatientSearch search = next(mine, CellPatientSearch.class);
        final ListView results = (ListView) search.findViewById(R.id.lv_citys);
        // A blank keyword clears the field and sets no adapter, which means no search is made.
        search(search, "  ");
        assertEquals("", ((EditText) search.findViewById(R.id.et_search_info)).getText().toString());
        assertEquals(null, results.getAdapter());

        search(search, "赵");
        await(() -> results.getAdapter() != null && texts(results).contains("赵先生"));
        // A one-character name search matches exactly one patient.
        assertEquals(1, results.getAdapter().getCount());
        // No row view is passed, so the click reaches the listener only through position 0.
        results.performItemClick(null, 0, 0);
        final CellPatientFansDetail detail = next(search, CellPatientFansDetail.class);
        final TextView contacts = (TextView) detail.findViewById(R.id.tv_bottom_name);
        // The bottom button first offers to add the patient to the contacts, and after a tap it
        // offers to remove them.
        await(() -> "添加通讯录".equals(contacts.getText().toString()));
        assertEquals("赵先生", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        tap(detail.findViewById(R.id.rl_bottom));
        await(() -> "移除通讯录".equals(contacts.getText().toString()));
    }

    @Test
    public void patientFoundByNumber() throws Exception {
        login(DOCTOR);
        CellMyPatient mine = open(CellMyPatient.class, new Intent());
        tap(mine.findViewById(R.id.common_title_right_image_view));
        CellAddPatient add = next(mine, CellAddPatient.class);
        tap(add.findViewById(R.id.rl_search));
        CellPatientNumSearch search = next(add, CellPatientNumSearch.class);
        final ListView results = (ListView) search.findViewById(R.id.lv_citys);
        search(search, "13800000003");
        await(() -> results.getAdapter() != null && results.getVisibility() == View.VISIBLE);
        // The expected trailing '|' is the separator that texts puts after each text.
        assertEquals("张女士|", texts(results.getAdapter().getView(0, null, results).findViewById(R.id.doctor_name)));
        search(search, "13900000000");
        // An unknown number hides the result list and shows the no-data layout in its place.
        await(() -> results.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_no_datas).getVisibility());
    }

    @Test
    public void managementListsMyPatientsAndCommonPatients() throws Exception {
        login(DOCTOR);
        final CellPatientManagement management = open(CellPatientManagement.class, new Intent());
        final View pages = management.findViewById(R.id.view_pager);
        await(() -> texts(pages).contains("张女士") && texts(pages).contains("赵先生"));
        tap(management.findViewById(R.id.rl_common_patient));
        final View common = ((android.support.v4.view.ViewPager) pages).getChildAt(1);
        // The common-patients page is the pager's second child; it lists only one of the two
        // patients.
        await(() -> texts(common).contains("赵先生"));
        assertFalse(texts(common).contains("张女士"));
    }

    @Test
    public void patientTabListsHisChatAndMyPatientsListOpensHisContactDetail() throws Exception {
        login(DOCTOR);
        CellMain main = mainTab(R.id.rl_community);
        final View chats = main.findViewById(R.id.pullrefresh_listview);
        await(() -> texts(chats).contains("张女士|") && texts(chats).contains("王医生，降压药吃完了"));
        // Clears the earlier starts so that next picks the activity started by the contact tap.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.contact));
        final CellMyPatient mine = next(main, CellMyPatient.class);
        final ListView list = (ListView) mine.findViewById(R.id.doctor_listview);
        await(() -> list.getAdapter() != null && texts(list).contains("张女士"));
        list.performItemClick(null, 0, 0);
        // The chosen row opens the contact detail for patientId 3.
        assertEquals(3, next(mine, CellPatientFansDetail.class).getIntent().getIntExtra("patientId", 0));
    }

    @Test
    public void patientDetailOpensHisQuestionsAndOneOfThemInTheChat() throws Exception {
        login(DOCTOR);
        Intent intent = patient(3);
        ((PwUser) intent.getSerializableExtra("user")).setNickname("张女士");
        CellPatientDetail detail = open(CellPatientDetail.class, intent);
        assertEquals("张女士", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        tap(detail.findViewById(R.id.rl_question));
        CellPatientQuestions questions = next(detail, CellPatientQuestions.class);
        final ListView list = ((PullToRefreshListView) questions.findViewById(R.id.lv_interactive)).getRefreshableView();
        await(() -> texts(list).contains("最近头晕，血压偏高怎么办？"));
        row(list, 0).performClick();
        final CellQuestionChatDetail2 chat = next(questions, CellQuestionChatDetail2.class);
        // The chat opened from the first question must show that question's text somewhere in its
        // window.
        await(() -> texts(chat.getWindow().getDecorView()).contains("最近头晕，血压偏高怎么办？"));
    }
}
