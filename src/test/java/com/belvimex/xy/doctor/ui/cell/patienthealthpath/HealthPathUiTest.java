package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.belvimex.plugin.PluginTestApplication;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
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
        opened.add(Robolectric.buildActivity(Boot.class).setup());
        AccountManager.sendMobile(DOCTOR, result -> { });
        await(() -> Accounts.smsTo(DOCTOR) != null);
        // A session an earlier test left in the process stays until this login replaces it.
        final Object before = AccountManager.getInstance().getUsertoken();
        AccountManager.getInstance().login(DOCTOR, Accounts.smsTo(DOCTOR), result -> { });
        await(() -> AccountManager.getInstance().getUsertoken() != null && AccountManager.getInstance().getUsertoken() != before);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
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

    private static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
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
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void repeatCycleNeedsItsDaysAndHandsThemBack() {
        CellRepeat repeat = open(new Intent(RuntimeEnvironment.getApplication(), CellRepeat.class).putExtra("position", 2));
        repeat.findViewById(R.id.rl_week).performClick();
        clickTitleRight(repeat);
        assertEquals("请选择每周的日期", ShadowToast.getTextOfLatestToast());
        repeat.findViewById(R.id.tv_week1).performClick();
        repeat.findViewById(R.id.tv_week5).performClick();
        repeat.findViewById(R.id.tv_week7).performClick();
        clickTitleRight(repeat);
        Intent result = shadowOf(repeat).getResultIntent();
        assertEquals(3, result.getIntExtra("use_cycle", 0));
        assertEquals("0,1,5", result.getStringExtra("use_cycle_value"));
        assertEquals(2, result.getIntExtra("position", 0));
    }

    @Test
    public void checkPlanItemIsPickedFromTheCatalogueAndHandedBackAsANewItem() throws Exception {
        Intent fromPath = new Intent(RuntimeEnvironment.getApplication(), CellNewCheckPlanDetail.class)
                .putExtra("checkstarttime", "2020-03-01").putExtra("checkendtime", "2020-06-01").putExtra("size", 1);
        CellNewCheckPlanDetail starter = open(fromPath);
        CellModifyCheckPlanDetail item = open(shadowOf(starter).peekNextStartedActivityForResult().intent);
        assertEquals("检查计划项2", ((android.widget.TextView) item.findViewById(R.id.tv_num)).getText().toString());

        item.findViewById(R.id.rl_check).performClick();
        CellCheckType picker = open(shadowOf(item).peekNextStartedActivityForResult().intent);
        ((EditText) picker.findViewById(R.id.tv_edit_name)).setText("血");
        ListView list = picker.findViewById(R.id.lv_check_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        clickTitleRight(picker);
        answer(item, picker);

        item.findViewById(R.id.rl_check_cycle).performClick();
        CellUserInfoEdit count = open(shadowOf(item).peekNextStartedActivityForResult().intent);
        ((EditText) count.findViewById(R.id.et_content)).setText("2");
        clickTitleRight(count);
        answer(item, count);
        clickTitleRight(item);
        assertEquals("请补全周期", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.rl_cycle_unit).performClick();
        item.findViewById(R.id.rl_cycle_unit).performClick();
        clickTitleRight(item);
        answer(starter, item);

        Bundle result = shadowOf(starter).getResultIntent().getExtras();
        CheckPlan plan = ((List<CheckPlan>) result.getSerializable("checkPlans")).get(0);
        assertEquals("血脂四项", plan.getItem_name());
        assertEquals("XZ", plan.getItem_code());
        assertEquals(2, plan.getUse_cycle());
        assertEquals(2, plan.getUse_cycle_value());
        assertEquals("2020-06-01", result.getString("checkendtime"));
    }

    @Test
    public void patientsAreSelectedForAGroup() throws Exception {
        Bundle fromGroup = new Bundle();
        fromGroup.putSerializable("selectorpatients", new ArrayList<Patient>());
        fromGroup.putSerializable("patientlist", new ArrayList<Patient>());
        CellAddSelectPatient select = open(new Intent(RuntimeEnvironment.getApplication(), CellAddSelectPatient.class).putExtras(fromGroup));
        ListView list = select.findViewById(R.id.doctor_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        clickTitleRight(select);
        List<Patient> chosen = (List<Patient>) shadowOf(select).getResultIntent().getSerializableExtra("selectpatients");
        assertEquals(1, chosen.size());
        assertEquals("赵先生", chosen.get(0).getPatient_name());
    }
}
