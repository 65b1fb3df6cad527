/*
 * Wraps the native video SDK held by MibevoHelper as one shared instance: it checks join requests,
 * logs the guest in through a platform HTTP call, then initializes the native layer on a worker
 * thread and opens the caller's render activity. In a join, joinVideo sends a one-record dataList,
 * onSuccess takes the first LoginInfo, decodes its videoPwd and stores it in userInfo, and only a
 * returnMsg success of "true" leads on to linkByGuestMode. A room given only by roomUrl skips the
 * HTTP step. The watcher hears onLinkStart, then onLinkObjectHaveFind, then onLinkSuccess or
 * onLinkFailure. Camera, microphone, speaker, preview and dock calls forward straight to
 * getVideoInterface().
 */
package com.talteza.android.framework.mibevo.decorate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talteza.android.framework.mibevo.core.ICoreInterface;
import com.talteza.android.framework.mibevo.core.MibevoHelper;
import com.talteza.android.framework.mibevo.core.certificate.CertificateManager;
import com.talteza.android.framework.mibevo.decorate.platform.DataMaintain;
import com.talteza.android.framework.mibevo.decorate.platform.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import talteza.android.library.function.uncaughtexception.TbExceptionInfo;
import talteza.android.library.net.http.HttpResult;
import talteza.android.library.net.http.RequestCallback;
import talteza.android.library.net.http.param.impl.PostParam;
import talteza.android.library.utils.AppUtil;
import talteza.android.library.utils.DateUtil;
import talteza.android.library.utils.HttpRequestUtil;
import talteza.android.library.utils.JsonUtil;
import talteza.android.library.utils.LogUtil;
import talteza.android.library.utils.NetStatusUtil;
import talteza.android.library.utils.PhoneUtil;
import talteza.android.library.utils.ThreadUtil;

public class VideoHelper {
	// 启动带有返回值的Activity时候的请求码
	public static final int REQUEST_CODE_START_RENDER_ACTIVITY_FOR_RESULT = 0xb;
	/**
	 * Passed to every HttpRequestUtil.sendRequest call and gates response logging; the class has
	 * no setter for it.
	 */
	private boolean debug = false;
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static VideoHelper mVideoHelper = null;
	// 坐席接入请求相关的参数---------------------------------------------
	private String companyCode;
	/**
	 * Written only from the call-request response, after decode().
	 */
	private SessionInfo sessionInfo;//坐席接入请求的返回值对象
	/**
	 * Holds the latest platform LoginInfo with videoPwd already decrypted; it is overwritten
	 * whenever a resultList parses, even if the success flag then turns out not to be "true".
	 */
	private LoginInfo userInfo;//Pass平台登入监控平台的返回值对象
	// ----------------------------------------------------------------
	private MibevoHelper mibevoHelper = MibevoHelper.getInstance();

	/**
	 * 获取手机基础数据
	 * @param context
	 * @return JSON格式的手机基础数据
	 * 其中包括：
	 * 设备指纹：deviceInfo
	 * 视频SDK版本号：videoVersion
	 * 客户的语言类型：langType
	 * 客户所在的时区：timeZone
	 * 屏幕宽度：width
	 * 屏幕高度：height
	 * 网络情况：netInfo
	 * Android系统版本：sysInfo
	 * Android API级别：runEnv
	 * 客户端版本号：clientVersion
	 * 应用渠道号：clientNum
	 * 应用类型：videoInfo（目前只支持：mibevo_android）
	 */
	private String getDeviceInfo(Context context) {
		// Only the fingerprint from this device info is used below.
		TbExceptionInfo info = PhoneUtil.getDeviceInfo(context);
		// Width and height come from the default display at call time, so they follow the current
		// orientation.
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
	    int height = display.getHeight();
	  
	    ClientInfo clientInfo = new ClientInfo();
	    // Always sent as an empty string.
	    clientInfo.clientNum = "";//取不到
	    clientInfo.clientVersion = String.valueOf(AppUtil.getCurrentVersionName(context));
	    clientInfo.videoVersion = "MibevoClientLibAndroid_2.2.0.00103";
	    clientInfo.videoInfo = "mibevo_android";
	    clientInfo.deviceInfo = info.getFingerprint();
	    String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
	    // For release 4.1.2 this gives "android4.1.2".
	    clientInfo.sysInfo = "android"+Build.VERSION.RELEASE;
	    // For SDK_INT 19 this gives "Android API LEVEL 19".
	    clientInfo.runEnv = "Android API LEVEL "+apiLevel;
	    clientInfo.width = String.valueOf(width);
	    clientInfo.height = String.valueOf(height);
	    clientInfo.langType = Locale.getDefault().getLanguage();
	    clientInfo.timeZone = DateUtil.getTimeZoneWithGMT();
	    clientInfo.netInfo = NetStatusUtil.getNetworkType(context);
		// fastjson writes the public fields of ClientInfo as one JSON object string.
		return JSON.toJSONString(clientInfo);
	}
	
	/**
	 * 手机基础数据的模型
	 *
	 */
	private class ClientInfo implements Serializable {
		/**
		 * Fields are public so fastjson can read them; the unused-warning suppressions are there
		 * because they are only read during serialization.
		 */
		private static final long serialVersionUID = 1L;
		@SuppressWarnings("unused")
		public String clientNum;//应用渠道号
		@SuppressWarnings("unused")
		public String clientVersion;//客户端版本号
		@SuppressWarnings("unused")
		public String videoVersion;//视频SDK版本号
		@SuppressWarnings("unused")
		public String videoInfo;//应用类型（目前只能赋值为：mibevo_android）
		@SuppressWarnings("unused")
		public String deviceInfo;//设备指纹
		@SuppressWarnings("unused")
		public String sysInfo;//Android系统版本（例如android4.1.2）
		@SuppressWarnings("unused")
		public String runEnv;//Android API级别
		@SuppressWarnings("unused")
		public String width;//屏幕宽度
		@SuppressWarnings("unused")
		public String height;//屏幕高度
		@SuppressWarnings("unused")
		public String langType;//客户语言类型
		@SuppressWarnings("unused")
		public String timeZone;//客户所在时区
		@SuppressWarnings("unused")
		public String netInfo;//网络情况
	};
	
	/**
	 * 获取到VideoHelper类的单例对象
	 * @return VideoHelper
	 */
	public static VideoHelper getInstance() {
        // Locking on the class on every call stops two threads from both seeing null and each
        // creating an instance.
        synchronized(VideoHelper.class) {
        	if(mVideoHelper == null) {
        		mVideoHelper = new VideoHelper();
        	}
        }
        return mVideoHelper;
    }
	
	/**
	 * 坐席接入相关的配置,如果需要使用坐席接入，则该配置必须在joinVideo前配置
	 * 如果没有使用坐席接入，则不需要配置
	 * @param companyCode 坐席接入配置参数
	 */
	public void config(String companyCode) {
		// Read by the call-request path, which throws if it is null or empty.
		this.companyCode = companyCode;
	}
	
	 /**
     * 退出视频会议
     */
    public void exitVideo() {
    	// Only leaves the conference; native uninitialization is a separate step in
    	// unInitVideoComponent.
    	getVideoInterface().leaveConference();
    }
	
	/**
	 * 获取到ICoreInterface视频SDK接口对象
	 * @return ICoreInterface视频SDK接口对象
	 */
	public ICoreInterface<Long> getVideoInterface() {
		// Fetched from MibevoHelper on each call rather than cached here.
		return mibevoHelper.getNativeInterface();
	} 

	/**
	 * 初始化视频组件（会先加载本地库）
	 * @param contextActivity Context
	 * @return 初始化成功返回true，初始化失败返回false
	 */
	public boolean initVideoComponent(Activity contextActivity) {
		// Same three steps, in the same order, as the worker in linkByGuestMode, but run on the
		// calling thread.
		loadNativeLibrary();
		// The certificate write's boolean result is ignored here, whereas linkByGuestMode logs it.
		CertificateManager.writeCaCertificates(contextActivity, mibevoHelper, null, true);
	    // The result is cast to Long and any non-zero value counts as success; a non-Long result
	    // throws ClassCastException, and null throws on unboxing.
	    return ((Long)mibevoHelper.getNativeInterface().initialize(contextActivity, mibevoHelper.mCoreInterface.mMibevoCoreInterface.mInitializeParam)!=0);
	}
	
	/**
	 * 直接加入会议房间
	 * @param participant 入会人的信息
	 * @param meeting 要加入的会议的Meeting房间号，密码等信息
	 * @param extraParams 未使用
	 * @param contextActivity Context上下文环境
	 * @param renderActivity 加入视频会议后的渲染视频的Activity
	 * @param linkWather 加入视频会议的异步监听器
	 */
	public void joinVideo(VideoParticipant participant, VideoMeeting meeting, Map<?, ?> extraParams, Activity contextActivity, Class<? extends IRenderActivity> renderActivity, VideoLinkWatcher linkWather) {
		// Default overload: the render activity is started with plain startActivity.
		joinVideo(participant, meeting, extraParams, contextActivity, renderActivity, linkWather, false);
	}
	
	/**
	 * 直接加入会议房间
	 * @param participant 入会人的信息
	 * @param meeting 要加入的会议的Meeting房间号，密码等信息
	 * @param extraParams 未使用
	 * @param contextActivity Context上下文环境
	 * @param renderActivity 加入视频会议后的渲染视频的Activity
	 * @param linkWather 加入视频会议的异步监听器
	 * @param startActivityForResult 为true时通过startActivityForResult(Intent,REQUEST_CODE_START_RENDER_ACTIVITY_FOR_RESULT)启动渲染Activity，
	 *                               否则通过startActivity启动
	 */
	public void joinVideo(VideoParticipant participant, VideoMeeting meeting, Map<?, ?> extraParams, Activity contextActivity, Class<? extends IRenderActivity> renderActivity, VideoLinkWatcher linkWather, final boolean startActivityForResult) {
		// All three checks throw on the caller's thread before any watcher callback, so
		// onLinkStart never fires for invalid input.
		if(participant == null || meeting == null) {
			throw new RuntimeException("Participant参数或meeting参数为空！");
		}
		if(TextUtils.isEmpty(participant.participantMobile) && TextUtils.isEmpty(participant.participantEmail)) {
			throw new RuntimeException("participantMobile、participantEmail至少需要一个参数有值");
		}
		if(TextUtils.isEmpty(meeting.meetingId)) {
			throw new RuntimeException("meetingId为空，无法调用加入视频功能");
		}
		if(linkWather!=null) linkWather.onLinkStart();
		PostParam pp = new PostParam("https://plat.videoservice.example/","dataproc.htm");
    	List<DataMaintain> dataList = new ArrayList<DataMaintain>();
    	DataMaintain dm = new DataMaintain();
    	// One record asking the platform for a guest login to the meeting named by meetingId.
    	dm.dataModel = "guest_participants_login";
    	dm.opType = "login";
    	dm.dataType = "meeting";
    	dm.dataId = meeting.meetingId;//Meeting的Id
    	dm.particName = participant.participantName;//参会人员昵称
    	// Base64 with NO_WRAP keeps the value on one line inside the JSON; for example "1234"
    	// becomes "MTIzNA==", and an empty or null password is sent as null.
    	dm.particPwd = TextUtils.isEmpty(meeting.meetingPwd)?null:Base64.encodeToString(meeting.meetingPwd.getBytes(), Base64.NO_WRAP);//会议密码
    	dataList.add(dm);
    	// The whole list goes as a JSON array string in a single form parameter.
    	pp.addParam("dataList", JSONArray.toJSONString(dataList));
		HttpRequestUtil.sendRequest(contextActivity, 0, pp, new RequestCallback() {
						
			@Override
			public void onSuccess(HttpResult result) {
				// A null or empty resultList is treated as a platform login failure (code 4).
				List<LoginInfo> list = JsonUtil.getList(result.jsonResult, "resultList", LoginInfo.class);
				if(list!=null&&!list.isEmpty()) {
					// Only the first entry is used; any others are ignored.
					LoginInfo loginInfo = list.get(0);
					// The video password comes back encrypted and is decrypted with the key
					// carried by the same LoginInfo before it is stored or used.
					loginInfo.videoPwd = DESedeUtils.decode(loginInfo.videoPwd, loginInfo.getDESKeyStr());
					userInfo = loginInfo;
					String returnMsg = JsonUtil.getValueWithKey(result.jsonResult, "returnMsg");
					// success is read from the nested returnMsg object and compared as the string
					// "true", so a missing value counts as failure.
					String success = JsonUtil.getValueWithKey(returnMsg, "success");
					if("true".equals(success)) {
						// Joins the platform-supplied videoUrl with the decrypted password;
						// seatCode is "" because no seat is involved.
						linkByGuestMode(loginInfo.videoUrl, loginInfo.videoPwd, participant.participantName, "", contextActivity, renderActivity, linkWather, startActivityForResult);
					} else {
						if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REGISTE_TO_PLATFORM_FAILED));
					}
				} else {
					if(!TextUtils.isEmpty(result.jsonResult)) {
						String returnMSG = JsonUtil.getValueWithKey(result.jsonResult, "returnMsg");
						if(!TextUtils.isEmpty(returnMSG)) {
							//Pass平台登入失败...
						}
					}
					if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REGISTE_TO_PLATFORM_FAILED));
				}
			}
			
			@Override
			public void onException(HttpResult result) {
				// A network error and a cancellation are both reported as code 2.
				if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REQUEST_SERVER_FAILED));
			}
			
			@Override
			public void onCancel(HttpResult result) {
				if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REQUEST_SERVER_FAILED));
			}
		}, debug);
	}
	
	/**
	 * 加入某个Room
	 * @param participant 入会人的信息
	 * @param room 要加入的Room的信息
	 * @param extraParams 未使用
	 * @param contextActivity Context上下文环境
	 * @param renderActivity 加入视频会议后的渲染视频的Activity
	 * @param linkWather 加入视频会议的异步监听器
	 */
	public void joinVideo(VideoParticipant participant, VideoRoom room, Map<?, ?> extraParams, Activity contextActivity, Class<? extends IRenderActivity> renderActivity, VideoLinkWatcher linkWather) {
		// Default overload: the render activity is started with plain startActivity.
		joinVideo(participant, room, extraParams, contextActivity, renderActivity, linkWather, false);
	}
	
	/**
	 * 加入某个Room
	 * @param participant 入会人的信息
	 * @param room 要加入的Room的信息
	 * @param extraParams 未使用
	 * @param contextActivity Context上下文环境
	 * @param renderActivity 加入视频会议后的渲染视频的Activity
	 * @param linkWather 加入视频会议的异步监听器
	 * @param startActivityForResult 为true时通过startActivityForResult(Intent,REQUEST_CODE_START_RENDER_ACTIVITY_FOR_RESULT)启动渲染Activity，
	 *                               否则通过startActivity启动
	 */
	public void joinVideo(VideoParticipant participant, VideoRoom room, Map<?, ?> extraParams, Activity contextActivity, Class<? extends IRenderActivity> renderActivity, VideoLinkWatcher linkWather, final boolean startActivityForResult) {
		if(participant == null || room == null) {
			throw new RuntimeException("Participant参数或room参数为空！");
		}
		if(TextUtils.isEmpty(participant.participantMobile) && TextUtils.isEmpty(participant.participantEmail)) {
			throw new RuntimeException("participantMobile、participantEmail至少需要一个参数有值");
		}
		// A room needs either an id or a URL; both empty throws before onLinkStart.
		if(TextUtils.isEmpty(room.roomId) && TextUtils.isEmpty(room.roomUrl)) {
			throw new RuntimeException("roomId、roomUrl都为空，无法调用加入视频功能");
		}
		if(linkWather!=null) linkWather.onLinkStart();
		// roomId takes priority: when both are set, the platform login runs and roomUrl is
		// ignored.
		if(!TextUtils.isEmpty(room.roomId)) {
			PostParam pp = new PostParam("https://plat.videoservice.example/","dataproc.htm");
	    	List<DataMaintain> dataList = new ArrayList<DataMaintain>();
	    	DataMaintain dm = new DataMaintain();
	    	dm.dataModel = "guest_participants_login";
	    	dm.opType = "login";
	    	// Apart from the id and password, "room" here is the only difference from the meeting
	    	// request.
	    	dm.dataType = "room";
	    	dm.dataId = room.roomId;//RoomId
	    	dm.particName = participant.participantName;//参会人员昵称
	    	// Encoded the same way as the meeting password, e.g. "1234" becomes "MTIzNA==".
	    	dm.particPwd = TextUtils.isEmpty(room.roomPwd)?null:Base64.encodeToString(room.roomPwd.getBytes(), Base64.NO_WRAP);//RoomPwd
	    	dataList.add(dm);
	    	pp.addParam("dataList", JSONArray.toJSONString(dataList));
			HttpRequestUtil.sendRequest(contextActivity, 0, pp, new RequestCallback() {
							
				@Override
				public void onSuccess(HttpResult result) {
					List<LoginInfo> list = JsonUtil.getList(result.jsonResult, "resultList", LoginInfo.class);
					if(list!=null&&!list.isEmpty()) {
						LoginInfo loginInfo = list.get(0);
						loginInfo.videoPwd = DESedeUtils.decode(loginInfo.videoPwd, loginInfo.getDESKeyStr());
						userInfo = loginInfo;
						String returnMsg = JsonUtil.getValueWithKey(result.jsonResult, "returnMsg");
						String success = JsonUtil.getValueWithKey(returnMsg, "success");
						if("true".equals(success)) {
							linkByGuestMode(loginInfo.videoUrl, loginInfo.videoPwd, participant.participantName, "", contextActivity, renderActivity, linkWather, startActivityForResult);
						} else {
							if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REGISTE_TO_PLATFORM_FAILED));
						}
					} else {
						if(!TextUtils.isEmpty(result.jsonResult)) {
							String returnMSG = JsonUtil.getValueWithKey(result.jsonResult, "returnMsg");
							if(!TextUtils.isEmpty(returnMSG)) {
								//Pass平台登入失败...
							}
						}
						if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REGISTE_TO_PLATFORM_FAILED));
					}
				}
				
				@Override
				public void onException(HttpResult result) {
					if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REQUEST_SERVER_FAILED));
				}
				
				@Override
				public void onCancel(HttpResult result) {
					if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REQUEST_SERVER_FAILED));
				}
			}, debug);
		} else {
			// Direct path: no HTTP call, roomPwd is passed as the PIN without Base64 encoding, and
			// userInfo is left unchanged.
			linkByGuestMode(room.roomUrl, room.roomPwd, participant.participantName, "", contextActivity, renderActivity, linkWather, startActivityForResult);
		}
	}

	/**
	 * 加载本地库
	 */
	public void loadNativeLibrary() {
		// Runs on the calling thread; linkByGuestMode repeats this step on its worker.
		mibevoHelper.initNativeLibrarySync();
	}
	
	 /**
     * 切换预览方式
     * @param mode "PREVIEW_MODE_NONE":关闭预览、其他值:开启预览
     */
    public void setPreviewMode(String mode) {
    	// mode must not be null; any value other than exactly "PREVIEW_MODE_NONE", such as "none",
    	// turns preview on.
    	if(mode.equals("PREVIEW_MODE_NONE")) 
    		getVideoInterface().setPreviewModeON(false);
    	else 
    		getVideoInterface().setPreviewModeON(true);
    }
    
	/**
	 * 设置摄像头
	 * @param cameraType
	 * 1 为使用前置摄像头
	 * 2 为使用后置摄像头
	 * 其他值为关闭本地视频
	 */
	public void switchCamera(int cameraType) {
		// The SDK's device index differs from cameraType: 1 stays 1, 2 becomes 0.
		switch(cameraType) {
		case 1:
			getVideoInterface().setCameraDevice(1);
			break;
		case 2:
			getVideoInterface().setCameraDevice(0);
			break;
		default:
			// Any other value, for example 0 or 3, closes the local camera instead of switching
			// it.
			getVideoInterface().closeCamera(true);
			break;
		}
	}
	
	/**
	 * 设置麦克风
	 * @param open 是否打开麦克风
	 */
	public void switchMicrophone(boolean open) {
		// The SDK takes a "close" flag, so the argument is inverted: open=true sends
		// closeMicrophone(false).
		getVideoInterface().closeMicrophone(!open);
	}
	
	/**
	 * 设置扬声器
	 * @param open 是否使用扬声器
	 */
	public void switchSpeaker(boolean open) {
		// Inverted for the same reason: open=true sends closeSpeaker(false).
		getVideoInterface().closeSpeaker(!open);
	}
	
	/**
	 * 切换屏幕状态栏
	 */
	public void toggleApplicationDock(){
		getVideoInterface().toggleApplicationDock();
	}
	
	/**
	 * 解除视频SDK的初始化内容
	 */
	public void unInitVideoComponent() {
		// Independent of exitVideo, which only leaves the conference.
		getVideoInterface().unInitialize();
	}
	
	/**
	 * 坐席接入请求
	 * @param customerName 客户名称
	 * @param customerMobile 客户手机号
	 * @param customerEmail 客户邮箱
	 * @param contextActivity Context上下文对象
	 * @param renderActivity RendActivty对象类
	 * @param linkWather 视频会议接入监听器
	 */
	private void link(final String customerName, String customerMobile, String customerEmail, final Activity contextActivity, final Class<? extends VideoRenderActivity> renderActivity, final VideoLinkWatcher linkWather) {
		if(TextUtils.isEmpty(companyCode)) {
			throw new RuntimeException("必须通过config()设置必要参数");
		}
		if(linkWather!=null) linkWather.onLinkStart();
		PostParam pp = new PostParam("https://msg.videoservice.example/callreq.htm", "");
		if(sessionInfo!=null) {
			pp.addParam("requestCode", sessionInfo.requestCode);
		}
		pp.addParam("companyCode", companyCode);
		pp.addParam("customerCode", "");
		pp.addParam("customerName", customerName);
		if(TextUtils.isEmpty(customerMobile) && TextUtils.isEmpty(customerEmail)) {
			throw new RuntimeException("customerMobile、customerEmail至少需要一个参数有值");
		}
		pp.addParam("customerMobile", customerMobile);
		pp.addParam("customerEmail", customerEmail);
		pp.addParam("clientType", "android");
		pp.addParam("clientInfo", getDeviceInfo(contextActivity));
		pp.addParam("dataParams", "");
		HttpRequestUtil.sendRequest(contextActivity, 0, pp, new RequestCallback() {
			
			@Override
			public void onSuccess(HttpResult result) {
				if(!TextUtils.isEmpty(result.jsonResult)) {
					if(debug) LogUtil.d(result.jsonResult);
					String returnMsg = JsonUtil.getValueWithKey(result.jsonResult, "returnMsg");
					if(!TextUtils.isEmpty(returnMsg)) {
						if("true".equals(JsonUtil.getValueWithKey(returnMsg, "success"))) {
							String resultList = JsonUtil.getValueWithKey(result.jsonResult, "resultList");
							if(debug) LogUtil.d("resultList->"+resultList);
							List<SessionInfo> list = JSON.parseArray(resultList, SessionInfo.class);
							if(list!=null&&!list.isEmpty()) {
								sessionInfo = list.get(0).decode();
								if(sessionInfo.isGuestMode()) {
									linkByGuestMode(sessionInfo.roomUrl, sessionInfo.roomPwd, customerName, sessionInfo.seatCode, contextActivity, renderActivity, linkWather);
								} else {
									linkByLoginMode();
								}
								return;
							}
						}
						if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_NO_FREE_SERVICE));
						return;
					}
				}
				if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REQUEST_SERVER_FAILED));
			}
			
			@Override
			public void onException(HttpResult result) {
				if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REQUEST_SERVER_FAILED));
			}
			
			@Override
			public void onCancel(HttpResult result) {
				if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_REQUEST_SERVER_FAILED));
			}
		}, debug);
	}
	
	/**
	 * 加入Guest视频会议
	 * @param roomURL 会议的房间地址
	 * @param roomPIN 会议的房间密码
	 * @param guestUserName 用户名称
	 * @param seatCode 座席标识(如果没有使用坐席接入，该参数可以“”)
	 * @param contextActivity Context上下文对象
	 * @param renderActivity RendActivty对象类
	 * @param linkWather 视频会议接入监听器
	 */
	private void linkByGuestMode(String roomURL, String roomPIN, String guestUserName, String seatCode, Activity contextActivity, Class<? extends IRenderActivity> renderActivity, VideoLinkWatcher linkWather) {
		linkByGuestMode(roomURL, roomPIN, guestUserName, seatCode, contextActivity, renderActivity, linkWather, false);
	}
	
	/**
	 * 加入Guest视频会议
	 * @param roomURL 会议的房间地址
	 * @param roomPIN 会议的房间密码
	 * @param guestUserName 用户名称
	 * @param seatCode 座席标识(如果没有使用坐席接入，该参数可以“”)
	 * @param contextActivity Context上下文对象
	 * @param renderActivity RendActivty对象类
	 * @param linkWather 视频会议接入监听器
	 * @param startActivityForResult 是否通过startActivityForResult方法启动RendActivty
	 */
	private void linkByGuestMode(final String roomURL, final String roomPIN, final String guestUserName, String seatCode, final Activity contextActivity, final Class<? extends IRenderActivity> renderActivity, final VideoLinkWatcher linkWather, final boolean startActivityForResult) {
		// Fires before native initialization; the joinVideo paths pass "" as seatCode.
		if(linkWather!=null) linkWather.onLinkObjectHaveFind(seatCode);
		// Initialization runs in runInWorkThread, and its Boolean is handed to workThreadIsDone,
		// which opens the render activity.
		ThreadUtil.syncRun(new ThreadUtil.SyncInterface<Boolean>() {
			@Override
			public Boolean runInWorkThread() {
				// Loading, certificates and initialize happen again on every join, so a join does
				// not depend on an earlier initVideoComponent call.
				mibevoHelper.initNativeLibrarySync();
				// A failed certificate copy is only logged; initialization goes ahead anyway.
				boolean copyCertificateSuc = CertificateManager.writeCaCertificates(contextActivity, mibevoHelper, null, true);
				LogUtil.d("复制Vidyo证书["+(copyCertificateSuc?"成功":"失败")+"]");
				// Uses the same non-zero success test as initVideoComponent.
				return ((Long)mibevoHelper.getNativeInterface().initialize(contextActivity, mibevoHelper.mCoreInterface.mMibevoCoreInterface.mInitializeParam))!=0;
			}

			@Override
			public void workThreadIsDone(Boolean result) {
				if(result) {
					// Success is reported before the render activity starts.
					if(linkWather!=null) linkWather.onLinkSuccess();
					Intent intent = new Intent(contextActivity, renderActivity);
					// The render activity reads these three extras under the keys roomURL, roomPIN
					// and guestUserName.
					intent.putExtra("roomURL", roomURL);  
			        intent.putExtra("roomPIN", roomPIN);
			        intent.putExtra("guestUserName", guestUserName);
			        if(startActivityForResult) {
			        	contextActivity.startActivityForResult(intent, REQUEST_CODE_START_RENDER_ACTIVITY_FOR_RESULT);
			        } else {
			        	contextActivity.startActivity(intent);
			        }
				} else {
					// Reported as code 3 when the native initialize returned 0.
					if(linkWather!=null) linkWather.onLinkFailure(new VideoLinkResult(VideoLinkResult.RESULT_FAILED_VIDEO_COMPONENT_INITIALIZATION_FAILED));
				}
			}
		}).startThread();
	}
	
	/**
	 * 登入监控平台加入视频
	 */
	private void linkByLoginMode() {
		
	}
}
