/*
 * Drives the health-path and patient-group screens in Robolectric against the backend that
 * Backend.start() launches: repeat cycles, check and drug plan items, feedback questions, whole
 * rehabilitation paths, patient groups, and adding a patient by number. The screens pass data
 * through startActivityForResult, so a test opens each started screen from the Intent its caller
 * recorded, uses it, and then calls answer to deliver that screen's result back to the caller.
 * Every controller opened is recorded in opened and torn down in stop() before the backend stops,
 * and the doctor is logged in before each test.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import static com.belvimex.xy.doctor.ScreenTestSupport.await;
import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static com.belvimex.xy.doctor.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.belvimex.plugin.PluginTestApplication;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ScreenTestSupport;
import com.belvimex.xy.doctor.ScreenTestSupport.Boot;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import antistatic.spinnerwheel.AbstractWheel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.xy.doctor.engine.grounp.manager.GrounpManager;
import com.belvimex.xy.doctor.ui.cell.CellMain;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientNumSearch;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The health-path and patient-group screens that stand apart from the start's screens, each
 * started by the Intent the app sends, used as a doctor would against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class HealthPathUiTest {
    private static final String DOCTOR = "13800000001";
    private BackendServer server;
    /** The screens a test opened, closed after it so that the next tests' screens stand alone. */
    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void start() throws Exception {
        server = Backend.start();
        // Boot is recorded as well, so it is torn down with the test's other screens.
        opened.add(Robolectric.buildActivity(Boot.class).setup());
        // Logged in only after the backend is up, so each test starts with a session.
        login(DOCTOR);
    }

    @After
    public void stop() {
        // Controllers are torn down in the order they were opened.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        // The backend is stopped only after every screen has been destroyed.
        server.stop();
    }

    private static <T extends Activity> T open(Intent intent) {
        try {
            // The screen class comes from the Intent's explicit component; an Intent without a
            // component would make getComponent() return null and this line throw.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure instead of a checked exception every
            // caller would have to declare.
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void clickTitleRight(Activity screen) {
        screen.findViewById(R.id.common_title_right_view).performClick();
    }

    /** The started screen, used as the user would, hands its result back to the one that started it. */
    private static void answer(Activity caller, Activity started) {
        // getNextStartedActivityForResult removes the oldest unanswered request of the caller,
        // while the open calls only peek at it; each answer therefore pairs with the screen opened
        // from that same request, and calls must come in the order the requests were made.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The code and data are whatever the started screen set; if it set nothing, the code is
        // RESULT_CANCELED, the default of an activity's result.
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void repeatCycleNeedsItsDaysAndHandsThemBack() {
        // The position extra must come back unchanged in the result.
        CellRepeat repeat = open(new Intent(RuntimeEnvironment.getApplication(), CellRepeat.class).putExtra("position", 2));
        repeat.findViewById(R.id.rl_week).performClick();
        clickTitleRight(repeat);
        // Choosing weekly mode and saving with no day picked must only show the toast and set no
        // result.
        assertEquals("请选择每周的日期", ShadowToast.getTextOfLatestToast());
        repeat.findViewById(R.id.tv_week1).performClick();
        repeat.findViewById(R.id.tv_week5).performClick();
        repeat.findViewById(R.id.tv_week7).performClick();
        clickTitleRight(repeat);
        Intent result = shadowOf(repeat).getResultIntent();
        assertEquals(3, result.getIntExtra("use_cycle", 0));
        // Three days are picked, and the result lists three values in the order shown.
        assertEquals("0,1,5", result.getStringExtra("use_cycle_value"));
        assertEquals(2, result.getIntExtra("position", 0));
    }

    @Test
    public void intervalDaysStayWhenTheirEditorIsLeftWithoutSaving() {
        CellRepeat repeat = open(new Intent(RuntimeEnvironment.getApplication(), CellRepeat.class));
        repeat.findViewById(R.id.rl_intervalday).performClick();
        // type opens the text editor started by the first tap, fills in "3" and answers the repeat
        // screen.
        type(repeat, "3");
        repeat.findViewById(R.id.rl_intervalday).performClick();
        // The second editor is answered as cancelled with no data; the interval saved before must
        // survive, so "3" is still returned.
        shadowOf(repeat).receiveResult(shadowOf(repeat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        clickTitleRight(repeat);
        assertEquals("3", shadowOf(repeat).getResultIntent().getStringExtra("use_cycle_value"));
    }

    @Test
    public void checkPlanItemIsPickedFromTheCatalogueAndHandedBackAsANewItem() throws Exception {
        Intent fromPath = new Intent(RuntimeEnvironment.getApplication(), CellNewCheckPlanDetail.class)
                .putExtra("checkstarttime", "2020-03-01").putExtra("checkendtime", "2020-06-01").putExtra("size", 1);
        CellNewCheckPlanDetail starter = open(fromPath);
        // The new-item screen is started by the check-plan screen on its own, so the peeked
        // request is its first one; it stays unconsumed until answer(starter, item).
        CellModifyCheckPlanDetail item = open(shadowOf(starter).peekNextStartedActivityForResult().intent);
        // The starter was told one item exists (size 1), so the new item is numbered 2.
        assertEquals("检查计划项2", ((android.widget.TextView) item.findViewById(R.id.tv_num)).getText().toString());

        item.findViewById(R.id.rl_check).performClick();
        CellCheckType picker = open(shadowOf(item).peekNextStartedActivityForResult().intent);
        ((EditText) picker.findViewById(R.id.tv_edit_name)).setText("血");
        ListView list = picker.findViewById(R.id.lv_check_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The filter leaves two catalogue rows, and the second one is picked; the assertions below
        // show its name and code.
        list.getAdapter().getView(1, null, list).performClick();
        clickTitleRight(picker);
        answer(item, picker);

        item.findViewById(R.id.rl_check_cycle).performClick();
        CellUserInfoEdit count = open(shadowOf(item).peekNextStartedActivityForResult().intent);
        ((EditText) count.findViewById(R.id.et_content)).setText("2");
        clickTitleRight(count);
        answer(item, count);
        clickTitleRight(item);
        // A count without a unit is refused with the incomplete-cycle toast.
        assertEquals("请补全周期", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.rl_cycle_unit).performClick();
        // Two taps on the unit row step the unit choice before saving; the saved plan then reads
        // use_cycle 2.
        item.findViewById(R.id.rl_cycle_unit).performClick();
        clickTitleRight(item);
        answer(starter, item);

        // The starter's own result is read straight after it receives the item, so it sets that
        // result without any further tap.
        Bundle result = shadowOf(starter).getResultIntent().getExtras();
        CheckPlan plan = ((List<CheckPlan>) result.getSerializable("checkPlans")).get(0);
        assertEquals("血脂四项", plan.getItem_name());
        assertEquals("XZ", plan.getItem_code());
        assertEquals(2, plan.getUse_cycle());
        assertEquals(2, plan.getUse_cycle_value());
        // The end time passed in at the start comes back unchanged next to the new item.
        assertEquals("2020-06-01", result.getString("checkendtime"));

        // A name typed in the editor instead of a catalogue item is handed back as typed.
        CellCheckType typed = open(CellCheckType.class);
        typed.findViewById(R.id.ll_edit_name).performClick();
        type(typed, "自测血压");
        clickTitleRight(typed);
        assertEquals("自测血压", shadowOf(typed).getResultIntent().getStringExtra("checktype_name"));
    }

    @Test
    public void patientsAreSelectedForAGroup() throws Exception {
        Bundle fromGroup = new Bundle();
        // Both lists are empty, so no patient starts out selected.
        fromGroup.putSerializable("selectorpatients", new ArrayList<Patient>());
        fromGroup.putSerializable("patientlist", new ArrayList<Patient>());
        CellAddSelectPatient select = open(new Intent(RuntimeEnvironment.getApplication(), CellAddSelectPatient.class).putExtras(fromGroup));
        ListView list = select.findViewById(R.id.doctor_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // Tapping the first row a third time deselects it, so only the second patient is returned.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        clickTitleRight(select);
        List<Patient> chosen = (List<Patient>) shadowOf(select).getResultIntent().getSerializableExtra("selectpatients");
        assertEquals(1, chosen.size());
        assertEquals("赵先生", chosen.get(0).getPatient_name());
    }

    private static View row(Activity screen, int list, int i) {
        // Works on the inner list of the pull-to-refresh view, where the rows live.
        return ScreenTestSupport.row(((PullToRefreshListView) screen.findViewById(list)).getRefreshableView(), i);
    }

    /** A long press on the shown row, which asks to delete it, confirmed. */
    private static void longPress(Activity screen, int list, int i) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
        // getChildAt indexes the laid-out row views, which start with the header views, so the
        // header count is added; the row must be laid out for this to find it.
        rows.getChildAt(i + rows.getHeaderViewsCount()).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    private static int rows(Activity screen, int list) {
        return ScreenTestSupport.rowCount(((PullToRefreshListView) screen.findViewById(list)).getRefreshableView());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text editor the screen opens, filled in and saved. */
    private static void type(Activity screen, String content) {
        // Opens the editor from the oldest unanswered request, so the editor must be the screen's
        // oldest pending start; answer then consumes that same request.
        Activity edit = open(shadowOf(screen).peekNextStartedActivityForResult().intent);
        ((EditText) edit.findViewById(R.id.et_content)).setText(content);
        clickTitleRight(edit);
        answer(screen, edit);
    }

    /** The date picker the click opened, turned to the date and confirmed. */
    private static void pickDate(View click, Calendar date) {
        click.performClick();
        // The dialog opened by the click is the latest one shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AbstractWheel) picker.findViewById(R.id.np_year)).setCurrentItem(date.get(Calendar.YEAR) - 1816);
        ((AbstractWheel) picker.findViewById(R.id.np_month)).setCurrentItem(date.get(Calendar.MONTH));
        ((AbstractWheel) picker.findViewById(R.id.np_day)).setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.ok).performClick();
    }

    @Test
    public void pathWithADrugAndACheckOnARepeatCycleIsSavedFoundChangedAndDeleted() throws Exception {
        // The group's callback is ignored and not awaited; the later await for one group row is
        // what shows it exists.
        GrounpManager.getInstance().loadGrounpList("高血压组", "", Arrays.asList(3), result -> { });
        CellMyRehabilitationPath paths = open(CellMyRehabilitationPath.class);
        clickTitleRight(paths);
        CellAddPath add = open(shadowOf(paths).peekNextStartedActivityForResult().intent);
        MyListView diseases = add.findViewById(R.id.my_diseases_path_list);
        // Two disease templates load; the first one starts the path detail.
        await(() -> diseases.getAdapter() != null && diseases.getAdapter().getCount() == 2);
        diseases.getAdapter().getView(0, null, diseases).performClick();
        CellAddNewPathDetail detail = open(shadowOf(add).peekNextStartedActivityForResult().intent);

        detail.findViewById(R.id.rl_patients_group).performClick();
        CellMyGroup group = open(shadowOf(detail).peekNextStartedActivityForResult().intent);
        await(() -> rows(group, R.id.lv_group) == 1);
        row(group, R.id.lv_group, 0).performClick();
        answer(detail, group);
        clickTitleRight(detail);
        // Saving without a name is refused with the missing-name toast.
        assertEquals("请填写康复路径名称", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.rl_path_name).performClick();
        type(detail, "三月降压");

        detail.findViewById(R.id.rl_drugplan).performClick();
        CellNewDrugPlanDetail newDrug = open(shadowOf(detail).peekNextStartedActivityForResult().intent);
        // The new drug-plan screen starts its item editor on its own, like the check-plan screen,
        // so the editor is its first pending request.
        CellModifyDrugPlanDetail drug = open(shadowOf(newDrug).peekNextStartedActivityForResult().intent);
        // Every date is set to today, so the path list later shows today's date in yyyy-MM-dd
        // form.
        Calendar today = Calendar.getInstance();
        pickDate(drug.findViewById(R.id.rl_plan_starttime), today);
        pickDate(drug.findViewById(R.id.rl_plan_endtime), today);
        pickDate(drug.findViewById(R.id.tv_todaystar), today);
        drug.findViewById(R.id.rl_drug).performClick();
        CellDrug picker = open(shadowOf(drug).peekNextStartedActivityForResult().intent);
        ((EditText) picker.findViewById(R.id.tv_edit_name)).setText("阿司匹林");
        MyListView found = picker.findViewById(R.id.lv_drug_list);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).performClick();
        clickTitleRight(picker);
        answer(drug, picker);
        drug.findViewById(R.id.tv_everyday).performClick();
        CellRepeat repeat = open(shadowOf(drug).peekNextStartedActivityForResult().intent);
        repeat.findViewById(R.id.rl_week).performClick();
        repeat.findViewById(R.id.tv_week1).performClick();
        clickTitleRight(repeat);
        answer(drug, repeat);
        drug.findViewById(R.id.rl_number).performClick();
        // The dose dialog is confirmed as it opens, with its default value.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        clickTitleRight(drug);
        // The answers go inner first: the drug list receives the item before the path detail
        // receives the drug list, since each answer reads the result the started screen has
        // already set.
        answer(newDrug, drug);
        answer(detail, newDrug);

        detail.findViewById(R.id.rl_check).performClick();
        CellNewCheckPlanDetail newCheck = open(shadowOf(detail).peekNextStartedActivityForResult().intent);
        CellModifyCheckPlanDetail check = open(shadowOf(newCheck).peekNextStartedActivityForResult().intent);
        pickDate(check.findViewById(R.id.rl_plan_starttime), today);
        pickDate(check.findViewById(R.id.rl_plan_endtime), today);
        check.findViewById(R.id.rl_check).performClick();
        CellCheckType type = open(shadowOf(check).peekNextStartedActivityForResult().intent);
        ((EditText) type.findViewById(R.id.tv_edit_name)).setText("心电");
        ListView types = type.findViewById(R.id.lv_check_list);
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 1);
        types.getAdapter().getView(0, null, types).performClick();
        clickTitleRight(type);
        answer(check, type);
        check.findViewById(R.id.rl_check_cycle).performClick();
        type(check, "1");
        // A single tap on the unit row here, unlike the two taps in the check-plan test.
        check.findViewById(R.id.rl_cycle_unit).performClick();
        clickTitleRight(check);
        answer(newCheck, check);
        answer(detail, newCheck);

        detail.findViewById(R.id.rl_feedback).performClick();
        CellNewFeedbackDetail feedback = open(shadowOf(detail).peekNextStartedActivityForResult().intent);
        pickDate(feedback.findViewById(R.id.rl_feedback_starttime), today);
        pickDate(feedback.findViewById(R.id.rl_feedback_endtime), today);
        feedback.findViewById(R.id.rl_check_add_plan).performClick();
        MyListView asks = feedback.findViewById(R.id.lv_feedback_list);
        // The first question row's own button opens the text editor for the question.
        asks.getAdapter().getView(0, null, asks).findViewById(R.id.rl_feedback).performClick();
        type(feedback, "血压平稳吗");
        clickTitleRight(feedback);
        answer(detail, feedback);

        clickTitleRight(detail);
        // The path detail finishes only once its save request succeeds.
        await(detail::isFinishing);
        answer(add, detail);
        add.findViewById(R.id.back).performClick();
        // The path list receives the add screen's result after leaving it with back, and only then
        // is awaited to show the new row.
        answer(paths, add);
        await(() -> rows(paths, R.id.lv_rehabilitation) == 1);
        assertEquals("三月降压", text(row(paths, R.id.lv_rehabilitation, 0), R.id.tv_rehabilitation_name));
        // The row's date must equal today formatted with the same pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()), text(row(paths, R.id.lv_rehabilitation, 0), R.id.tv_rehabilitation_date));

        row(paths, R.id.lv_rehabilitation, 0).performClick();
        CellAddNewPathDetail saved = open(shadowOf(paths).peekNextStartedActivityForResult().intent);
        MyListView drugs = saved.findViewById(R.id.my_drugplan_list);
        MyListView checks = saved.findViewById(R.id.my_check_list);
        MyListView feedbacks = saved.findViewById(R.id.my_feedback_list);
        // Only the feedback list is awaited before the drug and check lists are counted.
        await(() -> feedbacks.getAdapter() != null && feedbacks.getAdapter().getCount() == 1);
        assertEquals(1, drugs.getAdapter().getCount());
        assertEquals(1, checks.getAdapter().getCount());
        feedbacks.getAdapter().getView(0, null, feedbacks).performClick();
        CellModifyFeedback ask = open(shadowOf(saved).peekNextStartedActivityForResult().intent);
        ask.findViewById(R.id.rl_feedback_message).performClick();
        // The question is changed through the editor and handed back before the path is renamed
        // and saved.
        type(ask, "头晕吗");
        clickTitleRight(ask);
        answer(saved, ask);
        saved.findViewById(R.id.rl_path_name).performClick();
        type(saved, "半年降压");
        clickTitleRight(saved);
        await(saved::isFinishing);
        answer(paths, saved);
        // One row renamed, not two rows, shows the save changed the existing path.
        await(() -> rows(paths, R.id.lv_rehabilitation) == 1 && text(row(paths, R.id.lv_rehabilitation, 0), R.id.tv_rehabilitation_name).equals("半年降压"));
        row(paths, R.id.lv_rehabilitation, 0).performClick();
        CellAddNewPathDetail changed = open(shadowOf(paths).peekNextStartedActivityForResult().intent);
        MyListView asked = changed.findViewById(R.id.my_feedback_list);
        await(() -> asked.getAdapter() != null && asked.getAdapter().getCount() == 1);
        assertEquals("头晕吗", text(asked.getAdapter().getView(0, null, asked), R.id.tv_feedback_message));

        // Deleting by long press and confirming must leave the list empty once the server answers.
        longPress(paths, R.id.lv_rehabilitation, 0);
        await(() -> rows(paths, R.id.lv_rehabilitation) == 0);
    }

    @Test
    public void groupIsCreatedWithTwoPatientsRenamedCutToOneAndDeleted() throws Exception {
        CellMyGroup groups = open(CellMyGroup.class);
        clickTitleRight(groups);
        CellAddGroup add = open(shadowOf(groups).peekNextStartedActivityForResult().intent);
        add.findViewById(R.id.rl_group_name).performClick();
        type(add, "术后随访");
        add.findViewById(R.id.rl_add_patient).performClick();
        CellAddSelectPatient select = open(shadowOf(add).peekNextStartedActivityForResult().intent);
        ListView patients = select.findViewById(R.id.doctor_listview);
        await(() -> patients.getAdapter() != null && patients.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Both patients are selected, so the new group starts with two members.
            patients.performItemClick(patients.getAdapter().getView(i, null, patients), i, i);
        }
        clickTitleRight(select);
        answer(add, select);
        clickTitleRight(add);
        await(add::isFinishing);
        answer(groups, add);
        await(() -> rows(groups, R.id.lv_group) == 1);
        assertEquals("术后随访", text(row(groups, R.id.lv_group, 0), R.id.tv_group_name));

        row(groups, R.id.lv_group, 0).performClick();
        CellModifyGroup modify = open(shadowOf(groups).peekNextStartedActivityForResult().intent);
        modify.findViewById(R.id.rl_group_name).performClick();
        type(modify, "康复随访");
        modify.findViewById(R.id.rl_add_patient).performClick();
        CellAddSelectPatient cut = open(shadowOf(modify).peekNextStartedActivityForResult().intent);
        ListView members = cut.findViewById(R.id.doctor_listview);
        await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        // One tap deselects the first of the two members, leaving the one member the reopened
        // screen shows.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        clickTitleRight(cut);
        answer(modify, cut);
        clickTitleRight(modify);
        await(modify::isFinishing);
        answer(groups, modify);
        await(() -> rows(groups, R.id.lv_group) == 1 && text(row(groups, R.id.lv_group, 0), R.id.tv_group_name).equals("康复随访"));
        row(groups, R.id.lv_group, 0).performClick();
        CellModifyGroup reopened = open(shadowOf(groups).peekNextStartedActivityForResult().intent);
        RecyclerView strip = reopened.findViewById(R.id.horizon_listview);
        // The reopened group's member strip must hold only the remaining patient.
        await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);

        longPress(groups, R.id.lv_group, 0);
        await(() -> rows(groups, R.id.lv_group) == 0);
    }

    @Test
    public void patientIsAddedBySearchingTheirNumber() throws Exception {
        CellMain main = open(CellMain.class);
        tap(main.findViewById(R.id.ll_add_patient));
        // The main screen starts the add screen with plain startActivity, so its Intent comes from
        // getNextStartedActivity rather than the for-result queue.
        CellAddPatient add = open(shadowOf(main).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.search_patient)).setText("13800000006");
        add.findViewById(R.id.rl_search).performClick();
        CellPatientNumSearch search = open(shadowOf(add).peekNextStartedActivityForResult().intent);
        // The number typed on the add screen is passed to the search screen under "keyDoc".
        assertEquals("13800000006", search.getIntent().getStringExtra("keyDoc"));
    }
}
