/*
 * Entry point for group and patient work: each static method wraps its arguments in a PoolTask and
 * queues it on the shared GrounpExecutor, returning at once. The task later calls one GrounpApi
 * method on a pool thread and passes the RequestContentResult to the given callback, so callbacks
 * run off the calling thread. Nothing is shared between calls, and no order between them is
 * needed.
 */
package com.belvimex.xy.doctor.engine.grounp.manager;

import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpPatientCallback;
import com.belvimex.xy.doctor.engine.grounp.callback.ImageUrlCallback;
import com.belvimex.xy.doctor.engine.grounp.callback.PatientListCallback;
import com.belvimex.xy.doctor.engine.grounp.task.GrounpDetailTask;
import com.belvimex.xy.doctor.engine.grounp.task.GrounpImageTask;
import com.belvimex.xy.doctor.engine.grounp.task.GrounpListTask;
import com.belvimex.xy.doctor.engine.grounp.task.GrounpMembersTask;
import com.belvimex.xy.doctor.engine.grounp.task.PatientListTask;
import com.belvimex.xy.doctor.engine.grounp.task.PatientsTask;

import java.util.List;

public final class GrounpManager {
    private static GrounpManager instance;

    static {
        GrounpManager grounpManager = new GrounpManager();
        instance = grounpManager;
    }

    public static GrounpManager getInstance() {
        return instance;
    }

    /**
     * Runs GrounpDetailTask, whose run calls GrounpApi.deleteGroup with grounpId.
     */
    public static void deleteGroup(int grounpId, GrounpBaseCallback grounpBaseCallback) {
        GrounpExecutor.getInstance().addTask(new GrounpDetailTask(grounpId, grounpBaseCallback));
    }

    /**
     * GrounpListTask takes memberIds before groupName, so the arguments are reordered here; its
     * run calls GrounpApi.addGroup.
     */
    public static void loadGrounpList(String groupId, String groupName, List<Integer> memberIds, GrounpBaseCallback grounpBaseCallback) {
        GrounpExecutor.getInstance().addTask(new GrounpListTask(groupId, memberIds, groupName, grounpBaseCallback));
    }

    /**
     * GrounpMembersTask calls GrounpApi.updateGroup with the id, name, keyword and member ids.
     */
    public static void loadGrounpMembers(int grounpId, String groupName, String keyword, List<Integer> memberIds, GrounpBaseCallback grounpBaseCallback) {
        GrounpExecutor.getInstance().addTask(new GrounpMembersTask(grounpId, groupName, memberIds, keyword, grounpBaseCallback));
    }

    public static void loadImage(String imagePath, ImageUrlCallback imageUrlCallback) {
        GrounpExecutor.getInstance().addTask(new GrounpImageTask(imagePath, imageUrlCallback));
    }

    // The page size is always 20; the perPage argument is not used.
    public static void loadPatientList(String keyword, int page, int perPage, double ratio, GrounpPatientCallback grounpPatientCallback) {
        GrounpExecutor.getInstance().addTask(new PatientListTask(keyword, page, 20, ratio, grounpPatientCallback));
    }

    /**
     * doctorId reaches GrounpApi.fetchMembersByGroupId unchanged through PatientsTask.
     */
    public static void loadPatients(int doctorId, PatientListCallback patientListCallback) {
        GrounpExecutor.getInstance().addTask(new PatientsTask(doctorId, patientListCallback));
    }
}
