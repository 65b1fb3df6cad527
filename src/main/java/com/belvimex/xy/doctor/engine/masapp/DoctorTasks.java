/*
 * Wraps each request in a task and queues it on the shared executor, so callers return at once and
 * get their result later through the callback, called from the task's run method.
 */
package com.belvimex.xy.doctor.engine.masapp;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.doctor.engine.masapp.task.ApprenticeListTask;
import com.belvimex.xy.doctor.engine.masapp.task.DeleteRelationTask;
import com.belvimex.xy.doctor.engine.masapp.task.MasterListTask;
import com.belvimex.xy.doctor.engine.masapp.callback.ApprenticeListCallback;
import com.belvimex.xy.doctor.engine.masapp.callback.MasterListCallback;

/**
 * 医师任务
 */
public final class DoctorTasks {
    /**
     * Created eagerly by the static block; every operation below is static, so callers need no
     * instance to use them.
     */
    private static DoctorTasks instance;

    public static DoctorTasks getInstance() {
        return instance;
    }

    static {
        instance = new DoctorTasks();
    }

    /**
     * 查询徒弟列表（每页固定20条）
     */
    public static void getApprenticeList(int page, int perPage, ApprenticeListCallback callback) {
        // The perPage argument is not forwarded: the task, and so the request URL, always carries
        // perpage=20.
        DoctorTaskExecutor.getInstance().addTask(new ApprenticeListTask(page, 20, callback));
    }

    /**
     * 查询师傅列表（每页固定20条）
     */
    public static void getMasterList(int page, int perPage, MasterListCallback callback) {
        // Same as above: perPage is dropped, and page N asks for the Nth block of 20.
        DoctorTaskExecutor.getInstance().addTask(new MasterListTask(page, 20, callback));
    }

    /**
     * 删除师徒关系
     */
    public static void deleteRelation(int id, String type, ResultCallback callback) {
        // The id and type go unchanged into the form body of the delete request.
        DoctorTaskExecutor.getInstance().addTask(new DeleteRelationTask(id, type, callback));
    }
}
