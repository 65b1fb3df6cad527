/*
 * Runs the patient screens in Robolectric against the backend that Backend.start() launches: a
 * patient's timeline with its filter and the sports record, the case lists and details, and
 * patient alarms with their reply dialog. start() launches the backend and sets up Boot before
 * each test, and stop() shuts it down after. patient() builds the Intent the patient screens read,
 * and texts() flattens a view tree, rows of any list included, into "|"-separated text that the
 * tests search. Each test logs in first and waits with await wherever a screen loads
 * asynchronously.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import static com.belvimex.xy.doctor.ScreenTestSupport.await;
import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static com.belvimex.xy.doctor.ScreenTestSupport.next;
import static com.belvimex.xy.doctor.ScreenTestSupport.open;
import static com.belvimex.xy.doctor.ScreenTestSupport.tap;
import static com.belvimex.xy.doctor.ScreenTestSupport.tapOpens;
import static com.belvimex.xy.doctor.ScreenTestSupport.row;
import static com.belvimex.xy.doctor.ScreenTestSupport.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.CellMain;
import com.belvimex.xy.doctor.ScreenTestSupport.Boot;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.ui.cell.patient.assist.CellSportsActivity;
import com.belvimex.xy.doctor.ui.cell.patient.assist.CellTimeAxisMain;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellCaseDetial;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellCaseList;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellPatientCaseDetial;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellPatientCaseList;
import com.belvimex.xy.doctor.ui.cell.patientalarm.CellPatientAlarm;
import com.belvimex.xy.doctor.ui.cell.patientalarm.CellPatientAlarmDetail;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The patient screens, each started by the Intent the app sends, used as a doctor would against
 * the backend stand-in: a patient's timeline and sports records, his cases, the alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientScreensTest {
    /**
     * Package-private and static, so other classes in this package can log in with the same
     * account.
     */
    static final String DOCTOR = "13800000001";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        Robolectric.buildActivity(Boot.class).setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The patient as the patient detail hands him on, under "user". */
    static Intent patient(int uid) {
        // Only the uid is set; nothing else of the patient is relied on by these tests.
        PwUser user = new PwUser();
        user.setUid(uid);
        return new Intent().putExtra("user", user);
    }

    /** Every text the view shows, its rows' included. */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    /**
     * TextView is tested first, and a list is read through its adapter only when it has one, so
     * every row is built; a list without an adapter falls through to the ViewGroup branch and
     * reads its children. AbsListView covers grids as well as lists.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            ListAdapter adapter = ((AbsListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (AbsListView) view), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void timelineFilteredToMealsAndSportsRecordOfADay() throws Exception {
        login(DOCTOR);
        final CellTimeAxisMain timeline = open(CellTimeAxisMain.class, patient(3));
        final ListView days = ((PullToRefreshListView) timeline.findViewById(R.id.axis_list)).getRefreshableView();
        // Both texts are awaited so the filtering below starts from a fully loaded timeline, with
        // medicine records present.
        await(() -> texts(days).contains("硝苯地平缓释片") && texts(days).contains("头晕两周"));

        tap(timeline.findViewById(R.id.subscription_filter));
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.subscription_layout_id).getVisibility());
        // Tapping these five categories leaves only meal records shown, as the await after
        // confirming proves: rice appears and the medicine record is gone.
        for (int row : new int[] {R.id.subscription_mood_layout, R.id.subscription_ill_layout, R.id.subscription_medicine_layout,
                R.id.subscription_suggest_layout, R.id.subscription_sports_layout}) {
            tap(timeline.findViewById(row));
        }
        tap(timeline.findViewById(R.id.subscription_sure));
        await(() -> texts(days).contains("米饭") && !texts(days).contains("硝苯地平缓释片"));
        // Only one day has meal records, so the filtered list has a single row.
        assertEquals(1, rowCount(days));
        assertEquals(View.GONE, timeline.findViewById(R.id.subscription_layout_id).getVisibility());

        // The second round taps only sports and confirms; the step total 6500 then appears in the
        // day rows.
        tap(timeline.findViewById(R.id.subscription_filter));
        tap(timeline.findViewById(R.id.subscription_sports_layout));
        tap(timeline.findViewById(R.id.subscription_sure));
        await(() -> texts(days).contains("6500"));
        ListView records = (ListView) row(days, 0).findViewById(R.id.time_list);
        // The click goes to the inner list of the first day's row, and the sports screen it starts
        // is the next screen.
        records.performItemClick(null, 1, 1);
        final CellSportsActivity sports = next(timeline, CellSportsActivity.class);
        final TextView total = (TextView) sports.findViewById(R.id.total_step_count);
        final ViewGroup graph = (ViewGroup) sports.findViewById(R.id.graph);
        await(() -> "6500".equals(total.getText().toString()) && graph.getChildCount() == 1);
        // Clearing the chart container means the next count of 1 can only come from a chart drawn
        // for the month view.
        graph.removeAllViews();
        tap(sports.findViewById(R.id.moon));
        await(() -> "14500".equals(total.getText().toString()) && graph.getChildCount() == 1);
        assertEquals("468", ((TextView) sports.findViewById(R.id.average_step_count)).getText().toString());
        assertTrue(graph.getChildAt(0) instanceof GraphicalView);
    }

    @Test
    public void patientsCaseOpensWithItsMedicinesAndPatientDetails() throws Exception {
        login(DOCTOR);
        final CellCaseList cases = open(CellCaseList.class, patient(3));
        final ListView list = (ListView) cases.findViewById(R.id.my_case_list);
        // The adapter may be null until the cases arrive, so both the adapter and its count of 2
        // are awaited.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The row views are built through the adapter and clicked directly, so each row's own
        // click handler starts the detail screen.
        list.getAdapter().getView(1, null, list).performClick();
        CellCaseDetial detail = next(cases, CellCaseDetial.class);
        assertEquals("高血压", ((TextView) detail.findViewById(R.id.disease_text)).getText().toString());
        assertTrue(texts(detail.findViewById(R.id.pharmacy_list_id)).contains("每日一次，每次一片"));
        list.getAdapter().getView(0, null, list).performClick();
        CellCaseDetial first = next(cases, CellCaseDetial.class);
        assertEquals("头晕两周", ((TextView) first.findViewById(R.id.cur_disease_history_text)).getText().toString());

        final CellPatientCaseList patientCases = open(CellPatientCaseList.class, new Intent().putExtra("docId", 3));
        final ListView caseList = (ListView) patientCases.findViewById(R.id.my_case_list);
        // Either text means the list has loaded.
        await(() -> texts(caseList).contains("血压偏高") || texts(caseList).contains("高血压"));
        // The third row opens a patient case whose birthday, name and sex load asynchronously, so
        // the birthday is awaited before the other fields are read.
        caseList.getAdapter().getView(2, null, caseList).performClick();
        final CellPatientCaseDetial patientCase = next(patientCases, CellPatientCaseDetial.class);
        await(() -> "1970-03-08".equals(((TextView) patientCase.findViewById(R.id.tv_case_patient_brithday_text)).getText().toString()));
        assertEquals("张女士", ((TextView) patientCase.findViewById(R.id.tv_case_patient_name_text)).getText().toString());
        assertEquals("女", ((TextView) patientCase.findViewById(R.id.tv_case_patient_sex_text)).getText().toString());
        caseList.getAdapter().getView(1, null, caseList).performClick();
        final CellPatientCaseDetial firstCase = next(patientCases, CellPatientCaseDetial.class);
        await(() -> "2024-04-01".equals(((TextView) firstCase.findViewById(R.id.date_text)).getText().toString()));
    }

    @Test
    public void alarmIsOpenedAndRepliedTo() throws Exception {
        login(DOCTOR);
        CellMain main = open(CellMain.class, new Intent());
        CellPatientAlarm alarms = tapOpens(main, main.findViewById(R.id.rl_patient_alarm), CellPatientAlarm.class);
        ListView list = ((PullToRefreshListView) alarms.findViewById(R.id.lv)).getRefreshableView();
        // The alarm list is counted right after the screen opens, with no await.
        assertEquals(3, rowCount(list));
        row(list, 0).performClick();
        // The controller is kept so the screen can be recreated at the end.
        ActivityController<CellPatientAlarmDetail> screen =
                Robolectric.buildActivity(CellPatientAlarmDetail.class, shadowOf(alarms).getNextStartedActivity()).setup();
        CellPatientAlarmDetail alarm = screen.get();
        assertTrue(texts(alarm.findViewById(R.id.lv_advice)).contains("建议"));

        alarm.findViewById(R.id.tv_reply).performClick();
        // Idling attaches the reply dialog fragment before it is looked up by its "custom" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment reply = (DialogFragment) alarm.getFragmentManager().findFragmentByTag("custom");
        View save = reply.getView().findViewById(R.id.tv_save);
        save.performClick();
        // Saving with an empty editor must only show the toast and keep the dialog open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.getView().findViewById(R.id.et_content)).setText("按时服药，一周后复查");
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once a non-empty reply is saved, the dialog is no longer added to the screen.
        assertFalse(reply.isAdded());

        // Turned with the dialog open, the screen comes back without it, as the dialog's buttons
        // belonged to the screen before.
        alarm.findViewById(R.id.tv_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the screen and builds a new instance, as a rotation would; the new
        // instance must hold no fragment tagged "custom".
        CellPatientAlarmDetail turned = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(turned.getFragmentManager().findFragmentByTag("custom"));
    }
}
