/*
 * Registers broadcast receivers either on the Application, where appReceivers records them, or on
 * a caller's Context, where nothing records them. Receivers on the Application can be removed one
 * at a time or all together through unRegistAllReceivers. Context registrations must be undone by
 * the caller with the Context overload. The methods that touch the list are synchronized on the
 * class.
 */
package talteza.android.library.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import talteza.android.library.base.BasicApplication;
import talteza.android.library.receiver.BaseBroadcastReceiver;

/**
 * 广播接收器的注册与注销。不带Context的方法在Application上注册，并记录下来以便退出时统一注销。
 */
public class ReceiverUtil {

	/**
	 * Holds each receiver registered on the Application once, however many times it was
	 * registered.
	 */
	private static final List<BroadcastReceiver> appReceivers = new ArrayList<BroadcastReceiver>();

	/** 在Application上注册指定action的接收器 */
	public static synchronized void registReceiver(String action, BroadcastReceiver receiver) {
		BasicApplication.getInstance().registerReceiver(receiver, new IntentFilter(action));
		// The contains check keeps duplicates out of the list.
		if (!appReceivers.contains(receiver)) {
			appReceivers.add(receiver);
		}
	}

	/** 在Application上注册接收器，action取自接收器本身 */
	public static void registReceiver(BaseBroadcastReceiver receiver) {
		// Goes through the synchronized overload, so this receiver is recorded too.
		registReceiver(receiver.getAction(), receiver);
	}

	public static void registReceiver(Context context, BaseBroadcastReceiver receiver) {
		// Not recorded in appReceivers, so unRegistAllReceivers never reaches it.
		context.registerReceiver(receiver, new IntentFilter(receiver.getAction()));
	}

	public static synchronized void unRegistReceiver(BaseBroadcastReceiver receiver) {
		// Only a receiver found in the list is unregistered. One registered through a Context is
		// left alone.
		if (appReceivers.remove(receiver)) {
			BasicApplication.getInstance().unregisterReceiver(receiver);
		}
	}

	/** 注销；未注册的接收器只记录日志 */
	public static void unRegistReceiver(Context context, BaseBroadcastReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// Android throws IllegalArgumentException for a receiver that is not registered. Here
			// it is logged, not rethrown.
			LogUtil.d("接收器未注册[" + receiver.getAction() + "]");
		}
	}

	/** 注销所有在Application上注册的接收器 */
	public static synchronized void unRegistAllReceivers() {
		for (BroadcastReceiver receiver : appReceivers) {
			BasicApplication.getInstance().unregisterReceiver(receiver);
		}
		// Cleared after the loop so that later registrations start from an empty list.
		appReceivers.clear();
	}
}
