package com.belvimex.xy.doctor.engine.events;

import com.belvimex.xy.doctor.engine.events.task.EventTask;
import com.belvimex.xy.doctor.engine.events.task.EventTextTask;
import com.belvimex.xy.doctor.engine.events.task.MedicineStoreListTask;
import com.belvimex.xy.doctor.engine.events.task.MedicineStoreTask;
import com.belvimex.xy.doctor.engine.events.callback.EventCallback;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreCallback;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreListCallback;
import com.belvimex.xy.doctor.engine.events.callback.StringCallback;

public final class EventDispatcher {

	/**
	 * 单例对象
	 */
	private static EventDispatcher instance = new EventDispatcher();


	/**
	 * 获取一个EventDispatcher对象
	 * 
	 * @return EventDispatcher
	 */
	public static EventDispatcher getInstance() {
		return instance;
	}

	/**
	 * 多条件查询药店
	 * @param categoryId 项目id
	 * @param districtId 区域id
	 * @param curPage 当前页面
	 * @param pageSize 条目数（未使用，固定为20）
	 * @param callback
	 */
	public static void queryMedicineStoreList(int categoryId,int districtId,int curPage,int pageSize,MedicineStoreListCallback callback){
		// The pageSize argument is ignored and 20 is always passed, so page n covers items
		// 20*(n-1)+1 to 20*n if pages start at 1.
		EventExecutor.getInstance().addTask(new MedicineStoreListTask(categoryId ,districtId, curPage,20, callback));
	}
	/**
	 * 报名参加活动
	 * @param eventId 活动Id
	 * @param callback
	 */
	public static void queryMedicineStore(int eventId,StringCallback callback){
		// Despite the name queryEventText, this task calls addEventUser.
		EventExecutor.getInstance().addTask(new EventTextTask(eventId,callback));
	}
	/**
	 * 查询药店
	 * @param storeId  药店id
	 * @param callback
	 */
	public static void queryMedicineStore(int storeId, MedicineStoreCallback callback){
		EventExecutor.getInstance().addTask(new MedicineStoreTask(storeId, callback));
	}
	/**
	 * 查询活动
	 * @param eventId 活动Id
	 * @param callback
	 */
	public static void queryEvent(int eventId, EventCallback callback){
		EventExecutor.getInstance().addTask(new EventTask(eventId, callback));
	}

}
