/*
 * Entry point for question-related server calls: each method wraps its arguments in a task and
 * hands it to the shared QuestionTaskRunner, and the task later calls the API and passes the
 * result to the given callback. Queries, uploads and the delete are static. The three instance
 * methods, referral, patient and plant, also give their tasks this instance's ChangeNotifier,
 * which tells the registered ChangeListeners after a successful result. Listeners are registered
 * on the singleton returned by getInstance, and only those three calls notify them.
 */
package com.belvimex.xy.doctor.engine.question;

import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.doctor.engine.question.b.AddPatientCallback;
import com.belvimex.xy.doctor.engine.question.b.AddPlantCallback;
import com.belvimex.xy.doctor.engine.question.b.AttentionListCallback;
import com.belvimex.xy.doctor.engine.question.b.ChangeListener;
import com.belvimex.xy.doctor.engine.question.b.ChangeNotifier;
import com.belvimex.xy.doctor.engine.question.b.CommuListAltCallback;
import com.belvimex.xy.doctor.engine.question.b.CommuListCallback;
import com.belvimex.xy.doctor.engine.question.b.InteractListCallback;
import com.belvimex.xy.doctor.engine.question.b.MasterListCallback;
import com.belvimex.xy.doctor.engine.question.b.PatientListCallback;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionDoctorListCallback;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionListCallback;
import com.belvimex.xy.doctor.engine.question.b.PwEyAskCallback;
import com.belvimex.xy.doctor.engine.question.b.QuestionPrivCallback;
import com.belvimex.xy.doctor.engine.question.b.VoiceAskCallback;
import com.belvimex.xy.doctor.engine.question.task.AddPatientTask;
import com.belvimex.xy.doctor.engine.question.task.AddPlantTask;
import com.belvimex.xy.doctor.engine.question.task.DeleteQuestionUserTask;
import com.belvimex.xy.doctor.engine.question.task.GetAttentionListTask;
import com.belvimex.xy.doctor.engine.question.task.GetCommuFilterTask;
import com.belvimex.xy.doctor.engine.question.task.GetCommuListTask;
import com.belvimex.xy.doctor.engine.question.task.GetInteractListTask;
import com.belvimex.xy.doctor.engine.question.task.GetMasterListTask;
import com.belvimex.xy.doctor.engine.question.task.GetPatientListTask;
import com.belvimex.xy.doctor.engine.question.task.GetPlatQuestionDoctorListTask;
import com.belvimex.xy.doctor.engine.question.task.GetPlatQuestionListTask;
import com.belvimex.xy.doctor.engine.question.task.GetQuestionPrivTask;
import com.belvimex.xy.doctor.engine.question.task.ReferralTask;
import com.belvimex.xy.doctor.engine.question.task.UploadImageQuestionTask;
import com.belvimex.xy.doctor.engine.question.task.VoiceAskTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QuestionRequests {
	/**
	 * Created eagerly when the class loads; getInstance always returns this same object, so its
	 * listener list and notifier exist from then on.
	 */
	private static QuestionRequests instance = new QuestionRequests();

	public static QuestionRequests getInstance() {
		return instance;
	}

    /**
     * timeout and pageSize go to GetPatientListTask unchanged, which passes them to the API in the
     * same order.
     */
    public static void queryPatients(int doctorId, int timeout, double pageSize, PatientListCallback request) {
		QuestionTaskRunner.getInstance().addTask(
				new GetPatientListTask(doctorId, timeout, pageSize, request));
	}
	
	public static void queryCommunications(int doctorId, int pageIndex, double lastTime, CommuListCallback request) {
		QuestionTaskRunner.getInstance().addTask(
				new GetCommuListTask(doctorId, pageIndex, lastTime, request));
	}
	
	/**
	 * The task passes lastTime before pageIndex to the API, the reverse of this parameter order,
	 * so keep both sides in step when editing either.
	 */
	public static void queryPlatQuestions(int doctorId, int pageIndex, double lastTime, PlatQuestionListCallback request) {
		QuestionTaskRunner.getInstance().addTask(
				new GetPlatQuestionListTask(doctorId, pageIndex, lastTime, request));
	}
	
	/**
	 * qid, direction, limit and createTime are forwarded as given to the API's platform
	 * communication list call; no range checks happen on this side.
	 */
	public static void queryCommunicationsByType(int qid, int doctorId, int direction, int limit, String createTime, CommuListAltCallback request) {
		QuestionTaskRunner.getInstance().addTask(
                new GetCommuFilterTask(qid, doctorId, direction, limit, createTime, request));
	}
	
	public static void queryInteractions(int patientId, int page, int perpage, InteractListCallback request) {
		QuestionTaskRunner.getInstance().addTask(
                new GetInteractListTask(patientId, page, perpage, request));
	}

	public static void queryPlatDoctors(int questionId, int page, int size, PlatQuestionDoctorListCallback request) {
		QuestionTaskRunner.getInstance().addTask(
				new GetPlatQuestionDoctorListTask(questionId, page, size, request));
	}
	
	public static void queryAttentions(int doctorId, int pageSize, String keyword, AttentionListCallback request) {
        QuestionTaskRunner.getInstance().addTask(
                new GetAttentionListTask(doctorId, 20, keyword, request));
	}
	
	public static void queryMasters(int doctorId, int size, String keyword, MasterListCallback request) {
		QuestionTaskRunner.getInstance().addTask(
				new GetMasterListTask(doctorId, 20, keyword, request));
	}
	
	/**
	 * On a successful upload the task writes the returned URLs and a display size into
	 * imageMessageBody before calling back, so the body is changed in place from the task.
	 */
	public static void uploadQuestionImage(int questionId, EMImageMessageBody imageMessageBody, PwEyAskCallback request) {
		QuestionTaskRunner.getInstance().addTask(
                new UploadImageQuestionTask(questionId, imageMessageBody, request));
	}
	
	public static void uploadQuestionVoice(int questionId, EMVoiceMessageBody voiceMessageBody, VoiceAskCallback request) {
		QuestionTaskRunner.getInstance().addTask(
                new VoiceAskTask(questionId, voiceMessageBody, request));
	}

    /**
     * Unlike the instance methods below, this delete goes out as a direct authenticated HTTP
     * request and no ChangeListener is told.
     */
    public static void deleteQuestionUser(int patientId, ResultCallback request) {
		QuestionTaskRunner.getInstance().addTask(
                new DeleteQuestionUserTask(patientId, request));
	}

    public static void queryQuestionPriv(int questionId, QuestionPrivCallback request) {
		QuestionTaskRunner.getInstance().addTask(
                new GetQuestionPrivTask(questionId, request));
	}

    /**
     * On a successful referral the task calls notifyRemoved with questionId before the callback
     * runs, so registered listeners hear of it first.
     */
    public final void addReferral(int questionId, int toUid, int point, ResultCallback request) {
        QuestionTaskRunner.getInstance().addTask(
                new ReferralTask(questionId, toUid, point, request,
                        dispatcher));
    }

    /**
     * On success the task calls notifyAdded with userId, not pcid, before the callback runs.
     */
    public final void addPatient(int userId, int pcid, String exPhone, String exIdcode, String exName, int sex, int age, int status, int isMeetDoctor, String mobile, AddPatientCallback request) {
        QuestionTaskRunner.getInstance().addTask(
				new AddPatientTask(userId, pcid, exPhone, exIdcode, exName, sex, age, status, isMeetDoctor, mobile, request, dispatcher));
	}
	
	/**
	 * On success the task calls notifyAdded with iAskId, before the callback runs.
	 */
	public final void addPlant(int iAskId, int iDoctorId, String sIsOpen, String sPrice, String sContent, AddPlantCallback request) {
        QuestionTaskRunner.getInstance().addTask(
				new AddPlantTask(iAskId, iDoctorId, sIsOpen, sPrice, sContent, request,
						dispatcher));
	}

    /**
     * Must stay declared before dispatcher: instance fields initialize in order, so swapping them
     * would hand ChangeNotifier a null list. CopyOnWriteArrayList lets add and remove run
     * concurrently with iteration over the list.
     */
    private List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
	private ChangeNotifier dispatcher = new ChangeNotifier(listeners);

    /**
     * Duplicates are allowed: adding the same listener twice keeps two entries, and removeListener
     * drops only the first.
     */
    public final void addListener(ChangeListener listener) {
		listeners.add(listener);
	}

    public final void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}
}
