package com.belvimex.xy.doctor.ui.cell.patient;

import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.await;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.login;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.next;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.open;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.tap;
import static com.belvimex.xy.doctor.ui.cell.patient.PatientScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;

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
        server = Backend.start();
        Robolectric.buildActivity(PatientScreensTest.Boot.class).setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Types the keyword and presses the keyboard's enter key. */
    private static void search(Activity screen, String keyword) {
        EditText input = (EditText) screen.findViewById(R.id.et_search_info);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void patientFoundByNameOpensHisContactDetailAndIsAddedToContacts() throws Exception {
        login();
        CellPatientSearch search = open(CellPatientSearch.class, new Intent());
        final ListView results = (ListView) search.findViewById(R.id.lv_citys);
        search(search, "  ");
        assertEquals("", ((EditText) search.findViewById(R.id.et_search_info)).getText().toString());
        assertEquals(null, results.getAdapter());

        search(search, "赵");
        await(() -> results.getAdapter() != null && texts(results).contains("赵先生"));
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        final CellPatientFansDetail detail = next(search, CellPatientFansDetail.class);
        final TextView contacts = (TextView) detail.findViewById(R.id.tv_bottom_name);
        await(() -> "添加通讯录".equals(contacts.getText().toString()));
        assertEquals("赵先生", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        tap(detail.findViewById(R.id.rl_bottom));
        await(() -> "移除通讯录".equals(contacts.getText().toString()));
    }

    @Test
    public void patientFoundByNumber() throws Exception {
        login();
        CellPatientNumSearch search = open(CellPatientNumSearch.class, new Intent());
        final ListView results = (ListView) search.findViewById(R.id.lv_citys);
        search(search, "13800000003");
        await(() -> results.getAdapter() != null && results.getVisibility() == View.VISIBLE);
        assertEquals("张女士|", texts(results.getAdapter().getView(0, null, results).findViewById(R.id.doctor_name)));
        search(search, "13900000000");
        await(() -> results.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_no_datas).getVisibility());
    }

    @Test
    public void managementListsMyPatientsAndCommonPatients() throws Exception {
        login();
        final CellPatientManagement management = open(CellPatientManagement.class, new Intent());
        final View pages = management.findViewById(R.id.view_pager);
        await(() -> texts(pages).contains("张女士") && texts(pages).contains("赵先生"));
        tap(management.findViewById(R.id.rl_common_patient));
        final View common = ((android.support.v4.view.ViewPager) pages).getChildAt(1);
        await(() -> texts(common).contains("赵先生"));
        assertFalse(texts(common).contains("张女士"));
    }
}
