/*
 * Exposes meeting and rendering control by forwarding nearly every call to the single
 * MibevoCoreInterface obtained at construction, whose isInit, isLogined and initializeResult
 * fields carry the lifecycle state. Both initialize overloads run Construct only while isInit is
 * false, record its handle in initializeResult, and on a nonzero handle apply default settings;
 * unInitialize clears isInit so a later initialize constructs again. getShareInfoList is the one
 * method that combines calls, labelling each shared window with the name of the participant whose
 * uri matches. isVideoComponentAvailable reads the two shared flags rather than asking the native
 * side.
 */
package com.talteza.android.framework.mibevo.core;

import android.app.Activity;
import android.text.TextUtils;

import com.talteza.android.framework.mibevo.jni.BandwidthInfo;
import com.talteza.android.framework.mibevo.jni.ParticipantInfo;
import com.talteza.android.framework.mibevo.jni.ParticipantList;
import com.talteza.android.framework.mibevo.jni.WindowShareInfo;
import com.talteza.android.framework.mibevo.jni.WindowShareList;

import talteza.android.library.utils.LogUtil;

/**
 * 会议及渲染控制核心接口
 * 
 */
public class CoreInterfaceImpl implements ICoreInterface<Long>{
	
	/**
	 * Created lazily by getInstance with no locking, so two threads calling it at once can each
	 * build an instance; the public constructor also allows extra instances, all sharing the one
	 * MibevoCoreInterface.
	 */
	private static CoreInterfaceImpl mCoreInterface = null;
	//基础资源
	public MibevoCoreInterface mMibevoCoreInterface = null;
	
	/** 单例模式调用 */
	public CoreInterfaceImpl(){
		// Every CoreInterfaceImpl wraps the same MibevoCoreInterface, so isInit, isLogined and
		// initializeResult are shared state across all of them.
		mMibevoCoreInterface = MibevoCoreInterface.getInstance();
	}
	
	/**
	 * Returns the cached instance, creating it on first use; the instance holds no state beyond
	 * its reference to the shared MibevoCoreInterface.
	 */
	public static CoreInterfaceImpl getInstance(){
		if(mCoreInterface == null){
			mCoreInterface = new CoreInterfaceImpl();
		}
		return mCoreInterface;
	}
	
	/**
	 * 程序初始化<br>
	 * 这里为确保只被初始化一次先询问回调类是否已经初始化<br>
	 * 如果已经初始化过则直接给出结果代码
	 * @param activity context
	 * @return 有效的返回值
	 */
	@Override
	public boolean initialize(Activity activity){
		boolean result = false;
		
		// Read from BaseMibevoApplication only on the path that still needs Construct; once isInit
		// is true the application's parameters are never consulted.
		InitializeParam initParam = null;
		//询问
		if(!mMibevoCoreInterface.isInit){
			//初始化
			initParam = BaseMibevoApplication.getInstance().getInitializeParam();
			long initializeResult = 0L;
			// A null parameter leaves initializeResult at 0, so the call reports false, isInit
			// stays false, and the next call tries again.
			if(initParam==null){
				LogUtil.d("InitializeParam参数为空，调用初始化失败。");
			}else{
				initializeResult = mMibevoCoreInterface.Construct(initParam.certificateFilePath, initParam.logDir, initParam.configDir, activity);
			}
			// Any nonzero handle from Construct counts as success; 0, from a failed Construct or a
			// null parameter, gives false.
			result = initializeResult != 0 ? true:false;
			//默认显示工具栏
			if(result){
				// isInit is set before the defaults are applied; the toolbar call passes false,
				// while echo cancellation and automatic login are switched on.
				mMibevoCoreInterface.isInit = true;
				showToolBar(false);
				setEchoCancellation(true);
				enableAutoLogIn(true);
			}else{
				mMibevoCoreInterface.isInit = false;
			}
			LogUtil.d("initialize result->" + initializeResult);
			// Cached on the shared object so initialize(Activity, InitializeParam) can hand back
			// this same handle on later calls, whichever overload ran first.
			mMibevoCoreInterface.initializeResult = initializeResult;
		}else{
			// Already initialized: true is returned without calling Construct or reapplying the
			// defaults, even if the stored handle came from the other overload.
			result = true;
		}
		
		return result;
	}

	/**
	 * 程序初始化<br>
	 * 这里为确保只被初始化一次先询问回调类是否已经初始化<br>
	 * 如果已经初始化过则直接给出结果代码
	 * @param activity context
	 * @param initParam 初始化参数
	 * @return 有效的返回值
	 */
	@Override
	public Long initialize(Activity activity,InitializeParam initParam){
	    // Returns the raw handle rather than a flag; 0 means Construct failed or initParam was
	    // null, and isInit is then left false so a retry is possible.
	    Long resultValue = 0L;
		//询问
		if(!mMibevoCoreInterface.isInit){
			//初始化
			long initializeResult = 0L;
			if(initParam==null){
				LogUtil.d("InitializeParam参数为空，调用初始化失败。");
			}else{
				initializeResult = mMibevoCoreInterface.Construct(initParam.certificateFilePath, initParam.logDir, initParam.configDir,activity);
			}
			//默认显示工具栏
			if(initializeResult != 0){
				mMibevoCoreInterface.isInit = true;
				showToolBar(false);
				setEchoCancellation(true);
				enableAutoLogIn(true);
			}else{
				mMibevoCoreInterface.isInit = false;
			}
			LogUtil.d("initialize result->" + initializeResult);
			mMibevoCoreInterface.initializeResult = initializeResult;
			resultValue = initializeResult;
		}else{
			// Later calls ignore initParam and return the cached handle, so passing different
			// paths has no effect until unInitialize runs.
			resultValue = mMibevoCoreInterface.initializeResult;
		}
		return resultValue;
	}

	/**
	 * 反初始化
	 */
	@Override
	public void unInitialize() {
		// Automatic login is turned off before Dispose; isLogined and initializeResult are left as
		// they were, and clearing isInit lets the next initialize call Construct again.
		enableAutoLogIn(false);
		mMibevoCoreInterface.Dispose();
		mMibevoCoreInterface.isInit = false;
	}

	@Override
	public void bindRenderActivity(Activity activity) {
		mMibevoCoreInterface.BindActivity(activity);
	}

	public boolean isVideoComponentAvailable() {
		boolean isAvailable = false;
		// Both shared flags must be true; logout clears isLogined and unInitialize clears isInit,
		// and this class never sets isLogined to true itself.
		if(mMibevoCoreInterface.isLogined && mMibevoCoreInterface.isInit){
			isAvailable = true;
		}
		return isAvailable;
	}

	@Override
	public void render() {
		mMibevoCoreInterface.Render();
	}

	@Override
	public void renderRelease() {
		mMibevoCoreInterface.RenderRelease();
	}

	@Override
	public void resize(int width,int height) {
		mMibevoCoreInterface.Resize(width,height);
	}

	@Override
	public void login(String portal, String username, String password) {
		mMibevoCoreInterface.Login(portal, username, password);
	}
	
	@Override
	public void loginCancel() {
		mMibevoCoreInterface.LoginCancel();
	}
	
	@Override
	public void guestLogin(String portal, String displayName, String roomKey) {
		mMibevoCoreInterface.GuestLogin(portal, displayName, roomKey);
	}
	
	@Override
	public void guestLoginWithPin(String portal, String displayName,
			String roomKey, String pin) {
		mMibevoCoreInterface.GuestLoginWithPin(portal, displayName, roomKey, pin);
	}

	@Override
	public void enableLogWindow(boolean visible) {
		mMibevoCoreInterface.EnableLogWindow(visible);
	}
	
	@Override
	public void setPreviewModeON(boolean isON) {
		mMibevoCoreInterface.SetPreviewModeON(isON);
	}

	@Override
	public void startConferenceMedia() {
		mMibevoCoreInterface.StartConferenceMedia();
	}

	@Override
	public int getEndpointStatus() {
		return mMibevoCoreInterface.GetEndpointStatus();
	}

	@Override
	public void switchShareWindow(int index) {
		mMibevoCoreInterface.SwitchShareWindow(index);
	}

	@Override
	public WindowShareList getShareInfoList(){
		WindowShareList windowShareList = null;
		try {
			// Participants are fetched first; getParticipantInfoList catches its own failures and
			// returns null, in which case the windows are returned without names rather than
			// failing.
			ParticipantList partList = getParticipantInfoList();
			windowShareList = (WindowShareList) mMibevoCoreInterface.GetShareInfoList();
			// Names are filled in only when both lists are non-null and non-empty; otherwise the
			// share list comes back untouched.
			if(windowShareList != null && windowShareList.windowShareInfos != null && !windowShareList.windowShareInfos.isEmpty() 
					&&  partList != null &&  partList.participantInfos!= null && !partList.participantInfos.isEmpty()){
				for(int i = 0;i < windowShareList.windowShareInfos.size();i++){
					WindowShareInfo windowShareInfo = windowShareList.windowShareInfos.get(i);
					for (int j = 0; j < partList.participantInfos.size(); j++) {
						ParticipantInfo participantInfo = partList.participantInfos.get(j);
						// Windows with a null or empty remoteAppUri are skipped, and the inner
						// loop does not stop on a match, so if two participants share a uri the
						// later name wins; e.g. remoteAppUri "u1" with participants [{uri "u1",
						// name "Li"}] sets participantName to "Li" on the returned entry itself.
						if(!TextUtils.isEmpty(windowShareInfo.remoteAppUri) && windowShareInfo.remoteAppUri.equals(participantInfo.uri)){
							windowShareInfo.participantName = participantInfo.name;
						}
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			LogUtil.d("获取窗口共享详细信息失败！\n", e1);
			// Any exception, including a ClassCastException when GetShareInfoList returns another
			// type, yields null instead of a partly labelled list.
			windowShareList = null;
		}
		
		return windowShareList;
	}
	
	@Override
	public int getShareSize() {
		return mMibevoCoreInterface.GetWindowShareSize();
	}

	@Override
	public void disableShareEvents() {
		mMibevoCoreInterface.DisableShareEvents();
	}

	@Override
	public void leaveConference() {
		mMibevoCoreInterface.LeaveConference();
	}

	@Override
	public void logout() {
		mMibevoCoreInterface.SignOff();
		// The flag is cleared after SignOff, which makes isVideoComponentAvailable return false
		// until isLogined is set again.
		mMibevoCoreInterface.isLogined = false;
	}

	@Override
	public void showToolBar(boolean visible) {
		mMibevoCoreInterface.ShowToolBar(visible);
	}

	@Override
	public void showStatusBar(boolean visible) {
		mMibevoCoreInterface.ShowStatusBar(visible);
	}

	@Override
	public void setSpeakerDevice(int index) {
		mMibevoCoreInterface.SetSpeakerDevice(index);
	}

	@Override
	public void setVideoPreferences(int index) {
		mMibevoCoreInterface.SetVideoPreferences(index);
	}

	@Override
	public int getParticipantSize() {
		return mMibevoCoreInterface.GetParticipantSize();
	}

	@Override
	public ParticipantList getParticipantInfoList(){
		ParticipantList list = null;
		try {
			// A result of another type throws ClassCastException, which is caught here so the
			// caller gets null, the same as when the native call itself returns null.
			list = (ParticipantList) mMibevoCoreInterface.GetParticipantInfoList();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("获取参会人详细信息失败！\n", e);
		}
		return list;
	}

	@Override
	public BandwidthInfo getBandwidthInfo() {
		BandwidthInfo info = null;
		Object result = mMibevoCoreInterface.GetBandwidthInfo();
		// Only a non-null result is cast; unlike the list getters there is no catch, so a result
		// of another type throws ClassCastException to the caller.
		if(result != null){
			info = (BandwidthInfo) result;
		}
		return info;
	}

	@Override
	public void setSendBandwidth(int bandwidth) {
		mMibevoCoreInterface.SetSendBandwidth(bandwidth);
	}

	@Override
	public void setRecvBandwidth(int bandwidth) {
		mMibevoCoreInterface.SetRecvBandwidth(bandwidth);
	}

	@Override
	public void disableAllVideoStreams() {
		mMibevoCoreInterface.DisableAllVideoStreams();
	}

	@Override
	public void enableAllVideoStreams() {
		mMibevoCoreInterface.EnableAllVideoStreams();
	}

	@Override
	public void startWatchSelfView() {
		mMibevoCoreInterface.StartWatchSelfView();
	}

	@Override
	public void stopWatchSelfView() {
		mMibevoCoreInterface.StopWatchSelfView();
	}

	@Override
	public String getMibevoLibVersion() {
		return mMibevoCoreInterface.GetMibevoLibVersion();
	}
	
	/**
	 * 开启或关闭后台视频
	 */
	@Override
	public void setBackGroundRender(boolean background) {
		mMibevoCoreInterface.SetBackGroundRender(background);
	}

	@Override
	public void toggleVideoDock() {
		mMibevoCoreInterface.ToggleVideoDock();
	}

	@Override
	public void toggleApplicationDock() {
		mMibevoCoreInterface.ToggleApplicationDock();
	}

	@Override
	public void enableForceProxy(boolean enable) {
		// The chosen setting is logged before it is passed on.
		LogUtil.d("设置代理[" + (enable?"开启":"关闭") + "]");
		mMibevoCoreInterface.EnableForceProxy(enable);
	}

	@Override
	public void setSelfViewLoopbackPolicy(int policy) {
		mMibevoCoreInterface.SetSelfViewLoopbackPolicy(policy);
	}

	@Override
	public void cameraControlTrun(String direction, int rate) {
		mMibevoCoreInterface.CameraControlTrun(direction, rate);
	}
	
	@Override
	public void cameraControlZoomIn(String direction) {
		mMibevoCoreInterface.CameraControlZoomIn(direction);
	}
	
	@Override
	public void cameraControlZoomOut(String direction) {
		mMibevoCoreInterface.CameraControlZoomOut(direction);
	}

	@Override
	public void setCameraDevice(int index) {
		mMibevoCoreInterface.SetCameraDevice(index);
	}

	@Override
	public void closeCamera(boolean close) {
		mMibevoCoreInterface.CloseCamera(close);
	}

	@Override
	public void closeSpeaker(boolean close) {
		mMibevoCoreInterface.CloseSpeaker(close);
	}

	@Override
	public void closeMicrophone(boolean close) {
		mMibevoCoreInterface.CloseMicrophone(close);
	}

	@Override
	public void setSpeakerVolume(int volume) {
		mMibevoCoreInterface.SetSpeakerVolume(volume);
	}

	@Override
	public void setEchoCancellation(boolean enable) {
		mMibevoCoreInterface.SetEchoCancellation(enable);
	}

	@Override
	public void setOrientation(int orientation) {
		mMibevoCoreInterface.SetOrientation(orientation);
	}

	@Override
	public void consoleLogConfiguration(int consoleLog) {
		mMibevoCoreInterface.ConsoleLogConfiguration(consoleLog);
	}

	@Override
	public void enableAutoLogIn(boolean enable) {
		// Called with true by both initialize overloads after a successful Construct and with
		// false by unInitialize before Dispose.
		mMibevoCoreInterface.EnableAutoLogIn(enable);
	}

	@Override
	public void answerConfirm() {
		mMibevoCoreInterface.AnswerOK();
	}

	@Override
	public void answerCancle() {
		mMibevoCoreInterface.AnswerCancle();
	}

	@Override
	public void showConfParticipantName(boolean show) {
		mMibevoCoreInterface.ShowConfParticipantName(show);
	}

	@Override
	public void addOutputEventListener(MibevoEventListener listener) {
		// Listeners are kept by the shared MibevoCoreInterface, so one added through any
		// CoreInterfaceImpl instance stays registered for all of them until removed.
		mMibevoCoreInterface.addCallback(listener);
	}

	@Override
	public void removeOutputEventListener(MibevoEventListener listener) {
		mMibevoCoreInterface.removeCallback(listener);
	}

	@Override
	public void setAutoAnswer(boolean autoAnswer) {
		mMibevoCoreInterface.SetAutoAnswer(autoAnswer);
	}

	@Override
	public int getTileNum() {
		return mMibevoCoreInterface.GetTileNum();
	}
	
	@Override
	public void setTileNum(int num) {
		mMibevoCoreInterface.SetTileNum(num);
	}

	@Override
	public void touchEvent(int x, int y, int z, int action) {
		mMibevoCoreInterface.TouchEvent(x, y, z, action);
	}

	public MibevoCoreInterface getMibevoInterface() {
		// Hands out the shared native object itself, so callers reach its flags and methods
		// without going through this class.
		return this.mMibevoCoreInterface;
	}
}
