/*
 * Drives the app self-update flow through one shared instance: callers set the version info, an
 * UpdateCallback and optionally the installer lookup lists, then show the upgrade prompt, start a
 * download or open a store chooser. The prompt and its Wi-Fi check end in callback.onConfirmed, in
 * callback.onCancelled2, or in program exit when the update is forced (force_update equal to 1).
 * Downloads go through xUtils into a cache path built from the version name and report progress
 * either to a supplied MyProgressBar or to the manager's own ProgressDialog. A finished file is
 * handed to the package installer and the program exits. Failures before a request starts are
 * posted as handler messages, which become callback calls on the handler's thread.
 */
package com.belvimex.xy.doctor.ui.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.WindowManager;

import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyProgressBar;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;
import com.belvimex.xy.common.ui.cell.setting.MarketChooserDialog;
import com.belvimex.xy.common.ui.cell.setting.UpgradeDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.helper.AppQueryHelper;
import com.belvimex.xy.common.ui.helper.IntentKeys;
import com.belvimex.xy.doctor.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

// 管理更新的管理类
public final class UpdateManager {

    /**
     * Eagerly created shared instance, also returned by getInstance; its fields hold the state of
     * the current update.
     */
    public static UpdateManager instance = new UpdateManager();
    /**
     * Read by every dialog and download method; setVersionInfo must be called before any of them,
     * or they fail on null.
     */
    private PwEyAndroidVersionDoctor versionInfo = null;

    /**
     * Receives update outcomes: the prompt dialogs call onConfirmed and onCancelled2, the download
     * callbacks call onCancelled2, onFailed and onFinished2, and the handler dispatches onPrepare,
     * onStarted2, onStorageLow and onFailed.
     */
    public interface UpdateCallback {
        public void onConfirmed();

        public void onCancelled2();

        public void onPrepare();

        public void onStarted2();

        public void onStorageLow();

        public void onFailed();

        public void onFinished2();
    }

    /**
     * Must be set through setCallback before any handler message or download result arrives, since
     * every path calls it without a null check.
     */
    private UpdateCallback callback;
    /**
     * One executor shared by all downloads started here, passed to each request through
     * setExecutor.
     */
    private final Executor executor = new PriorityExecutor(2, true);
    // 文件下载任务的cancelable对象，用于取消该任务
    public Cancelable downloadTask;
    private ConfirmDialog updateDialog;
    private MarketChooserDialog settingDialog = null;
    /**
     * setUpdateData fills these three lists; entries at the same index describe one installer
     * candidate: a package name in permissions, an optional action and an optional data URI
     * string.
     */
    private List<String> dataStrings;
    private List<String> actions;
    /**
     * Parsed form of dataStrings, filled by hasResolvableInstaller and later handed to the chooser
     * dialog; null entries keep the indexes aligned with permissions.
     */
    private List<Uri> uriList = new ArrayList<Uri>();
    private List<String> permissions;

    /**
     * A no-arg Handler is bound to the Looper of the thread that initialises this class, so the
     * callbacks it dispatches run there. Codes: 0 onPrepare, 1 show the prompt, 2 onStarted2, 3
     * storage missing or too small, 4 failure before the download starts; other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    callback.onPrepare();
                    break;
                }
                case 1: {// 弹出提示升级信息框
                    showUpdateDialog();
                    break;
                }
                case 2: {// download start
                    callback.onStarted2();
                    break;
                }
                case 3: {// storage is low
                    callback.onStorageLow();
                    break;
                }
                case 4: {// download failed
                    callback.onFailed();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package manager cannot find this package.
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * 获取版本名称
     *
     * @param context
     */

    public static String getVersionName(final Context context) {
        String versionName = "";
        try {
            versionName=	context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null or empty name and any exception both give an empty string.
            if (null == versionName || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * 获取SD卡的可用空间
     */
    @SuppressWarnings("deprecation")
    private static long getAvailableStorage() {

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are widened to long before multiplying: 4096-byte blocks times 1,000,000
        // free blocks is 4,096,000,000 bytes, more than an int can hold.
        long availSize = ((long) stat.getBlockSize())
                * ((long) stat.getAvailableBlocks());

        return availSize;
    }

    private static String getApkSavePath(final String versionName) throws IOException {
        // The APK goes into a package folder under the own cache directory, so version 2.3.1 gives
        // .../package/2.3.1.apk.
        File dir = new File(StorageUtils.getOwnCacheDirectory(PluginBaseActivity.gCurrentActivity, "xiaoyi"), "package");
        File apk = new File(dir, versionName + ".apk");
        // Comparing canonical paths rejects any name that resolves outside that folder, such as
        // one containing ../, with an IOException, which the download methods turn into message 4.
        if (!apk.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid version name: " + versionName);
        }
        return apk.getAbsolutePath();
    }

    public final void downloadApk(final MyProgressBar my_progressBar) {
        // Missing external storage and too little free space both post code 3, so the callback
        // sees either as onStorageLow. Free bytes are compared with attachment_size, so that size
        // must be in bytes, matching the MB conversion in showUpdateDialog.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// sd卡不存在
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else if (getAvailableStorage() < versionInfo.getAttachment_size()) {
            // sd 卡存储空间不足
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            try {
                // File_path is the download URL; with auto-resume a partial file already at the
                // save path is continued rather than restarted.
                RequestParams params = new RequestParams(versionInfo.getFile_path());

                // 断点下载
                params.setAutoResume(true);
                // 设置可以被立即停止
                params.setCancelFast(true);
                params.setSaveFilePath(getApkSavePath(versionInfo.getVersion_name()));
                params.setExecutor(executor);

                // The returned Cancelable is kept in downloadTask so a caller can abort the
                // transfer; a cancel reaches the callback as onCancelled2.
                downloadTask = x.http().post(params, new ProgressCallback<File>() {
                    @Override
                    public final void onCancelled(CancelledException arg0) {
                        callback.onCancelled2();
                    }

                    @Override
                    public final void onError(Throwable arg0, boolean arg1) {
                        callback.onFailed();
                    }

                    @Override
                    public final void onFinished() {

                    }

                    @Override
                    public final void onLoading(long total, long current, boolean isDownloading) {
                        // Sizes pass through String into Integer.parseInt, so both must fit in an
                        // int (at most 2,147,483,647 bytes); larger values throw
                        // NumberFormatException inside this callback.
                        my_progressBar.setMax(Integer.parseInt(String.valueOf(total))); //设置总长度
                        my_progressBar.setProgress(Integer.parseInt(String.valueOf(current)));   //设置当前进度
                    }

                    @Override
                    public final void onSuccess(File arg0) {
                        callback.onFinished2();

                        // Opens the downloaded file with an ACTION_VIEW intent of the APK MIME
                        // type, which only happens after onFinished2, and then exits the program.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(arg0), "application/vnd.android.package-archive");
                        PluginBaseActivity.gCurrentActivity.startActivity(intent);
                        PluginBaseActivity.ExitProgram();
                    }

                    @Override
                    public final void onStarted() {

                    }

                    @Override
                    public final void onWaiting() {

                    }
                });

            } catch (Exception e) {
                // Any exception while preparing the request, including the IOException from
                // getApkSavePath, is posted as code 4 and reaches onFailed.
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
                e.printStackTrace();
            }
        }

    }


    public final void setVersionInfo(final PwEyAndroidVersionDoctor versionInfo) {
        this.versionInfo = versionInfo;
    }


    public final void setCallback(final UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the index-aligned installer lists, with packageNames kept in the permissions field;
     * call this before hasResolvableInstaller and showSettingDialog.
     */
    public final void setUpdateData(final List<String> packageNames, final List<String> actions,
                                    final List<String> dataStrings) {
        this.permissions = packageNames;
        this.actions = actions;
        this.dataStrings = dataStrings;
    }

    /**
     * 弹出更新提示框
     */
    public final void showUpdateDialog() {
        StringBuffer sb = new StringBuffer();
        sb.append("最新版本：").append(versionInfo.getVersion_name()).append("\n");
        // Size shown in MB with two decimals: 5,242,880 bytes / 1024 / 1024 gives 5.00MB.
        float attachment_size = (versionInfo.getAttachment_size()) / 1024f / 1024f;
        DecimalFormat df = new DecimalFormat("#0.00");
        String attachment_size_string = df.format(attachment_size);
        sb.append("新版本大小：").append(attachment_size_string + "MB").append("\n");
        sb.append(versionInfo.getContent());

        String cancelString = "";
        // force_update equal to 1 marks a required update: the cancel button becomes an exit
        // button, and cancelling ends the program instead of calling onCancelled2.
        if (versionInfo.getForce_update() == 1) {
            cancelString = "退出应用";
        } else {
            cancelString = "以后再说";
        }

        final UpgradeDialog ad = new UpgradeDialog(PluginBaseActivity.gCurrentActivity,
                "发现新版本", sb.toString(),
                "立即更新", cancelString);
        //防止按返回键、点击对话框外其它区域，取消该对话框
        ad.setCancelable(false);
        ad.setCallback(new UpgradeDialog.UpgradeCallback() {

            @Override
            public final void onConfirm() {
                ad.dismiss();
                // 如果不是wifi，提示用户
                if (!TelePhonyManager.getInstance().isWifiConnected()) {
                    // Off Wi-Fi a second ConfirmDialog asks before using mobile data; confirming
                    // leads to onConfirmed, and cancelling follows the same forced-exit rule as
                    // the first dialog.
                    String cancelString = "";
                    if (versionInfo.getForce_update() == 1) {
                        cancelString = "退出";
                    } else {
                        cancelString = "取消";
                    }
                    updateDialog = null;
                    updateDialog = new ConfirmDialog(PluginBaseActivity.gCurrentActivity,
                            "您当前的网络环境不是wifi，下载可能会产生流量，是否继续？", "",
                            "确定", cancelString);
                    updateDialog.setCancelable(true);
                    updateDialog.setListener(new ConfirmDialog.ConfirmListener() {

                        @Override
                        public final void onConfirm() {
                            updateDialog.dismiss();
                            callback.onConfirmed();
                        }

                        @Override
                        public final void onCancel() {
                            updateDialog.dismiss();
                            if (versionInfo.getForce_update() == 1) {
                                PluginBaseActivity.ExitProgram();
                            } else {
                                callback.onCancelled2();
                            }
                        }
                    });
                    updateDialog.show();
                } else {
                    // On Wi-Fi the confirmation goes straight to the callback without a second
                    // prompt.
                    callback.onConfirmed();
                }
            }

            @Override
            public final void onCancel() {
                ad.dismiss();
                // 用户选择取消，如果强制更新，则退出应用
                if (versionInfo.getForce_update() == 1) {
                    PluginBaseActivity.ExitProgram();
                } else { // 继续使用应用
                    callback.onCancelled2();
                }
            }
        });
        ad.show();
    }

    public final void downloadWithProgress() {
        // Same flow as downloadApk, but progress goes to the manager's own non-cancellable
        // horizontal ProgressDialog instead of a supplied progress bar.
        final ProgressDialog down = new ProgressDialog(PluginBaseActivity.gCurrentActivity);
        down.setCancelable(false);
        down.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        down.setMessage("正在下载更新包");
        // The dialog is created before the storage checks, so when they fail it is never shown.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// sd卡不存在
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else if (getAvailableStorage() < versionInfo.getAttachment_size()) {
            // sd 卡存储空间不足
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            try {

                RequestParams params = new RequestParams(versionInfo.getFile_path());
                
                // 断点下载
                params.setAutoResume(true);
                // 设置可以被立即停止
                params.setCancelFast(true);
                params.setSaveFilePath(getApkSavePath(versionInfo.getVersion_name()));
                params.setExecutor(executor);

                downloadTask = x.http().post(params, new ProgressCallback<File>() {
                    @Override
                    public final void onCancelled(CancelledException arg0) {
                        callback.onCancelled2();
                    }

                    @Override
                    public final void onError(Throwable arg0, boolean arg1) {
                        callback.onFailed();
                        down.dismiss();
                    }

                    @Override
                    public final void onFinished() {
                        // The dialog is shown only once xUtils reports onStarted and is dismissed
                        // on error, on finish and on success.
                        down.dismiss();
                    }

                    @Override
                    public final void onLoading(long total, long current, boolean isDownloading) {
                        down.setMax(Integer.parseInt(String.valueOf(total))); //设置总长度
                        down.setProgress(Integer.parseInt(String.valueOf(current)));   //设置当前进度
                    }

                    @Override
                    public final void onSuccess(File arg0) {
                        callback.onFinished2();
                        down.dismiss();

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(arg0), "application/vnd.android.package-archive");
                        PluginBaseActivity.gCurrentActivity.startActivity(intent);
                        PluginBaseActivity.ExitProgram();
                    }

                    @Override
                    public final void onStarted() {
                        down.show();
                    }

                    @Override
                    public final void onWaiting() {

                    }
                });

            } catch (Exception e) {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
                e.printStackTrace();
            }
        }
    }

    public final PwEyAndroidVersionDoctor getVersionInfo() {
        return versionInfo;
    }

    public final boolean hasResolvableInstaller() {
        try {
            // Each call appends to uriList without clearing it, so a second call adds another
            // copy; the index lookup below still reads the entries from the first call.
            if (dataStrings != null && dataStrings.size() > 0) {
                for (int i = 0; i < dataStrings.size(); i++) {
                    if (dataStrings.get(i) == null) {
                        uriList.add(null);
                    } else {
                        uriList.add(Uri.parse(dataStrings.get(i)));
                    }
                }
            }
            new IntentKeys();
            // 没有uri时按包名查找应用，否则按intent查找能处理的应用
            for (int index = 0; index < permissions.size(); index++) {
                // Past the end of uriList, or with a null entry, the check uses the package name
                // alone; otherwise an intent with that URI and, when actions is set, the action at
                // the same index is passed with the package list to
                // AppQueryHelper.findResolveInfo.
                Uri uri = index < uriList.size() ? uriList.get(index) : null;
                if (uri == null) {
                    if (AppQueryHelper.isAppInstalled(permissions.get(index), GlobalApplication.getAppContext())) {
                        return true;
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    if (actions != null) {
                        intent.setAction(actions.get(index));
                    }
                    if (AppQueryHelper.findResolveInfo(GlobalApplication.getAppContext(), intent, permissions) != null) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // Returns false when nothing matches or on any exception, for example when permissions
            // is null or actions is shorter than permissions.
            return false;
        }

    }

    public final void showSettingDialog() {

        // Uses uriList as filled by hasResolvableInstaller, so that must run first for the URIs to
        // line up with the package names; the exit mode comes from force_update.
        settingDialog = new MarketChooserDialog(PluginBaseActivity.gCurrentActivity, R.style.ConfirmDialog);
        settingDialog.setPackageNames(permissions);
        settingDialog.setUris(uriList);
        settingDialog.enableExit(true);
        settingDialog.setExitMode(versionInfo.getForce_update());
        settingDialog.setActions(actions);
        try {
            settingDialog.show();
        } catch (Exception e) {
            try {
                // If the first show throws, it retries once with the window type set to
                // TYPE_SYSTEM_ALERT; a second failure is only printed.
                settingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                settingDialog.show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            e.printStackTrace();
        }
    }
}
