/*
 * Exercises the doctor's own services, namely questions and chats, referral, personal info,
 * certification, activities, wealth, master and apprentice links, forums and events, against a
 * local backend server started for each test. The inner Results class implements every callback
 * interface these calls need, and each of its methods puts the result on one small queue that
 * next(), content() and succeeded() read with a 20-second wait. A fresh Results is passed per call
 * through results(), while the single listener field is registered on QuestionRequests only where
 * a test watches questions being added or removed, and is removed after every test. Tests issue
 * each request and read its result before the next, switching accounts with login() where the
 * other doctor must see the change.
 */
package com.belvimex.xy.doctor.engine;

import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.engine.task.TaskDispatcher;
import com.belvimex.xy.doctor.engine.authentication.AuthenticationEngine;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationImageBean;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationStatusBean;
import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationImageCallback;
import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationStatusCallback;
import com.belvimex.xy.doctor.engine.brand.BrandEngine;
import com.belvimex.xy.doctor.engine.brand.bean.BrandListBean;
import com.belvimex.xy.doctor.engine.brand.callback.BrandListCallback;
import com.belvimex.xy.doctor.engine.events.EventDispatcher;
import com.belvimex.xy.doctor.engine.events.bean.PwEyEvents;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;
import com.belvimex.xy.doctor.engine.events.callback.EventCallback;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreCallback;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreListCallback;
import com.belvimex.xy.doctor.engine.events.callback.StringCallback;
import com.belvimex.xy.doctor.engine.forum.ForumManager;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.doctor.engine.forum.bean.Mygroupsbytype;
import com.belvimex.xy.doctor.engine.forum.callback.GroupListCallback;
import com.belvimex.xy.doctor.engine.forum.callback.MyGroupsCallback;
import com.belvimex.xy.doctor.engine.masapp.DoctorTasks;
import com.belvimex.xy.doctor.engine.masapp.bean.Doctor;
import com.belvimex.xy.doctor.engine.masapp.callback.ApprenticeListCallback;
import com.belvimex.xy.doctor.engine.patmanage.bean.Casedetail;
import com.belvimex.xy.doctor.engine.patmanage.callback.CaseDetailCallback;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.engine.personal.callback.CaseListCallback;
import com.belvimex.xy.doctor.engine.personal.callback.IntegerCallback;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.AddPatientCallback;
import com.belvimex.xy.doctor.engine.question.b.AddPlantCallback;
import com.belvimex.xy.doctor.engine.question.b.ChangeListener;
import com.belvimex.xy.doctor.engine.question.b.InteractListCallback;
import com.belvimex.xy.doctor.engine.question.b.MasterListCallback;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionDoctorListCallback;
import com.belvimex.xy.doctor.engine.question.b.CommuListAltCallback;
import com.belvimex.xy.doctor.engine.question.b.CommuListCallback;
import com.belvimex.xy.doctor.engine.question.b.PatientListCallback;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionListCallback;
import com.belvimex.xy.doctor.engine.question.b.PwEyAskCallback;
import com.belvimex.xy.doctor.engine.question.b.QuestionPrivCallback;
import com.belvimex.xy.doctor.engine.question.b.VoiceAskCallback;
import com.belvimex.xy.doctor.engine.question.bean.EyAskChar;
import com.belvimex.xy.doctor.engine.question.bean.EyAskImage;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;
import com.belvimex.xy.doctor.engine.question.bean.Getinteractlist;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.doctor.engine.question.bean.Master;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestionlist;
import com.belvimex.xy.doctor.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.doctor.engine.question.bean.PatientBean;
import com.belvimex.xy.doctor.engine.wealth.WealthManager;
import com.belvimex.xy.doctor.engine.wealth.bean.MyPoints;
import com.belvimex.xy.doctor.engine.wealth.bean.MyWealth;
import com.belvimex.xy.doctor.engine.wealth.bean.Wealth;
import com.belvimex.xy.doctor.engine.wealth.callback.PointsCallback;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthCallback;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthListCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The doctor's own services through the engine's entry points, as the screens call them, in the
 * real app against the backend stand-in: questions and chats, referral, personal info,
 * certification, activities, wealth, masters and apprentices, forum and events.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorServicesTest {
    private BackendServer server;
    /**
     * Capacity 4: add() throws once four results wait unread, so each result is read before the
     * next request is made.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);
    /**
     * A fixed instance, so the removeListener in teardown matches the one a test registered;
     * teardown removes it even in tests that never added it.
     */
    private final Results listener = new Results();

    /**
     * Each call gives a new callback, but all of them share the one queue, so the instance passed
     * matters only for which interface the engine sees.
     */
    private Results results() {
        return new Results();
    }

    /** Every engine callback in these tests: hands the result to the test thread. */
    private final class Results implements ResultCallback, PlatQuestionListCallback, QuestionPrivCallback,
            CommuListAltCallback, CommuListCallback, AddPlantCallback, AddPatientCallback, PatientListCallback,
            VoiceAskCallback, PwEyAskCallback, ChangeListener, PlatQuestionDoctorListCallback, InteractListCallback,
            MasterListCallback, BrandListCallback, UserCallback, IntegerCallback, CaseListCallback,
            CaseDetailCallback, PointsCallback, WealthCallback, WealthListCallback,
            com.belvimex.xy.doctor.engine.masapp.callback.MasterListCallback,
            ApprenticeListCallback, AuthenticationImageCallback, AuthenticationStatusCallback, MyGroupsCallback,
            GroupListCallback, EventCallback, MedicineStoreCallback, MedicineStoreListCallback, StringCallback {
        public void onResult(RequestResult result) {
            results.add(result);
        }

        public void onResult(RequestContentResult result) {
            results.add(result);
        }

        /**
         * The question listener's events are queued as strings naming the question id, compared
         * directly against "added 7" or "removed 7".
         */
        public void onAdded(int qid) {
            results.add("added " + qid);
        }

        public void onRemoved(int qid) {
            results.add("removed " + qid);
        }

        /**
         * The points, wealth and forum callbacks use named methods, each queuing its result as
         * onResult does.
         */
        public void onPointsLoaded(RequestContentResult result) {
            results.add(result);
        }

        public void onWealthLoaded(RequestContentResult result) {
            results.add(result);
        }

        public void onWealthListLoaded(RequestContentResult result) {
            results.add(result);
        }

        public void onMyGroupsLoaded(RequestContentResult result) {
            results.add(result);
        }

        public void onGroupsLoaded(RequestContentResult result) {
            results.add(result);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        // The listener is removed before the server stops, so the QuestionRequests singleton does
        // not keep it for later tests in this JVM.
        QuestionRequests.getInstance().removeListener(listener);
        server.stop();
    }

    private <T> T next() throws InterruptedException {
        Object result = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no result", result != null);
        return (T) result;
    }

    private <T> T content() throws InterruptedException {
        RequestContentResult<T> result = next();
        assertTrue(result.getMsg(), result.getResultCode().isSuccess());
        return result.getContent();
    }

    /**
     * Reads the next result as a RequestResult and reports success, leaving the assertion to the
     * caller so an expected failure can be checked too.
     */
    private boolean succeeded() throws InterruptedException {
        return this.<RequestResult>next().getResultCode().isSuccess();
    }

    /**
     * Writes a small PNG to a temp file; the tests that call it run in NATIVE graphics mode, so
     * Bitmap encoding uses real native graphics code.
     */
    private File picture() throws Exception {
        File picture = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        // An 8×8 ARGB bitmap; PNG is lossless, so the quality argument 100 has no effect.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return picture;
    }

    /**
     * Lists the logged-in doctor's platform questions; tests compare its size before and after a
     * change.
     */
    private List<Getplatquestionlist> questions() throws InterruptedException {
        QuestionRequests.getInstance().queryPlatQuestions(0, 1, 0, results());
        return content();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerPostsToTheQuestionAndOthersQuestionsStayClosed() throws Exception {
        login("13800000001");
        // Three questions to start with; question 7's privileges then allow referral.
        assertEquals(3, questions().size());
        QuestionRequests.getInstance().queryQuestionPriv(7, results());
        assertEquals(1, this.<Getquestionpriv>content().getAllow_referral());
        // Registering the listener makes each answer also queue "added 7" ahead of the request's
        // own result.
        QuestionRequests.getInstance().addListener(listener);

        // A text answer (type 0) to question 7; both the listener event and the result are read.
        QuestionRequests.getInstance().addPlant(7, 0, "少盐饮食，按时服药", null, null, results());
        assertEquals("added 7", next());
        content();
        // The image body's local file points at the temp PNG to upload.
        EMImageMessageBody image = new EMImageMessageBody();
        image.setImageFile(new LocalImageHelper.LocalFile());
        image.getImageFile().setOriginalUri(picture().getPath());
        // The upload fills in the image file's image_url, which the image answer (type 2) then
        // sends.
        QuestionRequests.uploadQuestionImage(0, image, results());
        content();
        QuestionRequests.getInstance().addPlant(7, 2, null, null, image.getImageFile().getImage_url(), results());
        assertEquals("added 7", next());
        content();
        // The conversation holds three messages: the existing one, the text at index 1 with
        // position 1, and the image at index 2.
        QuestionRequests.getInstance().queryCommunicationsByType(7, 1, 0, 20, "0.0", results());
        List<Getcommulist> talk = content();
        assertEquals(3, talk.size());
        assertEquals("少盐饮食，按时服药", ((EyAskChar) talk.get(1).getMessage()).getAsk_content());
        assertEquals(1, talk.get(1).getPosition());
        assertEquals(image.getImageFile().getImage_url(), ((EyAskImage) talk.get(2).getMessage()).getAsk_img_url().getImage_url());
        QuestionRequests.getInstance().queryPlatDoctors(7, 0, 0, results());
        assertEquals(1, this.<List<Getplatquestiondoctorlist>>content().get(0).getDoctor().getUid());
        // The interaction list for patient 3 has question 7 first.
        QuestionRequests.getInstance().queryInteractions(3, 1, 1, results());
        assertEquals(7, this.<List<Getinteractlist>>content().get(0).getQid());

        // Question 9's privileges are refused to this doctor.
        QuestionRequests.getInstance().queryQuestionPriv(9, results());
        assertFalse(this.<RequestResult>next().getResultCode().isSuccess());
        // An answer with no content fails; succeeded() reads a RequestResult, so an "added 7"
        // string queued first would fail the cast, and the listener must stay silent here.
        QuestionRequests.getInstance().addPlant(7, 0, null, null, null, results());
        assertFalse(succeeded());
    }

    @Test
    public void referralMovesTheQuestionToTheOtherDoctor() throws Exception {
        login("13800000001");
        QuestionRequests.getInstance().addListener(listener);
        // The first master matching the search term becomes the referral target.
        QuestionRequests.queryMasters(1, 20, "李", results());
        int to = this.<List<Master>>content().get(0).getMaster_id();
        // The listener's "removed 7" comes before the referral's result, and the doctor's list
        // drops from three to two.
        QuestionRequests.getInstance().addReferral(7, to, 0, results());
        assertEquals("removed 7", next());
        assertTrue(succeeded());
        assertEquals(2, questions().size());
        // A second referral of the same question fails.
        QuestionRequests.getInstance().addReferral(7, 2, 0, results());
        assertFalse(succeeded());

        login("13800000002");
        // The other doctor now sees three questions.
        assertEquals(3, questions().size());
    }

    @Test
    public void chatWithAPatientTakesTextAndVoiceAndLeavesTheListWhenDeleted() throws Exception {
        login("13800000001");
        // A text message (type 0) to patient 3; the -1 and null arguments are left unset.
        QuestionRequests.getInstance().addPatient(3, 0, "明天来复查", null, null, -1, -1, -1, -1, null, results());
        content();
        // Three bytes are enough for the upload, whose returned net URL ends with the file's name.
        File voice = File.createTempFile("answer", ".amr");
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        EMVoiceMessageBody body = new EMVoiceMessageBody();
        body.setLocalUrl(voice.getPath());
        QuestionRequests.getInstance().uploadQuestionVoice(2, body, results());
        content();
        assertTrue(body.getNetUrl().endsWith(voice.getName()));
        // The voice message (type 1) sends the URL returned by the upload.
        QuestionRequests.getInstance().addPatient(3, 1, null, body.getNetUrl(), null, -1, -1, -1, -1, null, results());
        content();

        // A page size of Integer.MAX_VALUE fetches every chat partner in one page.
        QuestionRequests.queryPatients(1, Integer.MAX_VALUE, 0, results());
        PatientBean patient = this.<List<PatientBean>>content().get(0);
        assertEquals(3, patient.getPatient_id());
        // Patient 3's count is 3, matching the three communications queried next.
        assertEquals(3, patient.getCount());
        QuestionRequests.getInstance().queryCommunications(3, 0, 0, results());
        assertEquals(3, this.<List<Getcommulist>>content().size());
        // Patient 5 is refused.
        QuestionRequests.getInstance().addPatient(5, 0, "你好", null, null, -1, -1, -1, -1, null, results());
        assertFalse(this.<RequestResult>next().getResultCode().isSuccess());

        // Deleting the chat user removes patient 3 from the list entirely.
        QuestionRequests.getInstance().deleteQuestionUser(3, results());
        assertTrue(succeeded());
        QuestionRequests.queryPatients(1, Integer.MAX_VALUE, 0, results());
        assertTrue(this.<List<PatientBean>>content().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalInfoSavedIsReadBackAndANewDoctorAwaitsReview() throws Exception {
        login("13800000001");
        File portrait = picture();
        // The uploaded portrait's URL later ends with the temp file's name.
        PersonalManager.getInstance().uploadPortrait(portrait.getPath(), results());
        assertTrue(succeeded());
        PersonalManager.getInstance().submitUserInfo(1, 2, 3, "糖尿病", "110000", "1980-02-03", 1, "朝阳区", "10年", results());
        assertTrue(succeeded());
        // Reads back the saved fields; the birth year 1980 comes from the submitted date string.
        PersonalManager.getInstance().submitStatusTask(results());
        User user = content();
        assertEquals("糖尿病", user.getExpertise());
        assertEquals(1980, user.getByear());
        assertTrue(user.getHeadicon().getImage_url().endsWith(portrait.getName()));
        // submitPatientTask is overloaded by callback type, and Results implements both, so the
        // cast picks the overload: a case list for patient 3 here, then one case's detail by its
        // id.
        PersonalManager.getInstance().submitPatientTask(3, (CaseListCallback) results());
        CaseList first = this.<List<CaseList>>content().get(0);
        PersonalManager.getInstance().submitPatientTask(first.getId(), (CaseDetailCallback) results());
        assertEquals("张女士", this.<Casedetail>content().getName());
        // Patient 5's cases are refused.
        PersonalManager.getInstance().submitPatientTask(5, (CaseListCallback) results());
        assertFalse(this.<RequestResult>next().getResultCode().isSuccess());

        // The second account's bound value reads 0 before and 2 after saving the profile copied
        // from the first account under a new name.
        login("13800000009");
        PersonalManager.getInstance().submitBoundTask(results());
        assertEquals(0, this.<Integer>content().intValue());
        user.setName("赵医生");
        PersonalManager.getInstance().submitUserUpdate(user, results());
        assertTrue(succeeded());
        PersonalManager.getInstance().submitBoundTask(results());
        assertEquals(2, this.<Integer>content().intValue());
        // submitRemoveTask returns the profile, now carrying the new name.
        PersonalManager.getInstance().submitRemoveTask(results());
        assertEquals("赵医生", this.<User>content().getName());
    }

    @Test
    public void certificationPhotoIsUnderReviewOnceUploaded() throws Exception {
        login("13800000001");
        // Before any upload the status call reports the uncertified state.
        AuthenticationEngine.getInstance().requestStatus("file:///sdcard/auth.jpg", results());
        assertEquals("未认证", this.<AuthenticationStatusBean>content().getImage_state());
        // A null image path fails.
        AuthenticationEngine.getInstance().requestImage(null, results());
        assertFalse(this.<RequestResult>next().getResultCode().isSuccess());

        AuthenticationEngine.getInstance().requestImage("/sdcard/auth.jpg", results());
        String url = this.<AuthenticationImageBean>content().getImage_url();
        // After uploading, the status reports the in-progress state and echoes the uploaded URL as
        // image_path.
        AuthenticationEngine.getInstance().requestStatus(url, results());
        AuthenticationStatusBean status = content();
        assertEquals("认证中", status.getImage_state());
        assertEquals(url, status.getImage_path());
    }

    @Test
    public void createdActivityIsListed() throws Exception {
        login("13800000001");
        // Creates an activity; the same request with an empty name fails.
        BrandEngine.getInstance().requestBrandList("社区义诊", "2024-01-01", "2099-12-31", "社区中心", 30, "免费测血压", "", results());
        assertTrue(succeeded());
        BrandEngine.getInstance().requestBrandList("", "2024-01-01", "2099-12-31", "社区中心", 30, "", "", results());
        assertFalse(succeeded());

        BrandEngine.getInstance().requestBrands(results());
        List<BrandListBean> brands = content();
        assertEquals(1, brands.size());
        assertEquals("社区义诊", brands.get(0).getActivity_name());
        // The listing holds the one created activity, whose state time is 1.
        assertEquals(1, brands.get(0).getActivity_statetime());
    }

    @Test
    public void claimedTaskRewardsMakeTheWealth() throws Exception {
        login("13800000001");
        // Claims task reward 2; the points, wealth and record checks then expect 140, a next id of
        // "200" and a single record of 20.
        TaskDispatcher.addRequestTask(2, results());
        assertTrue(succeeded());

        WealthManager.getInstance().loadPoints(results());
        assertEquals(140, this.<MyPoints>content().getMypoint());
        WealthManager.getInstance().loadWealth(results());
        assertEquals("200", this.<MyWealth>content().getNextid());
        WealthManager.getInstance().loadWealthList(1, "", "", 1, 20, results());
        List<Wealth> records = content();
        assertEquals(1, records.size());
        assertEquals(20, records.get(0).getAffect());
    }

    @Test
    public void masterAndApprenticeSeeEachOtherUntilTheRelationIsEnded() throws Exception {
        login("13800000001");
        // As the first doctor, the master list's first entry has uid 2.
        DoctorTasks.getInstance().getMasterList(1, 20, results());
        assertEquals(2, this.<List<Doctor>>content().get(0).getUid());

        login("13800000002");
        // The second doctor ends the apprentice link with uid 1; a repeat fails because the link
        // is gone, and the apprentice list is empty.
        DoctorTasks.getInstance().deleteRelation(1, "apprentice", results());
        assertTrue(succeeded());
        DoctorTasks.getInstance().deleteRelation(1, "apprentice", results());
        assertFalse(succeeded());
        DoctorTasks.getInstance().getApprenticeList(1, 20, results());
        assertTrue(this.<List<Doctor>>content().isEmpty());
    }

    @Test
    public void onlyTheCreatorDismissesAForum() throws Exception {
        login("13800000001");
        // The first of this doctor's groups is read by name; dismissing forum 1 fails, forum 2
        // succeeds, and the doctor's list is then empty.
        ForumManager.getInstance().getMyGroups(0, 1, 20, results());
        assertEquals("康复训练", this.<List<Mygroupsbytype>>content().get(0).getName());
        ForumManager.getInstance().dismissForum(1, results());
        assertFalse(succeeded());
        ForumManager.getInstance().dismissForum(2, results());
        assertTrue(succeeded());
        ForumManager.getInstance().getMyGroups(0, 1, 20, results());
        assertTrue(this.<List<Mygroupsbytype>>content().isEmpty());

        login("13800000002");
        // The other doctor's recommended groups are empty too.
        ForumManager.getInstance().getRecommendedGroups(1, 20, results());
        assertTrue(this.<List<Getrecommendgroups>>content().isEmpty());
    }

    @Test
    public void signingUpForAnEventAwaitsReviewOnce() throws Exception {
        login("13800000001");
        // queryMedicineStore is overloaded by callback type; with a StringCallback it signs up for
        // event 1 and returns "0".
        EventDispatcher.queryMedicineStore(1, (StringCallback) results());
        assertEquals("0", this.<String>content());
        // A second sign-up for event 1 fails, as does one for event 2, while the event itself
        // still reports is_enrolled "0".
        EventDispatcher.queryMedicineStore(1, (StringCallback) results());
        assertFalse(this.<RequestResult>next().getResultCode().isSuccess());
        EventDispatcher.queryMedicineStore(2, (StringCallback) results());
        assertFalse(this.<RequestResult>next().getResultCode().isSuccess());
        EventDispatcher.queryEvent(1, results());
        assertEquals("0", this.<PwEyEvents>content().getIs_enrolled());

        // The store list for event 1 holds one store, which is then fetched by id through the
        // MedicineStoreCallback overload.
        EventDispatcher.queryMedicineStoreList(1, 2, 1, 20, results());
        List<PwEyMedicineDtcstore> stores = content();
        assertEquals(1, stores.size());
        EventDispatcher.queryMedicineStore(stores.get(0).getId(), (MedicineStoreCallback) results());
        assertEquals("康民药店", this.<PwEyMedicineDtcstore>content().getName());
    }
}
