/*
 * Calls the doctor engine's managers directly, as screens do, against a local backend server
 * started for each test, and checks what comes back through the callbacks. One inner class
 * implements every callback interface used and puts each result on a small shared queue; next()
 * waits up to 20 seconds for the following item, and content() also asserts success and unwraps
 * the payload. Each test logs in with ScreenTestSupport.login before calling managers, and may
 * switch accounts partway through. Results are read in the order the engine delivers them, so each
 * request is read back before the next is issued.
 */
package com.belvimex.xy.doctor.engine;

import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvimex.plugin.PluginTestApplication;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpPatientBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpPatientCallback;
import com.belvimex.xy.doctor.engine.grounp.manager.GrounpManager;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.bean.HealthPathBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.DrugCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.HealthPathCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.RehabilitationChildCallback;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyMoodInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimelineInfoWrap;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.TimelineCallback;
import com.belvimex.xy.doctor.engine.patmanage.listener.OnPageSelectListener;
import com.belvimex.xy.doctor.engine.questionnaire.QuestionnaireManager;
import com.belvimex.xy.doctor.engine.questionnaire.bean.QuestionnaireListBean;
import com.belvimex.xy.doctor.engine.questionnaire.callback.QuestionnaireListCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DefaultHealthBaseInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Drug;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DrugPlan;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationChildInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The doctor engine's jobs through its managers, as the screens call them, against the backend
 * stand-in: patients, their timeline, patient groups, rehabilitation paths and questionnaires.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class DoctorEngineTest {
    private BackendServer server;
    /**
     * Capacity 4: add() throws IllegalStateException once four results wait unread, which the
     * tests avoid by reading each result before the next request.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

    /** Every engine callback in these tests: hands the result to the test thread. */
    private final class Results implements ResultCallback, RequestResultListener, PatientListCallback, PatientCallback,
            TimelineCallback, GrounpBaseCallback, GrounpPatientCallback,
            com.belvimex.xy.doctor.engine.grounp.callback.PatientListCallback, HealthPathCallback,
            RehabilitationChildCallback, DrugCallback, QuestionnaireListCallback, OnPageSelectListener {
        /**
         * Both onResult overloads put their result on the same queue, so the test sees results in
         * delivery order whatever interface the engine called.
         */
        public void onResult(RequestResult result) {
            results.add(result);
        }

        public void onResult(RequestContentResult result) {
            results.add(result);
        }

        /**
         * Page-select events are queued as the bare patient id, so a test reads them as an
         * Integer, not as a request result.
         */
        public void onPageSelect(int patientId) {
            results.add(patientId);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * poll returns null after 20 seconds with nothing queued, which fails with "no result"; the
     * unchecked cast lets the caller name the expected type, and a wrong guess surfaces as a
     * ClassCastException where the value is used.
     */
    private <T> T next() throws InterruptedException {
        Object result = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no result", result != null);
        return (T) result;
    }

    /**
     * The failure message is the server's own, so a refused request shows its reason in the test
     * report.
     */
    private <T> T content() throws InterruptedException {
        RequestContentResult<T> result = next();
        assertTrue(result.getMsg(), result.getResultCode().isSuccess());
        return result.getContent();
    }

    @Test
    public void patientWhoAddsTheDoctorIsListedAndFound() throws Exception {
        login("13800000006");
        // Task 1 is submitted under the first account, and its result is read so the queue is
        // empty before switching to the doctor.
        DoctorTaskManager.getInstance().submitTask(1, new Results());
        assertTrue(this.<RequestResult>next().getResultCode().isSuccess());
        login("13800000001");

        PatientManager.getInstance().fetchAllPatients(new Results());
        // The doctor's list then holds three patients, and searching by the surname character
        // finds only patient 6.
        assertEquals(3, this.<List<Patient>>content().size());
        PatientManager.getInstance().searchPatients("周", new Results());
        List<Patient> found = content();
        assertEquals(1, found.size());
        assertEquals(6, found.get(0).getPatient_id());
    }

    @Test
    public void removedPatientReachesThePageListenersAndIsNoLongerTheDoctors() throws Exception {
        login("13800000001");
        // The listener stays registered on the PatientManager singleton and receives onPageSelect
        // for a removed patient.
        PatientManager.getInstance().addListener(new Results());

        PatientManager.getInstance().removePatient(4, new Results());

        // The page listener's id 4 is queued before the removal's own result, and the order of
        // these two reads depends on that.
        assertEquals(4, (int) this.<Integer>next());
        assertTrue(this.<RequestResult>next().getResultCode().isSuccess());
        PatientManager.getInstance().fetchPatient(4, new Results());
        // Once removed, fetching patient 4 fails with the backend's not-your-patient message.
        assertEquals("不是您的患者", this.<RequestResult>next().getMsg());
    }

    @Test
    public void adviceSavedShowsInTheTimeline() throws Exception {
        login("13800000001");
        // Saves advice of type "mood" for patient 3.
        PatientManager.getInstance().saveAdvice(3, "mood", "保持心情舒畅", new Results());
        assertTrue(this.<RequestResult>next().getResultCode().isSuccess());

        // Only the "mood" type is requested, so the advice just saved is the single timeline
        // entry.
        PatientManager.getInstance().fetchTimeline(3, null, Arrays.asList("mood"), "", new Results());

        TimelineInfoWrap timeline = content();
        assertEquals(1, timeline.getTimeline_info().size());
        // The advice sits as the first data item of the first timeline entry and is read as
        // PwEyMoodInfo.
        PwEyMoodInfo advice = (PwEyMoodInfo) timeline.getTimeline_info().get(0).getDatas().get(0).getData();
        assertEquals("保持心情舒畅", advice.getContent());
    }

    @Test
    public void groupHoldsItsPatientsIsRenamedAndDeleted() throws Exception {
        login("13800000001");
        // Makes a group holding patients 3 and 4; only the call's success is checked here.
        GrounpManager.getInstance().loadGrounpList("高血压组", "", Arrays.asList(3, 4), new Results());
        content();
        // The group list comes back with the new group first; its dug_id is used for every later
        // call.
        GrounpManager.getInstance().loadPatientList("", 1, 20, 0, new Results());
        GrounpPatientBean group = this.<List<GrounpPatientBean>>content().get(0);
        GrounpManager.getInstance().loadPatients(group.getDug_id(), new Results());
        assertEquals(2, this.<List<Patient>>content().size());

        // Renames the same group and sets its members to patient 3 alone.
        GrounpManager.getInstance().loadGrounpMembers(group.getDug_id(), "复诊组", "", Arrays.asList(3), new Results());
        content();
        GrounpManager.getInstance().loadPatientList("", 1, 20, 0, new Results());
        assertEquals("复诊组", this.<List<GrounpPatientBean>>content().get(0).getDug_name());
        GrounpManager.getInstance().deleteGroup(group.getDug_id(), new Results());
        content();
        GrounpManager.getInstance().loadPatientList("", 1, 20, 0, new Results());
        // After the delete, the group list is empty.
        assertEquals(0, this.<List<GrounpPatientBean>>content().size());
    }

    @Test
    public void groupWithAnotherDoctorsPatientIsRefused() throws Exception {
        login("13800000001");
        // Patient 5 is not this doctor's, so the whole group request is refused.
        GrounpManager.getInstance().loadGrounpList("组", "", Arrays.asList(5), new Results());

        assertEquals("不是您的患者", this.<RequestResult>next().getMsg());
    }

    @Test
    public void pathWithItsDrugPlanIsSavedReadChangedAndDeleted() throws Exception {
        login("13800000001");
        // The first catalogue match supplies the medicine id and name copied into the plan item.
        HealthPathManager.getInstance().fetchDrugs("阿司匹林", 10, new Results());
        Drug drug = this.<List<Drug>>content().get(0);
        DrugPlan item = new DrugPlan();
        item.setMedicine_id(drug.getMedicine_id());
        item.setMedicine_name(drug.getMedicine_name());
        RehabilitationChildInfo plan = new RehabilitationChildInfo();
        // The child plan is marked as a drug plan, and its items are read back as DrugPlan.
        plan.setRpp_type(RehabilitationChildInfo.DRUG_PLAN_TYPE);
        plan.setItem_arr(new ArrayList<DefaultHealthBaseInfo>(Collections.singletonList(item)));
        RehabilitationInfo path = new RehabilitationInfo();
        path.setRp_name("高血压康复");
        path.setRpp_plan(new ArrayList<RehabilitationChildInfo>(Collections.singletonList(plan)));
        HealthPathManager.getInstance().addRehabilitation(path, new Results());
        assertTrue(this.<RequestResult>next().getResultCode().isSuccess());

        HealthPathManager.getInstance().fetchHealthPaths(0, 20, 0, new Results());
        HealthPathBean saved = this.<List<HealthPathBean>>content().get(0);
        HealthPathManager.getInstance().fetchRehabilitationChildren(saved.getRp_id(), new Results());
        // Reading the saved path's children returns the drug item with the catalogue's full
        // medicine name.
        DrugPlan read = (DrugPlan) this.<List<RehabilitationChildInfo>>content().get(0).getItem_arr().get(0);
        assertEquals("阿司匹林肠溶片", read.getMedicine_name());

        // The same path object is reused for the update, now carrying the saved rp_id so the
        // change applies to the stored path.
        path.setRp_id(saved.getRp_id());
        path.setRp_name("高血压半年康复");
        HealthPathManager.getInstance().updateRehabilitation(path, new Results());
        assertTrue(this.<RequestResult>next().getResultCode().isSuccess());
        HealthPathManager.getInstance().fetchHealthPaths(0, 20, 0, new Results());
        assertEquals("高血压半年康复", this.<List<HealthPathBean>>content().get(0).getRp_name());
        HealthPathManager.getInstance().deleteRehabilitation(saved.getRp_id(), new Results());
        assertTrue(this.<RequestResult>next().getResultCode().isSuccess());
        HealthPathManager.getInstance().fetchHealthPaths(0, 20, 0, new Results());
        // After deletion the doctor has no paths left.
        assertEquals(0, this.<List<HealthPathBean>>content().size());
    }

    @Test
    public void deletedQuestionnaireLeavesTheList() throws Exception {
        login("13800000001");
        // Deletes questionnaire 1; the remaining list should then hold one survey.
        QuestionnaireManager.getInstance().deleteQuestionnaire(1, new Results());
        assertTrue(this.<RequestResult>next().getResultCode().isSuccess());

        QuestionnaireManager.getInstance().loadQuestionnaireList(new Results());

        List<QuestionnaireListBean> list = content();
        assertEquals(1, list.size());
        assertEquals("用药依从性调查", list.get(0).getSurvey_name());
    }
}
