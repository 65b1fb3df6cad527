/*
 * Base activity that keeps a process-wide stack of open screens and offers static helpers to pop,
 * close or query them. Each instance adds itself in onCreate and leaves the list in
 * onActivityFinished or onDestroy, so the last element is the newest screen. gCurrentActivity
 * tracks the screen most recently created, started or resumed. Lifecycle callbacks also update the
 * background flag on GlobalApplication, while other members throttle Toasts, hide the soft
 * keyboard on outside touches and close the shared loading dialog.
 */
package com.belvimex.plugin.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belvimex.plugin.engine.shared.SharedListHolder;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity基类
 */
public class PluginBaseActivity extends FragmentActivity {

    /**
     * Shared loading dialog; every new activity closes it in onCreate through closeDialog.
     */
    public static LoadingDialog pd;

    public static PluginBaseActivity gCurrentActivity = null;
    /**
     * Ordered oldest to newest; index 0 is treated as the boot screen, and most exit helpers never
     * finish it.
     */
    public static List<PluginBaseActivity> activityList = new ArrayList<PluginBaseActivity>();//Activity列表 程序已开启的所有Activity的引用
    // 首页退出状态
    public static boolean m_IsHomeExit = false;
    public static Map<String, String> faceMap = new HashMap<String, String>();
    //**************************用于显示用的****************************
	private static boolean isCurrentConnected = true;

    /**
     * 检查主进程是否正常运行
     * @return true:正常运行中
     */
    public static boolean isMainProcessStart(){
        // True while at least one screen is registered.
        return activityList != null && activityList.size() != 0;
    }

    /**
     * 显示短消息
     *
     * @param strID 消息ID
     */
    public static void showToast(int strID) {
        // Needs gCurrentActivity to be set, since the string is resolved through it.
        showToast(gCurrentActivity.getString(strID));
    }

    private static String mLastStr = "";
    private static long mLastTime = 0;

    /**
     * 显示短消息
     *
     * @param strMsg 消息字符串
     */
    public static void showToast(String strMsg) {
        if (strMsg != null && !"".equals(strMsg)) {
            // The same text again within 3000 ms is dropped. Example: "Saved" at 0 ms shows, again
            // at 2000 ms is skipped, at 3500 ms shows; a different text shows at once and restarts
            // the window.
            if (System.currentTimeMillis() - mLastTime < 3000 && strMsg.equals(mLastStr)) {
                return;
            } else {
                mLastStr = strMsg;
                mLastTime = System.currentTimeMillis();
            }
            try {
                Toast.makeText(gCurrentActivity, strMsg, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void showToastInThis(int strID) {
        Toast.makeText(this, strID, Toast.LENGTH_LONG).show();		//在这里显示一个Toast。
    }

    /*************************用于台管理的方法****************************/

    /**
     * 是否是启动界面
     *
     * @return true:启动界面
     */
    protected boolean isBootActivity() {
        return false;
    }

    /**
     * 退出程序
     */
    public static void ExitProgram() {
        SharedListHolder l = SharedListHolder.getInstance();
        for (Object c : l.items) {

        }
        // 退出所有activity
        try {
            // Errors while finishing screens are swallowed, so the flag reset and process exit
            // still run.
            ExitAllActivity();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        GlobalApplication.getInstance().initialized = false;
        System.exit(0);
    }

    /**
     * 退出其它Activity
     */
    public static void ExitAllActivity() {
        // Walks from the top down; onActivityFinished removes index i, and the lower indices
        // visited next are not shifted by that removal.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i) != null) {
                activityList.get(i).onActivityFinished();
            }
        }
    }

    /**
     * 退出到指定Activity
     */
    public static boolean ExitToActivity(Class<?> cls) {
        boolean result = IsActivityOpened(cls);
        if (result) {
            // Stops at the topmost instance of cls and finishes only what lies above it; index 0
            // is never visited. Example: [Boot, Home, A, B] with Home finishes B, then A, and
            // keeps Home.
            for (int i = activityList.size() - 1; i > 0; i--) {
                if (activityList.get(i) != null) {
                    if (cls.equals(activityList.get(i).getClass())) {
                        break;
                    } else {
                        activityList.get(i).onActivityFinished();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 退出到指定exCls类的指定Activity,包含exCls类
     */
    public static boolean ExitToActivityIncludeCurrent(Class<?> cls) {
        boolean result = IsActivityOpened(cls);
        if (result) {
            // Same walk as ExitToActivity, but the matched instance is finished too: [Boot, Home,
            // A] with Home leaves [Boot].
            for (int i = activityList.size() - 1; i > 0; i--) {
                if (activityList.get(i) != null) {
                    if (cls.equals(activityList.get(i).getClass())) {
                        activityList.get(i).onActivityFinished();
                        break;
                    } else {
                        activityList.get(i).onActivityFinished();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 退出到指定Activity以前(包括指定Activity)
     */
    public static void ExitToActivityBefore(Class<?> cls) {
        boolean result = IsActivityOpened(cls);
        if (result) {
            // Same walk as ExitToActivityIncludeCurrent, but it reports nothing back.
            for (int i = activityList.size() - 1; i > 0; i--) {
                if (activityList.get(i) != null) {
                    if (cls.equals(activityList.get(i).getClass())) {
                        activityList.get(i).onActivityFinished();
                        break;
                    } else {
                        activityList.get(i).onActivityFinished();
                    }
                }
            }
        }
    }

    /**
     * 关闭指定类的所有Activity(不包括列表中第一个)
     *
     * @return 是否开启
     */
    public static boolean CloseActivity(Class<?> cls) {
        boolean result = IsActivityOpened(cls);
        if (result) {
            // Finishes every instance of cls above index 0, not just the topmost; the result says
            // whether one was open before the call, even if the only match sat at index 0.
            for (int i = activityList.size() - 1; i > 0; i--) {
                if (activityList.get(i) != null) {
                    if (cls.equals(activityList.get(i).getClass())) {
                        activityList.get(i).onActivityFinished();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 清除cls类以外的所有Activity(保留列表中前两个)
     */
    public static void ClearActivityExceptClass(Class<?> cls) {
        // Stops above index 1, so the two oldest entries stay whatever their class; among the rest
        // only instances of cls are kept.
        for (int i = activityList.size() - 1; i > 1; i--) {
            if (activityList.get(i) != null) {
                // 只在其它类中清除
                if (!cls.equals(activityList.get(i).getClass()) ) {
                    activityList.get(i).onActivityFinished();
                }
            }
        }
    }

    /**
     * 指定Activity是否正打开
     *
     * @return true:已打开
     */
    public static Boolean IsActivityOpened(Class<?> cls) {
        Boolean result = false;
        if (activityList != null) {
            // Matches the exact runtime class, so a subclass of cls does not count.
            for (int i = activityList.size() - 1; i >= 0; i--) {
                if (activityList.get(i) != null) {
                    if (cls.equals(activityList.get(i).getClass())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 是否是当前Activity
     *
     * @return true:是当前打开的Activity
     */
    public static Boolean isCurrentActivity(Class<?> cls) {
        Boolean result = false;
        if (activityList != null && activityList.size() != 0) {
            int cIndex = activityList.size() - 1;
            // Only the newest entry is compared; an empty list gives false.
            if (cls.equals(activityList.get(cIndex).getClass())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否是当前Activity
     *
     * @return true:是当前打开的Activity
     */
    public static boolean isCurrentActivity(Activity context) {
        boolean result = false;
        if (activityList != null && activityList.size() != 0) {
            int cIndex = activityList.size() - 1;
            // Compares by identity with the newest entry, not by class.
            if (context == activityList.get(cIndex))
                result = true;
        }
        return result;
    }

    /**
     * 返回成功
     */
    protected void onActivityFinished() {
        //请不要在onDestroy调用此方法
        activityList.remove(this);
        // The entry is already removed when finish runs; the later remove in onDestroy then finds
        // nothing to change.
        this.finish();

    }


    /**
     * 首页退出或返回桌面，调用回到后台
     */
    protected void GotoBackGround() {
        GlobalApplication.getInstance().setIsBackground(true);

    }

    /**
     * 回到前台时调用
     */
    protected void GotoFront() {
        GlobalApplication.getInstance().setIsBackground(false);

    }

    /**
     * 补充处理退到后台(供子类重写）
     */
    protected void ExitWithHalf(){

    }

    // 隐藏软键盘
    public void hideKeyboard() {
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has
        // focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }
    /*************************继承Activity时的方法重载****************************/
    
    /**
     * 收到消息 供子类重载
     *
     * @param loginStatusCode 登录状态
     */
    protected void dealLoginStatusDisplay(int loginStatusCode) {
    }
    /*************************生命周期方法****************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closes any loading dialog left over from the previous screen before this one registers.
        closeDialog();

        gCurrentActivity = this;

        activityList.add(this);
        // Checked on every creation: if the oldest entry does not report isBootActivity true, and
        // the default here returns false, the whole program exits. The launch screen must override
        // it to return true, and any screen that later moves to index 0 needs the same.
        if (!activityList.get(0).isBootActivity()) {
            ExitProgram();	//退出程序
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        gCurrentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < activityList.size(); i++) {
            PrintLog.printDebugLog("UIActivity OnResume!!!", ":" + i + ":" + activityList.get(i).getClass().toString());
        }
        dealSaveBattery();
        gCurrentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Becomes true as soon as any listed screen holds window focus; when none does, the app is
        // taken to be in the background and ExitWithHalf runs.
        Boolean isWindowFocusOut = false;
        // 监听是否退出到后台，没有Activity是拥有Focus的，代表成在后台
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).hasWindowFocus()) {
                isWindowFocusOut = true;
                break;
            }
        }
        if (!isWindowFocusOut) {
            ExitWithHalf();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the screen even when it was finished without onActivityFinished.
        activityList.remove(this);
        finish();
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        try {
            // When the user leaves, this sets the home-exit flag and, if a current activity
            // exists, marks the app as backgrounded.
            m_IsHomeExit = true;
            if (gCurrentActivity != null) {
                GotoBackGround();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining focus clears the home-exit flag and brings the app back to the foreground
            // if it was marked background.
            m_IsHomeExit = false;
            if (GlobalApplication.getInstance().getIsBackground()) {
                GotoFront();
            }
        }
    }

    /**
     * 省电处理，在onResume中调用，供子类重写
     */
    protected void dealSaveBattery() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume and menu keys are consumed, so they do nothing while these screens are in front.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_MENU)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from firing here, so opening
            // another screen is not taken as leaving to the background; launch errors are printed
            // and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 键盘隐藏设置
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // A touch outside a focused EditText hides the keyboard; the event is dispatched normally
        // in either case.
        if (isShouldHideInput(v, ev)) {
            hideSoftInput(v.getWindowToken());
        }
        return super.dispatchTouchEvent(ev);
    }

    // 焦点在输入框且触摸点在输入框之外时返回true
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict and in window coordinates. Example: a field at (20, 100) sized
            // 300x50 covers x 20..320 and y 100..150; a touch at (50, 200) is outside, so this
            // returns true, as does one exactly on an edge.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event
                    .getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 已打开则退出到该Activity，否则启动它
     *
     * @param clazz 首页
     */
    public static void exitToActivityIfNotExiOrStartActivity(Context context, Class<? extends PluginBaseActivity> clazz) {
        // If an instance is open, the screens above its topmost instance are finished; otherwise a
        // new one is started from the given context.
        if (IsActivityOpened(clazz)) {
            PluginBaseActivity.ExitToActivity(clazz);
        } else {
            Intent mainIntent = new Intent(context, clazz);
            context.startActivity(mainIntent);
        }
    }

    public static boolean getIsHomeExit() {
        return m_IsHomeExit;
    }

    public static void closeDialog() {
        try {
            // If dismiss throws, the error is ignored and pd keeps its reference.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                pd = null;
            }
        } catch (Exception ex) {}
    }

}
