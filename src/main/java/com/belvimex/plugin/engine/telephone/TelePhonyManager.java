/*
 * Process-wide singleton that listens for phone call state, data-connection state and a broadcast
 * receiver for many system actions, and keeps the last computed network type in an AtomicInteger.
 * register() starts the listening and must run before any event arrives. Listeners added with
 * addListener receive onNetworkChanged only when a connectivity broadcast yields a type that
 * differs from the stored one. The type comes from getNetworkType, which reads the mobile and
 * Wi-Fi NetworkInfo. addListener, removeListener and the notification loop lock on the
 * TelePhonyManager class, while register() locks the instance.
 */
package com.belvimex.plugin.engine.telephone;

import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TelePhonyManager {
	private static TelePhonyManager instance;
	/**
	 * Captured when the instance is created, so GlobalApplication must already provide its app
	 * context before the first getInstance() call.
	 */
	private Context context = GlobalApplication.getAppContext();
	private volatile boolean registered = false;
	private static final int CONNECTED_NONE = 0;
	private static final int CONNECTED_3G = 2;

	/**
	 * Starts at CONNECTED_3G (2). The first connectivity broadcast therefore notifies listeners
	 * only if it finds no connection, which changes the value to 0.
	 */
	private AtomicInteger networkType = new AtomicInteger(CONNECTED_3G);
	/**
	 * A plain ArrayList, guarded by the class lock in addListener, removeListener and the
	 * connectivity notification.
	 */
	private ArrayList<ConnectionListener> listeners = new ArrayList<ConnectionListener>();
	private PhoneStateHandler phoneStateHandler;
	private TelePhoneReceiver receiver;
	private ConnectivityManager connectivityManager;
	private TelephonyManager telephonyManager;

	/**
	 * Lazily created under the class lock; register() is its caller.
	 */
	private PhoneStateHandler getPhoneStateHandler() {
		if (phoneStateHandler == null) {
			synchronized (TelePhonyManager.class) {
				if (phoneStateHandler == null) {
					phoneStateHandler = new PhoneStateHandler();
				}
			}
		}
		return phoneStateHandler;
	}

	/**
	 * Creates the single instance on first use under the class lock. Later calls return the same
	 * object.
	 */
	public static TelePhonyManager getInstance() {
		if (instance == null) {
			synchronized (TelePhonyManager.class) {
				if (instance == null) {
					instance = new TelePhonyManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Fetches both system services once from the application context; getNetworkType and
	 * isWifiConnected depend on connectivityManager.
	 */
	private TelePhonyManager() {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}

	/**
	 * contains() compares with equals, so adding an equal listener twice leaves a single entry.
	 */
	public final void addListener(ConnectionListener listener) {
		synchronized (TelePhonyManager.class) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * registered is set before listen() and registerReceiver(). If either throws, the exception is
	 * only printed, and later calls will not retry because the flag is already true.
	 */
	public final synchronized void register() {
		try {
			if (!registered) {
				registered = true;
				// OR-ing the two flags subscribes the handler to call-state and data-connection
				// events in one call.
				telephonyManager.listen(getPhoneStateHandler(),
						PhoneStateListener.LISTEN_CALL_STATE
								| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
				// The filter accepts many actions, but onReceive only branches on screen on/off,
				// connectivity, user present and new outgoing call. Other actions are just logged.
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(Intent.ACTION_SCREEN_ON);
				intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
				intentFilter.addAction(Intent.ACTION_USER_PRESENT);
				intentFilter.addAction(Intent.ACTION_TIME_TICK);
				intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
				intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
				intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
				intentFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
				intentFilter.addAction(Intent.ACTION_UID_REMOVED);
				intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
				intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
				intentFilter.addAction("com.android.vending.INSTALL_REFERRER");
				intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
				intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
				intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
				// Kept in a field and registered against the application context rather than a
				// component context.
				receiver = new TelePhoneReceiver();
				context.registerReceiver(receiver, intentFilter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void removeListener(ConnectionListener listener) {
		synchronized (TelePhonyManager.class) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

	public class TelePhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Every received action is logged under the tag "action" before the branches below.
        	Log.i("action", intent.getAction());
        	if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
        		if (listeners != null) {
					for (ConnectionListener listener : listeners) {
					}
				}
			}else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (listeners != null) {
					for (ConnectionListener listener : listeners) {
					}
				}
			}else if (intent.getAction().equals(
			        ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Reading the current type, swapping it into networkType and notifying all happen
				// under one lock. For example, with 2 stored and no connection found, 0 is stored
				// and each listener gets 0. A second broadcast that still finds 0 notifies no one.
				synchronized (TelePhonyManager.class) {
					if (listeners != null) {
						int currentNetworkType = getNetworkType();
						int oldNetworkType = networkType
								.getAndSet(currentNetworkType);
						if (currentNetworkType != oldNetworkType) {
							for (ConnectionListener listener : listeners) {
								listener.onNetworkChanged(currentNetworkType);
							}
						}
					}
				}
			}else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				synchronized (TelePhonyManager.class) {
					if (listeners != null) {
						for (ConnectionListener listener : listeners) {
						}
					}
				}
			} else if (intent.getAction()
					.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				synchronized (TelePhonyManager.class) {
					for (ConnectionListener listener : listeners) {
					}
				}
			}
        }
    }

	/**
	 * Receives the call-state and data-connection events requested in register().
	 */
	final class PhoneStateHandler extends PhoneStateListener {
		/**
		 * Callback invoked when device call state changes.
		 *
		 * @param state
		 *            call state
		 * @param incomingNumber
		 *            incoming call phone number.
		 */
		@Override
		public final void onCallStateChanged(final int state,
				final String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				synchronized (TelePhonyManager.class) {
					for (ConnectionListener listener : listeners) {
					}
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				synchronized (TelePhonyManager.class) {
					for (ConnectionListener listener : listeners) {
					}
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				synchronized (TelePhonyManager.class) {
					for (ConnectionListener listener : listeners) {
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public final void
				onDataConnectionStateChanged(final int networkType1) {
			// Only DATA_DISCONNECTED is singled out here. networkType and the listeners are
			// updated only from the connectivity broadcast, not from this callback.
			switch (networkType1) {
			case TelephonyManager.DATA_DISCONNECTED:
				getNetworkType();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Queries mobile and Wi-Fi separately, and a lookup that throws or returns null counts as not
	 * connected. Either connection yields CONNECTED_3G (2), and neither yields CONNECTED_NONE (0).
	 * So a switch from mobile to Wi-Fi keeps the value at 2 and triggers no notification.
	 */
	public final int getNetworkType() {
		final int result;
		NetworkInfo phoneInfo = null;
		NetworkInfo wifiInfo = null;
		try {
			phoneInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final boolean phoneConnected = (phoneInfo != null && phoneInfo
				.isConnected());
		final boolean wifiConnected = (wifiInfo != null && wifiInfo
				.isConnected());

		if (phoneConnected) {
			result = CONNECTED_3G;
		} else if (wifiConnected) {
			result = CONNECTED_3G;
		} else {
			result = CONNECTED_NONE;
		}

		return result;
	}

	/**
	 * Returns false when the Wi-Fi lookup throws or returns null; otherwise returns the info's
	 * isConnected().
	 */
	public final boolean isWifiConnected() {
		final NetworkInfo wifiInfo;
		try {
			wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		final boolean result = (wifiInfo != null && wifiInfo.isConnected());
		return result;
	}
}
