/*
 * A process-wide singleton that tracks open activities in two static stacks: a regular one and a
 * separate one for important activities. The finish methods remove entries from the regular stack
 * and call finish on them. AppExit can ask for a second press within a time window, then runs a
 * callback, unregisters receivers, stops connection services, finishes both stacks, shows the home
 * screen and ends the process. A separate Timer, started and stopped under a flag, repeatedly
 * broadcasts an app-wide alarm action.
 */
package talteza.android.library.global;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import talteza.android.library.base.BasicApplication;
import talteza.android.library.utils.ConnectionUtil;
import talteza.android.library.utils.LogUtil;
import talteza.android.library.utils.ReceiverUtil;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序的活动周期管理<br/>
 * 
 */
public class AppManager {
	
	/**
	 * Created by the first getAppManager call and reused after that.
	 */
	private static AppManager						instance;
	/**
	 * Created by the first addActivity call. Every method except addActivity and
	 * finishAllActivityHaveMain reads it without a null check, so addActivity must have run first.
	 */
	private static Stack<Activity>				activityStack;
	/**
	 * Only finishAllActivityHaveMain finishes or clears these; the other finish methods leave this
	 * stack alone.
	 */
	private static Stack<Activity> 				importantActivitys;
	/**
	 * Non-null only between beginApplicationAlarm and endApplicationAlarm.
	 */
	private	Timer 								alarmTimer;
	private	TimerTask 							alarmTimerTask;
	private PendingIntent 						pi;
	/**
	 * Keeps a second begin from starting another Timer; it is read and written only inside
	 * synchronized methods.
	 */
	private boolean 							alarmBegin = false;
	
	
	/** 单例模式 */
	private AppManager() {}
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到堆栈 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// Duplicates are allowed, and the newest entry is the last element, which currentActivity
		// returns.
		activityStack.add(activity);
	}
	
	/** 移除Activity */
	public void removeActivity(Activity activity){
		// Stack.remove drops only the first matching entry, so a duplicate added twice stays once.
		if(activity != null && activityStack.contains(activity)){
			activityStack.remove(activity);
		}
	}
	
	/** 添加重要Activity到堆栈 */
	public void addImportantActivity(Activity activity) {
		if (importantActivitys == null) {
			importantActivitys = new Stack<Activity>();
		}
		importantActivitys.add(activity);
	}

	/** 获取当前Activity（堆栈中最后一个压入的） */
	public Activity currentActivity() {
		// Stack.lastElement throws NoSuchElementException when the stack is empty.
		Activity activity = activityStack.lastElement();
		return activity;
	}

	/** 结束当前Activity（堆栈中最后一个压入的） */
	public void finishActivity() {
		// Finishes the top activity; an empty stack throws here, as in currentActivity.
		Activity activity = activityStack.lastElement();
		finishActivity(activity);
	}

	/** 结束指定的Activity */
	public void finishActivity(Activity activity) {
		// The entry is removed before finish is called, so the activity is already out of the
		// stack while it finishes.
		if (activity != null && activityStack.contains(activity)) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/** 结束指定类名的Activity */
	public void finishActivity(Class<?> cls) {
		// Iterates over a snapshot, so finishActivity can remove entries from the stack safely.
		for (Activity activity : activityStack.toArray(new Activity[0])) {
			// Exact class match: subclasses of cls are not finished.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** 结束所有Activity */
	public void finishAllActivity() {
		// Finishes every regular entry and then empties the stack; the important stack is
		// untouched.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	/** 关闭所有Activity，排除指定的Activity */
	public void finishAllActivityBarringWhichOne(Class<?> cls) {
		// If several entries match cls, the last one found is kept. If none match, the stack ends
		// up holding one null entry, which the null checks in the loops skip.
		Activity excludeActivity = null;  //要排除的Activity
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if(activityStack != null && activityStack.size() > 0){
				if (null != activityStack.get(i)) {
					if (activityStack.get(i).getClass().equals(cls)) {
						excludeActivity = activityStack.get(i);
					}else {  
						// 结束Activity  
						activityStack.get(i).finish(); 

						// 必须重新赋值，否则会有角标越界的异常  
						size = activityStack.size();  
						// finish (BaseActivity, BaseFragmentActivity) removes the element from the
						// stack, so the size shrinks and i-- revisits the index that now holds the
						// next element.
						i--;  
					}  
				}
			}
		}
		// Rebuilds the stack so that it holds only the kept activity.
		activityStack.clear();
		activityStack.add(excludeActivity);
	}

	/** 结束所有Activity和重要Activity */
	public void finishAllActivityHaveMain() {
		/** 结束当前活动的Activity */
		if(activityStack != null){
			// The bound is read on every pass, then both stacks are cleared once all entries have
			// been asked to finish.
			for (int i = 0; i < activityStack.size(); i++) {
				if (null != activityStack.get(i)) {
					activityStack.get(i).finish();
				}
			}
			activityStack.clear();
		}
		
		/** 结束重要的Activity */
		if(importantActivitys != null){
			for (int j = 0; j < importantActivitys.size(); j++) {
				if (null != importantActivitys.get(j)) {
					importantActivitys.get(j).finish();
				}
			}
			importantActivitys.clear();
		}
	}

	/** 应用程序退出 */
	public void AppExit(Context ctx) {
		// Exits at once: no confirmation prompt and no callback.
		AppExit(ctx, false, 0, "", null);
	}

	/** 应用程序退出 */
	public void AppExit(Context ctx, long exitTimeConfirm, String message) {
		// Requires a second call within exitTimeConfirm ms; the first call shows message.
		AppExit(ctx, true, exitTimeConfirm, message, null);
	}

	/** 应用程序退出 */
	public void AppExit(Context ctx, String message, IAppExitCallback callback) {
		// Uses a fixed 2000 ms window for the confirming second call.
		AppExit(ctx, true, 2000, message, callback);
	}

	/** 应用程序退出 */
	public void AppExit(Context ctx, IAppExitCallback callback) {
		AppExit(ctx, false, 0, "", callback);
	}

	/** 上次提示退出的时间 */
	private long	exitTime	= 0;

	/**
	 * exitTime starts at 0, so the first confirming call always shows the toast. Example with a
	 * 2000 ms window: a call at t=10000 shows the toast and sets exitTime; a call at t=11500 gives
	 * 1500, which is not greater than 2000, so the app exits; a call at t=12500 instead gives
	 * 2500, which shows the toast again and resets the timer.
	 */
	public void AppExit(Context ctx, boolean needConfirm, long exitTimeConfirm, String message,
			IAppExitCallback callback) {
		// 计算两次点击系统时间相差是否大于预设
		if (needConfirm) {
			if ((System.currentTimeMillis() - exitTime) > exitTimeConfirm) {
				Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return;
			}
		}

		// Callback before exit app  
		if (null != callback) {
			// Runs before receivers and services are torn down, so the callback can still use
			// them.
			callback.callback();
		}

		// Any exception during cleanup is only printed; the finally block still finishes all
		// activities and ends the process.
		try {
			// 销毁广播接受者
			ReceiverUtil.unRegistAllReceivers();

			// 销毁网络连接服务
			ConnectionUtil.stopAllService();

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			/** 结束所有的Activity */
			finishAllActivityHaveMain();

			/** 退出APK */
			exitAPK(ctx);
		}

	}

	/** End APK from HomeActivity */
	protected void exitAPK(Context ctx) {
		// Brings up the home screen, then System.exit(0) ends the process. FLAG_ACTIVITY_NEW_TASK
		// is needed because ctx may be a non-Activity context.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
		System.exit(0);
	}

	/**
	 * 退出应用程序前的回调<br/>
	 * Callback (before exit app)
	 */
	public interface IAppExitCallback {
		/** 退出APP时的回调 */
		void callback();
	}

	/** 开始RTC-Alarm系统闹铃[<span style="color:#ff6633;">注意：</span>Application作用域下使用] */
	public void beginApplicationAlarm() {
		beginApplicationAlarm(BasicApplication.getInstance());
	}

	/** 开始RTC-Alarm系统闹铃[<span style="color:#ff6633;">注意：</span>高耗内存/在需要时才开启，注意结束时间] */
	public void beginApplicationAlarm(Context ctx) {
		// Uses the default period of 1000 ms.
		beginApplicationAlarm(ctx, 1000);
	}

	/** 开始RTC-Alarm系统闹铃[<span style="color:#ff6633;">注意：</span>高耗内存/在需要时才开启，注意结束时间] */
	public synchronized void beginApplicationAlarm(Context ctx, int interval) {
		// While a timer is running, another begin returns at once, even with a different interval.
		if (alarmBegin == true) {
			return;
		}
		
		/** 先清理，再开启 */
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// Cancels any AlarmManager alarm registered with an equal PendingIntent (same action,
		// request code 0). This method only cancels; it sets no AlarmManager alarm.
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, new Intent("action.system.application.alarm"), 0);
		am.cancel(pi);
		LogUtil.d("---停止RTC Alarm---");

		/** 开启Timer，每隔interval毫秒发出一次广播 */
		alarmTimer = new Timer();
		// Runs on the Timer's own background thread, and each broadcast carries the send time as
		// beginTime.
		alarmTimerTask = new TimerTask() {
			@Override
			public void run() {
				Intent alarm = new Intent("action.system.application.alarm");
				alarm.putExtra("beginTime", System.currentTimeMillis());
				ctx.sendBroadcast(alarm); // 发出广播
			}
		};
		// The period is the interval parameter, in ms.
		alarmTimer.schedule(alarmTimerTask, 0, interval);
		alarmBegin = true;
		
		LogUtil.d("应用全局定时器开启...");
	}

	/** 结束RTC-Alarm系统闹铃[<span style="color:#ff6633;">注意：</span>高耗内存/在需要时才开启，注意结束时间] */
	synchronized public void endApplicationAlarm() {
		// cancel stops future runs and purge drops the cancelled task. The fields are then nulled
		// so the next begin builds a new Timer.
		if (alarmBegin == true) {
			if (null != alarmTimer) {
				alarmTimer.cancel();
				alarmTimer.purge();
				alarmTimer = null;
				alarmTimerTask = null;
			}
			alarmBegin = false;
			LogUtil.d("应用全局定时器关闭...");
		} else {
			// Stopping when nothing was started only logs; no state changes.
			LogUtil.d("定时器没有开始，却调用了停止");
		}
	}
}
