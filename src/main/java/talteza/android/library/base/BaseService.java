/*
 * Base Service that returns a binder exposing the service instance itself, and builds
 * PendingIntents that open an activity, for example from a notification. Each bind first calls the
 * subclass's onBindService, then hands out a ServiceBinder. The PendingIntent overloads all end in
 * the two-argument form.
 */
package talteza.android.library.base;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import talteza.android.library.base.activity.NotificationReturnActivity;

/**
 * 封装Service的基类<br>
 * <strong>请实现.onBindService()方法</strong><br>
 * <strong>	不需要绑定,请直接调用:
 * 		startService(new Intent(this, YouService.class));
 * 		onBind方法将不会被调用</strong><br>
 */

public abstract class BaseService extends Service {

	 /**
	  * With no argument, the target is NotificationReturnActivity. The Intent-only overload passes
	  * a null class, so its intent must not be null.
	  */
	 protected PendingIntent getCanBackApplicationPendingIntent(){
		 return getCanBackApplicationPendingIntent(NotificationReturnActivity.class);
	 }
	 protected PendingIntent getCanBackApplicationPendingIntent(Intent intent){
		 return getCanBackApplicationPendingIntent(null,intent);
	 }
	 protected PendingIntent getCanBackApplicationPendingIntent(Class<? extends Activity> cls){
		 return getCanBackApplicationPendingIntent(cls, null);
	 }
	 protected PendingIntent getCanBackApplicationPendingIntent(Class<? extends Activity> cls,Intent notifyIntent){
		 if (notifyIntent==null) {
			 notifyIntent=new Intent(this, cls);
		 }
		 // A Service is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start one from it.
		 // SINGLE_TOP reuses the target if it is already on top.
		 notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 // Request code 0 with FLAG_UPDATE_CURRENT means calls with matching intents share one
		 // PendingIntent, and the latest call's extras replace earlier ones.
		 return PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	 }
	
	/**
	 * 用于与Service通讯的Binder对象<br>
	 * <strong>只在绑定时有效</strong>
	 */
	public class ServiceBinder extends Binder {
		/**
		 * A bound client in the same process casts the IBinder to ServiceBinder to reach the
		 * service object directly.
		 */
		public BaseService getServiceInstance() {
			return BaseService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The subclass hook runs before the binder is created and returned.
		onBindService(intent);
		return new ServiceBinder();
	}

	public abstract void onBindService(Intent intent);
}
