/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null until then. onCreate logs the package and pid, registers ConnectionChangeReceiver
 * for connectivity broadcasts, and creates the DeviceVolumeInfo. It then reads network
 * availability once into the static netAvailable flag and builds the RealTimeTrafficView.
 */
package talteza.android.library.base;

import android.app.Application;
import android.net.ConnectivityManager;

import talteza.android.library.entity.DeviceVolumeInfo;
import talteza.android.library.function.debug.RealTimeTrafficView;
import talteza.android.library.receiver.ConnectionChangeReceiver;
import talteza.android.library.utils.LogUtil;
import talteza.android.library.utils.NetStatusUtil;
import talteza.android.library.utils.ReceiverUtil;

/**
 * App
 *
 */
public class BasicApplication extends Application {

    public static final String ACTION_DOWNLOADER = "action.downloader";
    public static final String ACTION_SYSTEM_SETTING_CHANGED = "action.system.setting.changed";
    public static final String ACTION_SYSTEM_APPLICATION_ALARM = "action.system.application.alarm";
    public static final String ACTION_SYSTEM_DOWNLOAD_SUCCESS = "action.system.download.success";

    protected static BasicApplication globalContext;
    public static boolean netAvailable;
    /**
     * Defaults to false; nothing in this class changes it.
     */
    public boolean devMode = false;

    public ConnectionChangeReceiver mConnectionChangeReceiver;

    public DeviceVolumeInfo deviceVolumeInfo;

    public RealTimeTrafficView realTimeTrafficView;

    public BasicApplication() {
        super();
    }

    public static BasicApplication getInstance() {
        return globalContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.d("应用信息：包名[" + getPackageName() + "]、pid["
                + android.os.Process.myPid() + "]");

        // The instance is published before the receiver, volume info and traffic view are created.
        globalContext = this;
        // 注册网络变化的广播接收器
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        ReceiverUtil.registReceiver(ConnectivityManager.CONNECTIVITY_ACTION,
                mConnectionChangeReceiver);
        LogUtil.d("已注册[网络状态变化广播]");
        // 初始化deviceVolumeInfo
        deviceVolumeInfo = new DeviceVolumeInfo(this);
        // This is only the state at startup; this class does not refresh it afterwards.
        netAvailable = NetStatusUtil.NetState(this);
        LogUtil.d("网络：" + (netAvailable ? "可用" : "不可用"));

        realTimeTrafficView = new RealTimeTrafficView(this);
    }
}
