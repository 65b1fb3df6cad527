/*
 * Tracks connectivity changes and passes them to listeners grouped under string keys. A key's list
 * must be created with registerListenerContainer before addListener accepts listeners for it. On
 * each broadcast onReceive reads the current state, stores it in BaseApplication.netAvailable and
 * notifies every listener in every list.
 */
package talteza.android.library.receiver;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import talteza.android.library.global.BaseApplication;
import talteza.android.library.utils.NetStatusUtil;

public class ConnectionChangeReceiver extends BaseBroadcastReceiver {
    private static HashMap<String, List<IConnectionChangeListener>> netListeners = new HashMap<>();

    /**
     * Without a registered container for the key, the listener is dropped and only an error is
     * logged.
     */
    public static void addListener(String key, IConnectionChangeListener listener) {
        List<IConnectionChangeListener> listeners = netListeners.get(key);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            LogUtils.e("添加网络监听失败");
        }
    }

    public static void registerListenerContainer(String key) {
        if (netListeners.get(key) == null) {
            netListeners.put(key, new ArrayList<IConnectionChangeListener>());
        }
    }

    public static void unregisterListenerContainer(String key) {
        // Empties the list but keeps the key, so later addListener calls for it still succeed.
        List<IConnectionChangeListener> listeners = netListeners.get(key);
        if (listeners != null) {
            listeners.clear();
        }
    }

    private static void notifyListeners(boolean networkStatus) {
        for (List<IConnectionChangeListener> list : netListeners.values()) {
            for (IConnectionChangeListener listener : list) {
                listener.onConnectionChanged(networkStatus);
            }
        }
    }

    @Override
    protected String setActionString() {
        return "android.net.conn.CONNECTIVITY_CHANGE";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean netWorkAvailable = NetStatusUtil.NetState(context);
        // Set before notifying, so listeners that read the global flag see the new state.
        BaseApplication.netAvailable = netWorkAvailable;
        notifyListeners(netWorkAvailable);
    }
}
