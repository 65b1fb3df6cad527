/*
 * Front end for the doctor's personal profile work. Every static submit or upload method wraps its
 * arguments in a task and queues it on the PersonalTaskExecutor pool, so it returns at once and
 * results arrive later through the given callback. The instance methods instead save and read the
 * examine status through a per-user DAO cache made in the constructor. Both check
 * UserDaoCache.isAvailable first and answer false or null when it rejects the cache.
 */
package com.belvimex.xy.doctor.engine.personal;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.dao.UserDaoCache;
import com.belvimex.xy.doctor.engine.patmanage.callback.CaseDetailCallback;
import com.belvimex.xy.doctor.engine.patmanage.task.CaseDetailTask;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.engine.personal.callback.CaseListCallback;
import com.belvimex.xy.doctor.engine.personal.callback.ImageCallback;
import com.belvimex.xy.doctor.engine.personal.callback.IntegerCallback;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.personal.dao.PersionalDaoManager;
import com.belvimex.xy.doctor.engine.personal.dao.bean.PersonalExamineStatus;
import com.belvimex.xy.doctor.engine.personal.task.AddDoctorPersonalTask;
import com.belvimex.xy.doctor.engine.personal.task.LoadCaseListTask;
import com.belvimex.xy.doctor.engine.personal.task.LoadCountTask;
import com.belvimex.xy.doctor.engine.personal.task.LoadImageTask;
import com.belvimex.xy.doctor.engine.personal.task.LoadUserTask;
import com.belvimex.xy.doctor.engine.personal.task.RefreshUserTask;
import com.belvimex.xy.doctor.engine.personal.task.SaveDoctorInfoTask;
import com.belvimex.xy.doctor.engine.personal.task.UploadAvatarTask;
import com.belvimex.xy.doctor.engine.personal.task.UploadLocalImagesTask;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 管理个人资料的更新和发布的功能
 *
 */
public final class PersonalManager {
	// 为当前的医生创建数据库访问类
	// 获得数据
	// 保存数据
	// 修改资料
	// 验证资料
	private static PersonalManager instance = new PersonalManager();

	/**
	 * Returns the instance created when the class loads; the constructor is public, so other
	 * instances can still be made, each with its own DAO cache.
	 */
	public static PersonalManager getInstance() {
		return instance;
	}

	/**
	 * Package-private; stays null if the constructor's creation threw, so use it only behind the
	 * isAvailable check.
	 */
	UserDaoCache<PersionalDaoManager> daoManager;

	/**
	 * 构造函数
	 */
	 public PersonalManager() {
		// Any of the four exceptions is printed and swallowed; the object is still built, with
		// daoManager left null.
		try {
			daoManager = new UserDaoCache<PersionalDaoManager>(PersionalDaoManager.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交任务到线程池
	 * 
	 * @param ddbelongType
	 *            医院类型
	 * @param projectId
	 *            科室类型
	 * @param goodAt
	 *            擅长领域
	 * @param jobTime
	 *            开始行医时间
	 * @param docTitleLev
	 *            医师等级
	 * @param diagnosiRightType
	 *            诊疗权限
	 * @param workPlaceState
	 *            设置栏目
	 * @param officePhone
	 *            办公电话
	 * @param docOnlineTimes
	 *            工作时间和号源
	 * @param callback
	 *            回调
	 */
	public static void submitUserInfo(int ddbelongType, int projectId, int docTitleLev, String goodAt,
                                           String jobTime, String diagnosiRightType, int workPlaceState, String officePhone,
                                           String docOnlineTimes, ResultCallback callback) {
		// Arguments go to AddDoctorPersonalTask in exactly this signature's order, where
		// docTitleLev is third, ahead of goodAt.
		PersonalTaskExecutor.getInstance().addTask(
				new AddDoctorPersonalTask(ddbelongType, projectId, docTitleLev, goodAt, jobTime, diagnosiRightType,
						workPlaceState, officePhone, docOnlineTimes, callback));
	}

	/**
	 * 提交申请病症Detail详情
	 * 
	 * @param docTitleLev
	 * @param callback
	 */
	public static void submitPatientTask(int docTitleLev, CaseDetailCallback callback) {
		// This overload and the next differ only by callback type, so the callback picks the task:
		// CaseDetailCallback queues CaseDetailTask, CaseListCallback queues LoadCaseListTask; a
		// bare null callback would not compile without a cast.
		PersonalTaskExecutor.getInstance().addTask(new CaseDetailTask(docTitleLev, callback));
	}

	/**
	 * 提交病历
	 * 
	 * @param doctorId
	 * @param callback
	 */
	public static void submitPatientTask(int doctorId, CaseListCallback callback) {
		PersonalTaskExecutor.getInstance().addTask(new LoadCaseListTask(doctorId, callback));
	}

	/**
	 * 申请人列表
	 * 
	 * @param callback
	 */
	public static void submitBoundTask(IntegerCallback callback) {
		PersonalTaskExecutor.getInstance().addTask(new LoadCountTask(callback));
	}

	/**
	 * 获取认证状态
	 * 
	 * @param callback
	 */
	public static void submitStatusTask(UserCallback callback) {
		PersonalTaskExecutor.getInstance().addTask(new LoadUserTask(callback));
	}

	/**
	 * @param user
	 * @param callback
	 */
	public static void submitUserUpdate(User user, ResultCallback callback) {
		PersonalTaskExecutor.getInstance().addTask(new SaveDoctorInfoTask(user, callback));
	}

	/**
	 * 上传头像
	 * 
	 * @param name
	 * @param callback
	 */
	public static void uploadPortrait(String name, ResultCallback callback) {
		PersonalTaskExecutor.getInstance().addTask(new UploadAvatarTask(name, callback));
	}

	/**
	 * 上传头像
	 **/
	public static void submitFileTask(String file, ImageCallback callback) {
		// Queues a LoadImageTask for the given file path; the result goes to an ImageCallback, not
		// a ResultCallback as in uploadPortrait.
		PersonalTaskExecutor.getInstance().addTask(new LoadImageTask(file, callback));
	}

	/**
	 * 上传本地图片
	 **/
	public static void submitImageUpload(List<LocalImageHelper.LocalFile> addDoctorFiles,
			List<LocalImageHelper.LocalFile> docLicenceFiles, List<LocalImageHelper.LocalFile> docCertiPhotoFiles,
			ResultCallback callback) {
		// All three file lists go to one UploadLocalImagesTask, so a single callback covers the
		// whole upload.
		PersonalTaskExecutor.getInstance().addTask(
				new UploadLocalImagesTask(addDoctorFiles, docLicenceFiles, docCertiPhotoFiles, callback));
	}

	public static void submitRemoveTask(UserCallback callback) {
		// Queues a RefreshUserTask and takes the same UserCallback type as submitStatusTask.
		PersonalTaskExecutor.getInstance().addTask(new RefreshUserTask(callback));
	}

	/**
	 * 把审核状态信息存入数据库
	 * 
	 * @return
	 */
	public final boolean saveExamineStatus(PersonalExamineStatus examine) {
		// Returns what insertOrUpdatePersonalExamineStatus reports; false also stands for a
		// rejected cache, so a caller cannot tell the two apart.
		if (UserDaoCache.isAvailable(daoManager)) {
			return daoManager.getDao().insertOrUpdatePersonalExamineStatus(examine);
		} else {
			return false;
		}
	}

	/**
	 * 从数据库获取审核状态信息
	 * 
	 * @return
	 */
	public final PersonalExamineStatus getExamineStatus() {
		// A null result may come from this rejected-cache branch as well as from the DAO.
		if (UserDaoCache.isAvailable(daoManager)) {
			return daoManager.getDao().getPersionalExamineStatus();
		} else {
			return null;
		}
	}
}
