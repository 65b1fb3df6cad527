package com.talteza.android.framework.mibevo.core;

import android.app.Activity;

import com.talteza.android.framework.mibevo.jni.BandwidthInfo;
import com.talteza.android.framework.mibevo.jni.ParticipantList;
import com.talteza.android.framework.mibevo.jni.WindowShareList;

/**
 * 会议及渲染控制核心接口
 */
public interface ICoreInterface<initializeReturn> {
	
	/*--------------------会议参数---------------------*/
	/** 最佳质量模式 */
	public static final int VIDEO_PREFERENCES_BEST_QUALITY = 0;
	/** 最佳帧率模式 */
	public static final int VIDEO_PREFERENCES_BEST_FRAMERATE = 1;
	/** 最佳分辨率模式 */
	public static final int VIDEO_PREFERENCES_BEST_RESOLUTION = 2;
	/** 带宽不足下的模式 */
	public static final int VIDEO_PREFERENCES_LIMITED_BANDWIDTH = 3;
	
	/**
	 * Advanced presets use numbers from 10 up, kept apart from the basic 0..3 preferences listed
	 * in setVideoPreferences.
	 */
	public static final int VIDEO_PREFERENCES_ADVANCED_450p30 = 10;
	public static final int VIDEO_PREFERENCES_ADVANCED_720p15 = 11;
	public static final int VIDEO_PREFERENCES_ADVANCED_720p30 = 12;
	public static final int VIDEO_PREFERENCES_ADVANCED_360p30 = 21;
	
	/*--------------------资源生命周期方法---------------------*/
	/**
	 * 程序初始化<br>
	 * 这里为确保只被初始化一次先询问回调类是否已经初始化<br>
	 * 如果已经初始化过则直接给出结果
	 * @param activity context
	 * @return 有效的返回值
	 */
	public boolean initialize(Activity activity);
	
	/**
	 * 程序初始化<br>
	 * 这里为确保只被初始化一次先询问回调类是否已经初始化<br>
	 * 如果已经初始化过则直接给出结果
	 * @param activity context
	 * @param initParam 初始化的参数
	 * @return 有效的返回值
	 */
	public initializeReturn initialize(Activity activity, InitializeParam initParam);

	/**
	 * 反初始化
	 */
	public void unInitialize();
	
	/*--------------------渲染控制---------------------*/
	/**
	 * 与Activity的Window绑定
	 */
	public void bindRenderActivity(Activity context);

	/**
	 * 开始渲染
	 */
	public void render();
	
	/**
	 * 释放渲染资源
	 */
	public void renderRelease();

	/**
	 * 尺寸改变的时候由宿主activity回调过来
	 * @param width 宿主活动宽度
	 * @param height 宿主活动长度
	 */
	public void resize(int width,int height);
	
	/**
	 * 是否启用下一次直接进行登陆
	 * @param auto 启用时为true，禁用时为false
	 */
	public void enableAutoLogIn(boolean auto);
	
	/**
	 * 返回当前SDK版本信息
	 * @return 版本信息
	 */
	public String getMibevoLibVersion();
	
	/**
	 * 设置是否使用代理模式
	 * @param enable 是否开启代理
	 */
	public void enableForceProxy(boolean enable);
	
	/**
	 * 添加事件监听接口
	 * @param mibevoEventListener
	 */
	public void addOutputEventListener(MibevoEventListener mibevoEventListener);
	
	/**
	 * 移除事件监听接口
	 * @param mibevoEventListener
	 */
	public void removeOutputEventListener(MibevoEventListener mibevoEventListener);
	
	/*--------------------用户交互---------------------*/
	/**
	 * 触摸事件<br>
	 * 1:MOUSEDOWN 2:MOUSEMOVE 3:MOUSEUP 4:MOUSEDBLCLK<br>
	 * MibevoMouseFlagsUnused           = 0,		<br>
	 * MibevoMouseFlagsLeftButton       = 1,		<br>
	 * MibevoMouseFlagsRightButton      = 2,		<br>
	 * MibevoMouseFlagsMiddleButton     = 4,		<br>
	 * MibevoMouseFlagsShift            = 8,		<br>
	 * MibevoMouseFlagsControl          = 0x10,	<br>
	 * MibevoMouseFlagsAlt              = 0x20,	<br>
	 * MibevoMouseFlagsWheelUp          = 0x40,	<br>
	 * MibevoMouseFlagsWheelDown        = 0x80,	<br>
	 * MibevoMouseFlagsTouchPointerDown = 0x100,	<br>
	 * MibevoMouseFlagsTouchPointerUp   = 0x200,	<br>
	 * MibevoMouseFlagsTouchPointerMove = 0x400	<br>
	 * @param x The X position of a mouse event
	 * @param y The Y position of a mouse event
	 * @param z The mouse wheel travel position
	 * @param action Combined type of #MibevoMouseFlags
	 */
	public void touchEvent(int x,int y,int z,int action);
	
	/**
	 * 设置摄像头正常模式下的转动
	 * @param direction 方向参数("up","down","left","right")
	 * @param speed 速度等级
	 */
	public void cameraControlTrun(String direction,int speed);
	
	/**
	 * 设置摄像头的镜头放大操作
	 * @param showMode 显示模式
	 */
	public void cameraControlZoomIn(String showMode);
	
	/**
	 * 设置摄像头的镜头缩小操作
	 * @param showMode 显示模式
	 */
	public void cameraControlZoomOut(String showMode);
	
	/**
	 * 发送自拍视图（会议模式使用）
	 */
	public void startWatchSelfView();
	
	/**
	 * 停止自拍视图（会议模式使用）
	 */
	public void stopWatchSelfView();

	/**
	 * 显示工具栏
	 * @param visible 工具栏是否可见
	 */
	public void showToolBar(boolean visible);

	/**
	 * 显示状态栏
	 * @param visible 状态栏是否可见
	 */
	public void showStatusBar(boolean visible);
	
	/**
	 * 显示参会人名字
	 * @param show
	 */
	public void showConfParticipantName(boolean show);
	
	/*--------------------媒体设备控制---------------------*/
	/**
	 * 设置扬声器设备
	 * @param index 设备序号
	 */
	public void setSpeakerDevice(int index);
	
	/**
	 * 设置扬声器音量
	 */
	public void setSpeakerVolume(int volume);
	
	/**
	 * 设置是否开启回音消除
	 * @param enable
	 */
	public void setEchoCancellation(boolean enable);

	/**
	 * 设置采集摄像头
	 * @param index 摄像头序号
	 */
	public void setCameraDevice(int index);
	
	/**
	 * 关闭摄像头
	 */
	public void closeCamera(boolean close);
	
	/**
	 * 关闭扬声器
	 */
	public void closeSpeaker(boolean close);
	
	/**
	 * 关闭话筒
	 */
	public void closeMicrophone(boolean close);

	/*--------------------登录控制---------------------*/
	/**
	 * 向系统发出登录请求
	 * @param portal 服务器
	 * @param username 用户/房间名
	 * @param password 密码/房间密码
	 */
	public void login(String portal,String username,String password);
	
	/**
	 * 取消当前正在登录的请求
	 */
	public void loginCancel();
	
	/**
	 * 访客登录
	 */
	public void guestLogin(String portal, String displayName, String roomKey);
	
	/**
	 * 使用房间PIN的访客登录
	 */
	public void guestLoginWithPin(String portal, String displayName,String roomKey, String pin);
	
	/**
	 * 用于显示Log日志界面。
	 */
	public void enableLogWindow(boolean show);
	
	/**
	 * 注销登陆（包括退出登录操作）
	 */
	public void logout();
	
	/**
	 * 设置视频偏好
	 * @param preferences 模式选择
	 * <br>0->VIDEO_PREFERENCES_BEST_QUALITY 最佳质量
	 * <br>1->VIDEO_PREFERENCES_BEST_FRAMERATE 最佳帧率
	 * <br>2->VIDEO_PREFERENCES_BEST_RESOLUTION 最佳分辨率
	 * <br>3->VIDEO_PREFERENCES_LIMITED_BANDWIDTH 限制带宽
	 */
	public void setVideoPreferences(int preferences);

	/**
	 * 设置屏幕方向
	 */
	public void setOrientation(int orientation);

	/**
	 * 控制台Log设置
	 */
	public void consoleLogConfiguration(int consoleLog);

	/**
	 * 发出"确定"回应
	 */
	public void answerConfirm();
	
	/**
	 * 发出"取消"回应
	 */
	public void answerCancle();

	/**
	 * 设置自动回应受邀
	 * @param autoAnswer TRUE开启 - FALSE关闭
	 */
	public void setAutoAnswer(boolean autoAnswer);

	/**
	 * 当前渲染布局的平铺数
	 * @return 平铺数目
	 */
	public int getTileNum();
	
	/*--------------------呼叫控制---------------------*/
	/**
	 * 获取当前的参会人数
	 */
	public int getParticipantSize();
	
	/**
	 * 获取当前参会人信息
	 */
	public ParticipantList getParticipantInfoList();
	
	/**
	 * 获取当前的窗口共享数量
	 * @return
	 */
	public int getShareSize();
	
	/**
	 * 获取当前的窗口共享信息
	 * @return
	 */
	public WindowShareList getShareInfoList();
	
	/**
	 * 选择显示共享窗口
	 */
	public void switchShareWindow(int winID);
	
	/**
	 * 禁用或启用视频部件
	 */
	public void setPreviewModeON(boolean preview);
	
	/**
	 * 启用会议窗口
	 */
	public void startConferenceMedia();
	
	/**
	 * 获取当前连接的状态
	 */
	public int getEndpointStatus();
	
	/**
	 * 禁用共享过程中的媒体控制事件
	 */
	public void disableShareEvents();
	
	/**
	 * 离开当前会议
	 */
	public void leaveConference();
	
	/**
	 * 获取带宽详细信息
	 */
	public BandwidthInfo getBandwidthInfo();
	
	/**
	 * 设置发送带宽大小
	 * @param bandwidth 发送带宽大小 kbps
	 */
	public void setSendBandwidth(int bandwidth);
	
	/**
	 * 设置接收带宽大小
	 * @param bandwidth 接收带宽大小 kbps
	 */
	public void setRecvBandwidth(int bandwidth);
	
	/**
	 * 禁用所有视频流
	 */
	public void disableAllVideoStreams();
	
	/**
	 * 启用所有视频流
	 */
	public void enableAllVideoStreams();
	
	/*-------------------显示控件控制------------------------*/
	/**
	 * 开启后台视频
	 */
	@Deprecated
	public void setBackGroundRender(boolean backgound);
	
	/**
	 * 设置渲染布局的平铺数
	 */
	public void setTileNum(int tileCount);

	/**
	 * 切换视频渲染控件显示
	 */
	public void toggleVideoDock();
	
	/**
	 * 切换屏幕共享渲染控件显示
	 */
	public void toggleApplicationDock();
	
	/*--------------------高级用法---------------------*/
	/**
	 * 设置自拍模式<br>
	 * MibevoSelfViewLoopbackPolicyNever              = 0,<br>
	 * MibevoSelfViewLoopbackPolicyAppRunning         = 1,<br>
	 * MibevoSelfViewLoopbackPolicyConferenceRunning  = 2
	 */
	public void setSelfViewLoopbackPolicy(int policy);
}
