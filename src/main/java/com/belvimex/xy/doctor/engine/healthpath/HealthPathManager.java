/*
 * Entry point for health-path work. Each static method packs its arguments into a PoolTask, hands
 * it to the shared HealthPathExecutor and returns nothing. The task then calls HealthPathApi, or
 * sends its own request in the case of deletion, and gives the result to the supplied callback.
 * Results therefore reach the caller only through callbacks. Some arguments are fixed or renamed
 * on the way in, as noted at each call.
 */
package com.belvimex.xy.doctor.engine.healthpath;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.DepartDiseaseCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.DrugCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.HealthPathCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.IpcateCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.PatientCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.RecommendPathCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.RehabilitationChildCallback;
import com.belvimex.xy.doctor.engine.healthpath.task.AddRehabilitationTask;
import com.belvimex.xy.doctor.engine.healthpath.task.DeleteRehabilitationTask;
import com.belvimex.xy.doctor.engine.healthpath.task.FetchDepartDiseasesTask;
import com.belvimex.xy.doctor.engine.healthpath.task.FetchDrugsTask;
import com.belvimex.xy.doctor.engine.healthpath.task.FetchHealthPathsTask;
import com.belvimex.xy.doctor.engine.healthpath.task.FetchIpcatesTask;
import com.belvimex.xy.doctor.engine.healthpath.task.FetchPatientsTask;
import com.belvimex.xy.doctor.engine.healthpath.task.FetchRecommendPathsTask;
import com.belvimex.xy.doctor.engine.healthpath.task.FetchRehabilitationChildrenTask;
import com.belvimex.xy.doctor.engine.healthpath.task.UpdateRehabilitationTask;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationInfo;

public final class HealthPathManager {
    /**
     * Created eagerly when the class loads. Every method here is static, so none of them reads
     * this instance.
     */
    private static HealthPathManager mInstance = new HealthPathManager();

    public static HealthPathManager getInstance() {
        return mInstance;
    }

    /**
     * 取得健康路径列表（条数固定为20）
     * 
     * @param direction
     *            获取的方向值
     * @param limit
     *            获取的条数
     * @param timestamp
     *            时间戳
     */
    public static void fetchHealthPaths(int direction, int limit, double timestamp,
            HealthPathCallback callback) {
        // The limit argument is not passed on, and the task always gets 20. direction and
        // timestamp pass through unchanged.
        FetchHealthPathsTask task = new FetchHealthPathsTask(direction, 20, timestamp, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 取得康复计划列表
     */
    public static void fetchRehabilitationChildren(int pathId, RehabilitationChildCallback callback) {
        // The result reaches the caller only through the callback, which the task's run invokes.
        FetchRehabilitationChildrenTask task = new FetchRehabilitationChildrenTask(pathId, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 取得科室推荐包列表
     */
    public static void fetchRecommendPaths(int departId, RecommendPathCallback callback) {
        // departId goes to FetchRecommendPathsTask, which always gives the API 0 as its second
        // argument.
        FetchRecommendPathsTask task = new FetchRecommendPathsTask(departId, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 取得科室疾病列表
     */
    public static void fetchDepartDiseases(DepartDiseaseCallback callback) {
        FetchDepartDiseasesTask task = new FetchDepartDiseasesTask(callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 新建康复计划
     */
    public static void addRehabilitation(RehabilitationInfo rehabilitationInfo, ResultCallback callback) {
        // The task holds this same RehabilitationInfo reference until it runs, so edits the caller
        // makes before then are seen by the request.
        AddRehabilitationTask task = new AddRehabilitationTask(rehabilitationInfo, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 取得病人列表
     */
    public static void fetchPatients(String dugName, int direction, int limit, double timestamp,
            PatientCallback callback) {
        // direction is not passed on, and the task always gets 1. dugName, limit and timestamp
        // pass through.
        FetchPatientsTask task = new FetchPatientsTask(dugName, 1, limit, timestamp, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 取得药品列表
     */
    public static void fetchDrugs(String drugName, int diaId, DrugCallback callback) {
        // drugName becomes the task's diseaseName and diaId becomes its departId, and both reach
        // HealthPathApi.fetchDrugsByName unchanged.
        FetchDrugsTask task = new FetchDrugsTask(drugName, diaId, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 取得疗法列表
     */
    public static void fetchIpcates(String departName, IpcateCallback callback) {
        // departName becomes the task's cateName, which is what fetchIpcatesByName receives.
        FetchIpcatesTask task = new FetchIpcatesTask(departName, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 删除康复计划
     */
    public static void deleteRehabilitation(int rp_id, ResultCallback callback) {
        // rp_id becomes the task's rehabilitationId, which is later sent as the rp_id form field.
        DeleteRehabilitationTask task = new DeleteRehabilitationTask(rp_id, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }

    /**
     * 修改康复计划
     */
    public static void updateRehabilitation(RehabilitationInfo rehabilitationInfo, ResultCallback callback) {
        // Mirrors addRehabilitation but runs the update request instead.
        UpdateRehabilitationTask task = new UpdateRehabilitationTask(rehabilitationInfo, callback);
        HealthPathExecutor.getInstance().addTask(task);
    }
}
