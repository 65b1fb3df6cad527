/*
 * Exposes the native Mibevo video library to Java through native methods, and turns calls coming
 * back from native code into listener events. Native code calls the JniCallback* methods, which
 * update isLogined for login and sign-off outcomes and then fan the event out through
 * notifyAllCallback. That method queues one Message per registered listener on a Handler, whose
 * handleMessage wraps the code and payload into a MibevoEvent and calls that listener. Listeners
 * therefore run on the handler's looper thread rather than the native caller's thread. One shared
 * instance comes from getInstance, and MibevoHelper reads and writes its public state fields
 * directly.
 */
package com.talteza.android.framework.mibevo.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talteza.android.framework.mibevo.entity.MibevoUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import talteza.android.library.utils.LogUtil;

/**
 * Singleton bridge between Java and the native Mibevo library; the JniCallback* methods are invoked
 * from native code, and each event is posted to every registered listener through a Handler.
 */
public class MibevoCoreInterface {

	/**
	 * Current user; null until MibevoHelper.initMibevoUserInfo stores one, and set back to null by
	 * resetMibevo, so readers must check it.
	 */
	public MibevoUser mibevoUser;

	/**
	 * Returned by Construct; reset to 0 by MibevoHelper.resetMibevo.
	 */
	public long initializeResult = 0;
	/**
	 * Set by MibevoHelper.initMibevoUserInfo and cleared by resetMibevo.
	 */
	public boolean mibevoInitSuccess = false;
	/**
	 * In this class it is set true only by JniCallbackLoginSuccessful and false by the login-fail,
	 * login-conflict and sign-off-success callbacks; a sign-off failure leaves it unchanged.
	 */
	public boolean isLogined = false;
	public boolean isInit = false;

	/**
	 * Built by MibevoHelper.createInitializeParamObject; stays null until that is called.
	 */
	public InitializeParam mInitializeParam;

	/** Vidyo登录成功回调 */
	public static final int JniCallbackLoginSuccessful = -1000;
	/** Vidyo登录失败回调 */
	public static final int JniCallbackLoginFail = -1001;
	/** Vidyo登录冲突回调 */
	public static final int JniCallbackLoginConflict = -1002;
	/** Vidyo注销登录成功回调 */
	public static final int JniCallbackSignOffSuccessful = -1003;
	/** Vidyo注销登录失败回调 */
	public static final int JniCallbackSignOffFail = -1004;
	/** Vidyo开启视频会议回调 */
	public static final int JniCallbackStartConference = -1005;
	/** 已退出会议室回调 */
	public static final int JniCallbackEndConference = -1006;
	/** 加入会议室失败回调 */
	public static final int JniCallbackJoinConferenceFailed = -1007;
	/** 有人拨打视讯回调 */
	public static final int JniCallbackSomebodyCall = -1008;
	/** 接收到其他邀请回调 */
	public static final int JniCallbackReciveOtherInvite = -1009;
	/** 用户输入错误回调 */
	public static final int JniCallbackUserInputError = -1010;
	/** 切换摄像头回调 */
	public static final int JniCallbackSwitchCamera = -1011;
	/** 其它相关事件回调 */
	public static final int JniCallbackOutputEvent = -1012;

	/**
	 * Created on the first getInstance call, which also constructs the Handler field below.
	 */
	private static MibevoCoreInterface mMibevoCoreInterface;

	/**
	 * Handler's no-argument constructor binds to the calling thread's Looper and throws if that
	 * thread has none, so the first call must come from a thread with a Looper, normally the main
	 * thread; all listener callbacks then run there.
	 */
	public static MibevoCoreInterface getInstance() {
		if (mMibevoCoreInterface == null) {
			mMibevoCoreInterface = new MibevoCoreInterface();
		}
		return mMibevoCoreInterface;
	}

	public native long Construct(String host, String displayName, String roomName, Activity activity);

	public native void Dispose();

	public native void BindActivity(Activity activity);

	public native void SignOff();

	public native void ConsoleLogConfiguration(int console);

	public native void EnableLogWindow(boolean b_enable);

	public native void EnableAutoLogIn(boolean isEnable);

	public native void SetBackGroundRender(boolean isEnable);

	public native void SetAutoAnswer(boolean isAutoAnswer);

	public native void SetTileNum(int tileNum);

	public native int GetTileNum();

	public native void EnableAllVideoStreams();

	public native void DisableAllVideoStreams();

	public native int GetParticipantSize();

	public native void Resize(int width, int height);

	public native void Render();

	public native void RenderRelease();

	public native void Login(String host, String displayName, String roomName);

	public native void GuestLoginWithPin(String host, String displayName, String roomName, String pin);

	public native void GuestLogin(String host, String displayName, String roomName);

	public native void LoginCancel();

	public native void StartConferenceMedia();

	public native void LeaveConference();

	public native void AnswerOK();

	public native void AnswerCancle();

	public native void ShowStatusBar(boolean status);

	public native void EnableForceProxy(boolean status);

	public native void ToggleApplicationDock();

	public native void ToggleVideoDock();

	public native void ShowToolBar(boolean status);

	public native int GetWindowShareSize();

	/**
	 * Returns an untyped object whose concrete type is set by the native side, so callers must
	 * cast it; the same holds for GetParticipantInfoList and GetBandwidthInfo.
	 */
	public native Object GetShareInfoList();

	public native void SwitchShareWindow(int index);

	public native void SetVideoPreferences(int camera);

	public native void SetOrientation(int oritation);

	public native void DisableShareEvents();

	public native Object GetParticipantInfoList();

	public native int GetEndpointStatus();

	public native void ShowConfParticipantName(boolean show);

	public native void SetPreviewModeON(boolean start);

	public native void StartWatchSelfView();

	public native void StopWatchSelfView();

	public native void SetCameraDevice(int value);

	public native void SetSelfViewLoopbackPolicy(int policy);

	public native void SetEchoCancellation(boolean value);

	public native void SetSendBandwidth(int newSendBW);

	public native void SetRecvBandwidth(int newRecvBW);

	public native void SetSpeakerDevice(int value);

	public native void SetSpeakerVolume(int value);

	public native void CloseMicrophone(boolean close);

	public native void CloseCamera(boolean close);

	public native void CloseSpeaker(boolean close);

	public native void CameraControlZoomIn(String id);

	public native void CameraControlZoomOut(String id);

	public native void CameraControlTrun(String id, int loc);

	public native String GetMibevoLibVersion();

	public native Object GetBandwidthInfo();

	public native void TouchEvent(int action, int device, int x, int y);

	/**
	 * Appends and then rebuilds the list from a HashSet, so a listener added twice is kept once by
	 * equals/hashCode; after the rebuild the list order, and so the delivery order, follows
	 * HashSet iteration rather than the order listeners were added.
	 */
	public void addCallback(MibevoEventListener callback) {
		callbacks.add(callback);
		Set<MibevoEventListener> set = new HashSet<MibevoEventListener>(callbacks);
		callbacks.clear();
		callbacks.addAll(set);
	}

	/**
	 * Removes one occurrence; messages already queued for this listener are still delivered, since
	 * each Message carries its own listener reference.
	 */
	public void removeCallback(MibevoEventListener callback) {
		callbacks.remove(callback);
	}

	public ArrayList<MibevoEventListener> callbacks = new ArrayList<MibevoEventListener>();

	/**
	 * Reads the size once and posts one Message per listener: with three listeners it sends three,
	 * each obj being {listener, params}. All of them share the same params object, and a null
	 * params arrives as a null MibevoEvent.params.
	 */
	private void notifyAllCallback(int event, Object params) {
		for (int i = 0, len = callbacks.size(); i < len; i++) {
			final MibevoEventListener listener = callbacks.get(i);
			Message msg = new Message();
			msg.what = event;
			msg.obj = new Object[] { listener, params };
			handler.sendMessage(msg);
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Unpacks the two-element array built by notifyAllCallback: index 0 is the target
			// listener, index 1 the payload, and msg.what carries the JniCallback* code into
			// MibevoEvent.event.
			Object[] tObject = (Object[]) msg.obj;
			MibevoEventListener listener = (MibevoEventListener) tObject[0];
			MibevoEvent event = new MibevoEvent();
			event.event = msg.what;
			event.params = tObject[1];
			listener.onEvent(event);
		}
	};

	/** 登录成功回调 */
	public void JniCallbackLoginSuccessful() {
		LogUtil.d("lj 登陆成功！");
		// The flag is set before notifying, and delivery happens later through the handler queue,
		// so a listener handling this event already sees isLogined as true.
		isLogined = true;
		notifyAllCallback(JniCallbackLoginSuccessful, null);
	}

	/** 登录失败回调 */
	public void JniCallbackLoginFail() {
		LogUtil.d("lj 登陆失败！ ");
		isLogined = false;
		notifyAllCallback(JniCallbackLoginFail, null);
	}

	/** 登录冲突回调 */
	public void JniCallbackLoginConflict() {
		LogUtil.d("lj 登陆冲突，当前账号已在其他地方登陆！ ");
		isLogined = false;
		notifyAllCallback(JniCallbackLoginConflict, null);
	}

	/** 注销登录成功回调 */
	public void JniCallbackSignOffSuccessful() {
		LogUtil.d("lj 注销成功！ isRunInMainThread->");
		isLogined = false;
		notifyAllCallback(JniCallbackSignOffSuccessful, null);
	}

	/** 注销登录失败回调 */
	public void JniCallbackSignOffFail() {
		LogUtil.d("lj 注销失败！ ");
		notifyAllCallback(JniCallbackSignOffFail, null);
	}

	/** 开启视频会议回调 */
	public void JniCallbackStartConference() {
		LogUtil.d("lj 加入会议室成功，可以开始渲染！ ");
		notifyAllCallback(JniCallbackStartConference, null);
	}

	/** 已退出会议室回调 */
	public void JniCallbackEndConference() {
		LogUtil.d("lj 已退出会议室！");
		notifyAllCallback(JniCallbackEndConference, null);
	}

	/** 加入会议室失败回调 */
	public void JniCallbackJoinConferenceFailed() {
		LogUtil.d("lj 加入会议室失败！");
		notifyAllCallback(JniCallbackJoinConferenceFailed, null);
	}

	/** 有人拨打视讯回调 */
	public void JniCallbackSomebodyCall(String displayName) {
		LogUtil.d("lj " + displayName + "正在呼叫当前账号...");
		// The caller's display name is the payload, so listeners read it from MibevoEvent.params
		// as a String.
		notifyAllCallback(JniCallbackSomebodyCall, displayName);
	}

	/** 接收到其他邀请回调 */
	public void JniCallbackReciveOtherInvite() {
		LogUtil.d("lj 接收到其他邀请！ ");
		notifyAllCallback(JniCallbackReciveOtherInvite, null);
	}

	/** 用户输入错误回调 */
	public void JniCallbackUserInputError(int errorCode) {
		LogUtil.d("lj 用户输入失败(errorCode->" + errorCode + ")！ ");
		// The error code is autoboxed, so listeners receive an Integer in params.
		notifyAllCallback(JniCallbackUserInputError, errorCode);
	}

	public void JniCallbackSwitchCamera(String cameraName) {
		LogUtil.d("lj 摄像头已切换(" + cameraName + ")！");
		notifyAllCallback(JniCallbackSwitchCamera, cameraName);
	}

	public void JniCallbackOutputEvent(int event) {
		LogUtil.d("其他未定义事件已传递到java层，code[" + event + "]");
		// Every such native event shares the single JniCallbackOutputEvent code, so listeners must
		// read the Integer in params to tell them apart.
		notifyAllCallback(JniCallbackOutputEvent, event);
	}

}
