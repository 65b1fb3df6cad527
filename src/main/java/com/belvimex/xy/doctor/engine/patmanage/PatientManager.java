/*
 * Acts as the front door for patient management: each request method wraps its arguments in a task
 * object and queues it on the shared TaskExecutor, then returns at once. The result reaches the
 * caller only through the callback, which the task invokes from its run method after its request
 * finishes. Most methods are static. Only removePatient and the listener methods use the
 * singleton, because a delete task must carry the notifier that was built over this instance's
 * listener list.
 */
package com.belvimex.xy.doctor.engine.patmanage;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.RequestResultCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.IllnessCasesCallback;
import com.belvimex.xy.doctor.engine.patmanage.listener.OnPageSelectListener;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientChangeNotifier;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.SportsGroupCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.TimelineCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.UserListCallback;
import com.belvimex.xy.doctor.engine.patmanage.callback.UserPageCallback;
import com.belvimex.xy.doctor.engine.patmanage.task.AdviceSaveTask;
import com.belvimex.xy.doctor.engine.patmanage.task.AllPatientsTask;
import com.belvimex.xy.doctor.engine.patmanage.task.AttentionFetchTask;
import com.belvimex.xy.doctor.engine.patmanage.task.AttentionRemoveTask;
import com.belvimex.xy.doctor.engine.patmanage.task.IllnessCasesTask;
import com.belvimex.xy.doctor.engine.patmanage.task.PatientDeleteTask;
import com.belvimex.xy.doctor.engine.patmanage.task.PatientTask;
import com.belvimex.xy.doctor.engine.patmanage.task.PatientsByKeyTask;
import com.belvimex.xy.doctor.engine.patmanage.task.PatientsByNameTask;
import com.belvimex.xy.doctor.engine.patmanage.task.SportsGroupTask;
import com.belvimex.xy.doctor.engine.patmanage.task.TimelineTask;
import com.belvimex.xy.doctor.engine.patmanage.task.UserListTask;
import com.belvimex.xy.doctor.engine.patmanage.task.UserPageTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PatientManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static PatientManager instance = new PatientManager();
    /**
     * A copy-on-write list keeps any iteration over it undisturbed when listeners are added or
     * removed concurrently.
     */
    private List<OnPageSelectListener> listeners = new CopyOnWriteArrayList();
    /**
     * Field initializers run in textual order, so listeners is already assigned here; swapping
     * these two lines would hand the notifier null.
     */
    private PatientChangeNotifier notifier = new PatientChangeNotifier(this.listeners);

    public static PatientManager getInstance() {
        return instance;
    }

    /**
     * The page argument is forwarded unchanged to UserPageTask, which calls
     * PatientApi.getNormalPatients.
     */
    public static void fetchUserPage(int page, int pageSize, UserPageCallback callback) {
        // The page size is always 20, whatever the caller passes.
        TaskExecutor.getInstance().addTask(new UserPageTask(page, 20, callback));
    }

    /**
     * Unlike fetchUserPage, this forwards both page and pageSize as given to UserListTask, which
     * calls getMyPatients.
     */
    public static void fetchUserList(int page, int pageSize, UserListCallback callback) {
        TaskExecutor.getInstance().addTask(new UserListTask(page, pageSize, callback));
    }

    /**
     * Arguments are passed by position: action lands in TimelineTask's startDate field and date in
     * its endDate field.
     */
    public static void fetchTimeline(int patientId, String action, List<String> types, String date, TimelineCallback callback) {
        TaskExecutor.getInstance().addTask(new TimelineTask(patientId, action, types, date, callback));
    }

    /**
     * patientId, date and action fill SportsGroupTask's groupId, type and value fields in that
     * order.
     */
    public static void fetchSportsGroup(int patientId, String date, String action, SportsGroupCallback callback) {
        TaskExecutor.getInstance().addTask(new SportsGroupTask(patientId, date, action, callback));
    }

    /**
     * Posts the advice form through AdviceSaveTask, which uses a plain HttpRequest; the callback
     * gets the raw RequestResult.
     */
    public static void saveAdvice(int patientId, String type, String content, ResultCallback callback) {
        TaskExecutor.getInstance().addTask(new AdviceSaveTask(patientId, type, content, callback));
    }

    /**
     * The two attention calls wrap their requests in TokenRetryRequest and report through
     * RequestResultCallback rather than the plugin ResultCallback.
     */
    public static void fetchAttention(int patientId, RequestResultCallback callback) {
        TaskExecutor.getInstance().addTask(new AttentionFetchTask(patientId, callback));
    }

    public static void fetchPatient(int patientId, PatientCallback callback) {
        TaskExecutor.getInstance().addTask(new PatientTask(patientId, callback));
    }

    public static void fetchAllPatients(PatientListCallback callback) {
        TaskExecutor.getInstance().addTask(new AllPatientsTask(callback));
    }

    /**
     * Both searches return a patient list: searchPatients goes to PatientApi.searchPatient, and
     * searchPatientsByKey goes to getPatientByMobile.
     */
    public static void searchPatients(String name, PatientListCallback callback) {
        TaskExecutor.getInstance().addTask(new PatientsByNameTask(name, callback));
    }

    /**
     * The fixed arguments reach getIllnessCases as page 1 with size Integer.MAX_VALUE, so each
     * call produces a single result for the callback.
     */
    public static void fetchIllnessCases(int page, int pageSize, int patientId, IllnessCasesCallback callback) {
        // Always loads everything from the first page on, ignoring the given paging.
        TaskExecutor.getInstance().addTask(new IllnessCasesTask(1, Integer.MAX_VALUE, patientId, callback));
    }

    public static void searchPatientsByKey(String keyword, PatientListCallback callback) {
        TaskExecutor.getInstance().addTask(new PatientsByKeyTask(keyword, callback));
    }

    public static void removeAttention(int patientId, RequestResultCallback callback) {
        TaskExecutor.getInstance().addTask(new AttentionRemoveTask(patientId, callback));
    }

    /**
     * On a successful delete, the task tells this instance's notifier before it runs the callback.
     */
    public final void removePatient(int patientId, ResultCallback callback) {
        TaskExecutor.getInstance().addTask(new PatientDeleteTask(patientId, callback, this.notifier));
    }

    /**
     * Duplicates are not filtered: adding the same listener twice stores it twice, and
     * removeListener drops only the first occurrence.
     */
    public final void addListener(OnPageSelectListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(OnPageSelectListener listener) {
        this.listeners.remove(listener);
    }
}
