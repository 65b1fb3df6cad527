/*
 * Base activity that hosts the video render view and a conference session, forwarding render,
 * resize and touch callbacks from LmiDeviceManagerView to the video interface while the doRender
 * flag allows it. process() reads the room details from the launching intent, registers the
 * sensor, phone, SDK-event and broadcast listeners, lets the subclass build its screen, then joins
 * the room unless told not to. Incoming calls mute the microphone and speaker and the return to
 * idle restores them, headset and Bluetooth changes reselect the audio output, and accelerometer
 * plus magnetic readings are turned into one of four orientations sent to the video interface.
 * onDestroy undoes the registrations made in process().
 */
package com.talteza.android.framework.mibevo.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mibevo.LmiDeviceManager.LmiDeviceManagerView;
import com.mibevo.LmiDeviceManager.LmiVideoCapturer;
import com.talteza.android.framework.utils.MibevoUtil;
import com.talteza.android.framework.mibevo.decorate.IVideoApplication;

import talteza.android.framework.mibevo.R;
import talteza.android.library.receiver.BaseBroadcastReceiver;
import talteza.android.library.receiver.VolumeChangedReceiver;
import talteza.android.library.utils.AudioUtil;
import talteza.android.library.utils.LogUtil;
import talteza.android.library.utils.ReceiverUtil;
import talteza.android.library.utils.ViewUtil;

/**
 * Subclasses supply onCreateActivity and may override the layout, join and event hooks; the
 * listener fields used by process() are built in the constructor, so they exist before any
 * lifecycle method runs.
 */
public abstract class BaseMibevoRenderFragmentActivity extends
		BaseMibevoFragmentActivity {

	/**
	 * Created in initView; it is null until then, which is why onResume and onPause check it,
	 * while the setVideoView* methods expect initView to have run.
	 */
	private LmiDeviceManagerView bcView;

	private boolean doRender = false;

	private String roomURL;

	private String roomPIN;

	private String guestUserName;
	
	private String[] invitUserIds;
	
	private String entityId;

	/**
	 * Camera index passed to setCameraDevice once conference media starts; onResume resets it to 1
	 * each time.
	 */
	private int usedCamera = 1;

	/**
	 * Latest three accelerometer values, paired with mMData for getRotationMatrix.
	 */
	private float mGData[] = new float[3];

	private float mMData[] = new float[3];

	/**
	 * 4x4 rotation matrix filled by getRotationMatrix and read by getOrientation; mI is the
	 * matching inclination matrix.
	 */
	private float mR[] = new float[16];

	private float mI[] = new float[16];

	/**
	 * Azimuth, pitch and roll in radians; only pitch (index 1) and roll (index 2) pick the
	 * orientation.
	 */
	private float mOrientation[] = new float[3];

	/**
	 * 180 divided by pi, so multiplying radians gives degrees, e.g. 0.7854 rad becomes 45.
	 */
	private final float degreePerRadian = 57.29578f; // 避免常数

	private SensorManager sensorManager;

	/**
	 * When false, onSensorChanged returns at once and no orientation is sent.
	 */
	private boolean openSensor = true;

	// 新的屏幕方向,和 当前的屏幕转向(数值一定不要一样,不然 我们不需要做设置操作了)

	private int currentOrientation = -1;

	protected final int ORIENTATION_UP = 0; // 上

	protected final int ORIENTATION_DOWN = 1; // 下

	protected final int ORIENTATION_LEFT = 2; // 左

	protected final int ORIENTATION_RIGHT = 3; // 右

	/**
	 * Maximum of the voice-call stream, read in setupAudio; it stays 0 until setupAudio runs.
	 */
	private int deviceVolumeMax;

	/**
	 * Top of the scale the video speaker volume is mapped onto by computeVideoVolume.
	 */
	protected final int volumeMax = 65535;

	// fot audio out
	private int curAudioOutput;

	// for sdk event
	protected MibevoEventListener nativeLibCallback;

	// 音量变化监听
	protected VolumeChangedReceiver mVolumeChangedReceiver;
	// for the call event
	/** The telephony manager. */
	private TelephonyManager telephonyManager;
	/** The call state. */
	private int oldCallState;

	/** The microphone callback. */
	private boolean microphoneStateChanged;
	/**
	 * Tracks the last openMicrophone/closeMicrophone call; the call listener reads it so it only
	 * mutes what was open.
	 */
	protected boolean muteMicrophone;

	/** The speaker callback. */
	private boolean speakerStateChanged;
	protected boolean muteSpeaker;

	/**
	 * 是否是自定义布局
	 */
	protected boolean customLayout = false;

	/** 是否在onCreateActivity之后自动执行joinConference */
	protected boolean defaultExecuteJoin;
	
	/** 保存的实例状态 **/
	protected Bundle savedInstanceState;
	
	/**
	 * Hook run by changeAudioOutput after curAudioOutput has been updated.
	 */
	protected void onAudioOutputChanged(int curAudioOutput) {
	}

	public BaseMibevoRenderFragmentActivity() {
		super();
		// 注册视频监听事件
		renderViewCallback = new LmiDeviceManagerView.Callback() {

			// Frames are drawn only between startRender and stopRender; release, resize and touch
			// are forwarded regardless of doRender.
			@Override
			public void LmiDeviceManagerViewRender() {
				// Get notifications for the remote/local render event
				// here @ the app layer
				if (doRender) {
					getVideoInterface().render();
				}
			}

			@Override
			public void LmiDeviceManagerViewRenderRelease() {
				getVideoInterface().renderRelease();

			}

			@Override
			public void LmiDeviceManagerViewResize(int width, int height) {
				getVideoInterface().resize(width, height);

			}

			@Override
			public void LmiDeviceManagerViewTouchEvent(int mode, int x, int y,
					int num) {
				getVideoInterface().touchEvent(mode, x, y, num);
				// 继承扩展
				onVideoViewTouchEvent(mode,x,y,num);
			}

		};

		/**
		 * 视频库事件
		 */
		nativeLibCallback = new MibevoEventListener() {
			@Override
			public void onEvent(MibevoEvent event) {
				// Only -1005 and -1007 are handled here; every event, these two included, is then
				// passed on to handleMibevoOutEvent.
				switch (event.event) {
				case -1007:
					LogUtil.d("加入会议室时发生错误");
					break;
				// Media setup waits for this event: the screen is kept on, conference media
				// starts, the camera is chosen, rendering is enabled and the current orientation
				// is pushed once.
				case -1005:
					//保持屏幕常亮
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					
					getVideoInterface().startConferenceMedia();
					getVideoInterface().setCameraDevice(usedCamera);
					// 初始化渲染相关
					startRender();
					setOrientationWithDevice();
					getVideoInterface().disableShareEvents();
					break;
				default:
					break;
				}
				// 处理其他事件给子类继续处理
				handleMibevoOutEvent(event);
			}
		};
		/**
		 * 音量变化监听
		 */
		mVolumeChangedReceiver = new VolumeChangedReceiver() {

			@Override
			protected void onVolumeChangedReceive(Context context,
					Intent intent, int streamType, int volumeNow,
					int volumeBeforeChanged) {
				// Maps the new stream volume onto the 0..65535 video scale, e.g. 3 of 5 becomes
				// 39321.
				getVideoInterface().setSpeakerVolume(
						computeVideoVolume(volumeNow));
			}
		};

		headsetChangedListener = new BaseBroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Only headset plug broadcasts change the output; the new type is whatever
				// AudioUtil picks for the current hardware.
				if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
					changeAudioOutput(AudioUtil
							.autoSetOutputDevice(BaseMibevoRenderFragmentActivity.this));
				}
			}

			@Override
			protected String setActionString() {
				return Intent.ACTION_HEADSET_PLUG;
			}

		};
		
		bluetoothHeadsetConnect = new BaseBroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.d("蓝牙耳机已连接");
				// Any ACL connection, not only a headset, reruns the automatic output choice.
				changeAudioOutput(AudioUtil
						.autoSetOutputDevice(BaseMibevoRenderFragmentActivity.this));
			}

			@Override
			protected String setActionString() {
				return BluetoothDevice.ACTION_ACL_CONNECTED;
			}

		};
		
		bluetoothHeadsetDisconnect = new BaseBroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.d("蓝牙耳机已断开");
				changeAudioOutput(AudioUtil
						.autoSetOutputDevice(BaseMibevoRenderFragmentActivity.this));
			}

			@Override
			protected String setActionString() {
				return BluetoothDevice.ACTION_ACL_DISCONNECTED;
			}

		};
	}

	@Override
	public void onBackPressed() {
		// Leaves the conference before finishing, so back never keeps the session alive behind a
		// closed screen.
		exitConference();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// The isInRenderActivity flag is set only when the application is not an
		// IVideoApplication; onDestroy clears it under the same test.
		if(!(getApplication() instanceof IVideoApplication)){
			BaseMibevoApplication app = getMibevoApplication();
			if (app != null) {
				app.isInRenderActivity = true;
			}
		}
	}
	
	/** 子类实例化,如果是默认执行join,则在该方法之后执行join **/
	protected abstract void onCreateActivity(Bundle savedInstanceState);
	
	protected String getDisplayName() {
		return guestUserName;
	}

	/**
	 * 底部菜单栏的隐藏和显示
	 */
	protected void dismissBottomMenuBar() {
		if (!customLayout) {
			ViewUtil.gone(this, R.id.layout_vp_container);
		}
	}

	protected void showBottomMenuBar() {
		if (!customLayout) {
			ViewUtil.visiable(this, R.id.layout_vp_container);
		}
	}

	public void setCurrentAduioOutputValue(int curAudioOutputValue) {
		this.curAudioOutput = curAudioOutputValue;
	}

	public int getCurrentAudioOutputType() {
		return curAudioOutput;
	}

	// fot broadcast
	protected BaseBroadcastReceiver headsetChangedListener;
	private BaseBroadcastReceiver bluetoothHeadsetConnect;
	private BaseBroadcastReceiver bluetoothHeadsetDisconnect;

	// 处理其他事件,子类后继续处理
	protected void handleMibevoOutEvent(MibevoEvent event) {

	}
	
	/** 是否在onCreateActivity之后自动调用joinConference **/
	protected boolean executeJoinOnCreateActivity(){
		// Default true; a subclass returning false must call joinConference itself after
		// onCreateActivity.
		return true;
	}

	@Override
	public void initView() {
		// The render view is built before the layout is chosen so both the default and custom
		// paths can attach the same instance.
		bcView = new LmiDeviceManagerView(this, renderViewCallback);
		// -1 builds no screen, 0 uses the default layout, any other value is a custom layout
		// resource id.
		int contentView = setCustomLayout();
		if (contentView != -1) {// -1 表示不创建界面
			if (contentView != 0) {// 自定义布局
				customLayout = true;
			}
			if (customLayout) {// 自定义布局
				setContentView(contentView);
				// With a custom layout the render view is attached only if a non-zero container id
				// is returned; otherwise it is never added to the screen.
				int container = setRenderViewContainer();
				if (container != 0) {
					ViewGroup renderViewContainer = (ViewGroup) findViewById(container);
					renderViewContainer.addView(bcView);
				}
			} else {
				setContentView(R.layout.activity_mibevo_render);
				ViewGroup renderViewContainer = (ViewGroup) findViewById(R.id.render_view_container);
				renderViewContainer.addView(bcView);
			}

		}
	}

	/**
	 * 设置自定义布局
	 * 
	 * @return 自定义布局的id; 返回0使用默认布局; 如果不想创建界面，return -1
	 *         注意,当自定义布局时,必须设置渲染窗口和渲染容器
	 */
	protected int setCustomLayout() {
		// Default choice: returns 0, so initView uses activity_mibevo_render and its
		// render_view_container.
		customLayout = false;
		return 0;
	}

	/**
	 * 设置渲染窗口容器
	 */
	protected int setRenderViewContainer() {
		return 0;
	}

	@Override
	public void process() {

		// Room details come from intent extras; a missing extra leaves the field null, and
		// joinConference then skips the login when roomURL is empty.
		roomURL = getIntent().getStringExtra("roomURL");
		roomPIN = getIntent().getStringExtra("roomPIN");
		guestUserName = getIntent().getStringExtra("guestUserName");
		invitUserIds = getIntent().getStringArrayExtra("invitUserIds");
		entityId = getIntent().getStringExtra("entityId");
		
		// Read before onCreateActivity runs, so the subclass can see whether the join will happen
		// automatically.
		defaultExecuteJoin = executeJoinOnCreateActivity();

		// 注册传感器
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Both accelerometer and magnetic sensors are needed, because getRotationMatrix uses one
		// reading of each.
		Sensor sChanged = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor mChanged = sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		sensorManager.registerListener(mSensorEventListener, sChanged,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(mSensorEventListener, mChanged,
				SensorManager.SENSOR_DELAY_NORMAL);

		// 监听通话事件
		telephonyManager = ((TelephonyManager) getSystemService("phone"));
		// Call-state listening mutes audio during incoming calls; onDestroy switches it off with
		// LISTEN_NONE.
		telephonyManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// 注册监听
		getVideoInterface().addOutputEventListener(nativeLibCallback);
		// 设置Activity引用
		getVideoInterface().bindRenderActivity(this);
		// 扬声器监听
		ReceiverUtil.registReceiver(this, mVolumeChangedReceiver);
		// 耳机监听
		ReceiverUtil.registReceiver(this, headsetChangedListener);
		// 蓝牙耳机监听
		ReceiverUtil.registReceiver(this, bluetoothHeadsetConnect);
		// Listeners are registered before onCreateActivity and the join so no SDK event or
		// broadcast of the join is missed.
		ReceiverUtil.registReceiver(this, bluetoothHeadsetDisconnect);
		
		//子类的布局实例化,并等待调用joinConference后再执行相关事件
		onCreateActivity(savedInstanceState);

		// The invite below runs whether or not the join was started here.
		if (defaultExecuteJoin) {
			joinConference();
		}
		//邀请用户
		MibevoUtil.invit(this, null, entityId, invitUserIds);
	}

	/*****************************
	 * VIDEO CORE
	 *****************************/
	/** Renderer callbacks **/
	protected LmiDeviceManagerView.Callback renderViewCallback;

	/**
	 * Run on every resume so device volume and output route are re-read after the activity returns
	 * to the foreground.
	 */
	private void setupAudio() {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Volume keys then adjust the voice-call stream, whose changes the volume receiver maps
		// onto the video speaker.
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

		/** this value is the current device volume **/
		int currentVolumn = audio
				.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		deviceVolumeMax = audio
				.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		/** set the current volume to video speaker **/
		getVideoInterface().setSpeakerVolume(
				computeVideoVolume(currentVolumn));
		
		changeAudioOutput(AudioUtil.autoSetOutputDevice(this));
	}

	/**
	 * 计算视频输出的音量
	 */
	private int computeVideoVolume(int source) {
		// Volumes below 1 are raised to 1 so the video speaker is never fully silenced by the
		// device level, e.g. 0 of 5 gives 13107.
		float current = source < 1 ? 1 : source;
		// Float division, so 3 of 5 gives 0.6 * 65535 = 39321 rather than 0; with deviceVolumeMax
		// still 0 the result is infinity, which the int cast turns into Integer.MAX_VALUE.
		int result = (int) (current / deviceVolumeMax * volumeMax);
		// Caps the result at 65535, which also catches the Integer.MAX_VALUE case.
		result = result <= volumeMax ? result : volumeMax;
		LogUtil.d("current" + current + ",deviceVolumeMax" + (float) deviceVolumeMax
				+ ",result" + result);
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Capturer resume comes before the view resume and the audio/render setup; onPause
		// reverses the view and capturer order.
		LmiVideoCapturer.onActivityResume();

		if (bcView != null) {
			bcView.onResume();
		}

		// Every resume returns to camera 1 and re-enables streams and rendering; onPause does not
		// stop rendering.
		usedCamera = 1;
		setupAudio();
		getVideoInterface().enableAllVideoStreams();
		startRender();
	}

	/**
	 * Breaks the UI and core relationship
	 * 1. removing mibevo event listener
	 * 2. stops render
	 * 3. disable all video streams
	 */
	private void destroyRenderActivity() {
		// Remove the listener
		getVideoInterface().removeOutputEventListener(nativeLibCallback);

		// Stop the rendering
		stopRender();

		// Disable all video streams
		getVideoInterface().disableAllVideoStreams();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (bcView != null) {
			bcView.onPause();
		}

		LmiVideoCapturer.onActivityPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration from process(), then detaches from the video interface and
		// clears the render-activity flag.
		super.onDestroy();
		// 取消通话监听
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		// 取消传感器监听
		sensorManager.unregisterListener(mSensorEventListener);
		// 取消广播接收者
		ReceiverUtil.unRegistReceiver(this, mVolumeChangedReceiver);
		ReceiverUtil.unRegistReceiver(this, headsetChangedListener);
		ReceiverUtil.unRegistReceiver(this, bluetoothHeadsetConnect);
		ReceiverUtil.unRegistReceiver(this, bluetoothHeadsetDisconnect);
		// Removes the SDK listener, sets doRender false so render callbacks stop drawing, and
		// disables all video streams.
		destroyRenderActivity();
		
		if(!(getApplication() instanceof IVideoApplication)){
			BaseMibevoApplication app = getMibevoApplication();
			if (app != null) {
				app.isInRenderActivity = false;
			}
		}
	}

	protected View getVideoView() {
		return bcView;
	}

	protected void setVideoViewVisible() {
		bcView.setVisibility(View.VISIBLE);
	}
	
	protected void setVideoViewInvisible() {
		bcView.setVisibility(View.INVISIBLE);
	}

	protected void setVideoViewGone() {
		bcView.setVisibility(View.GONE);
	}

	/**
	 * Only flips doRender; the render callback checks it on each frame.
	 */
	private void startRender() {
		doRender = true;
	}

	private void stopRender() {
		doRender = false;
	}

	/**
	 * 设置控制条面板
	 * @param layout 控制条布局
	 */
	protected View setControlPanel(int layout) {
		return setControlPanel(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 设置控制条面板
	 * @param layout 控制条布局
	 */
	protected View setControlPanel(int layout, int layoutWidth, int layoutHeight) {
		// With a custom layout nothing is inflated and null is returned, so callers must handle
		// null.
		View layoutView = null;
		if (!customLayout) {
			// Inflated without a parent, so the width and height passed to addView decide the
			// panel size.
			layoutView = LayoutInflater.from(this).inflate(layout, null);
			ViewGroup mainView = (ViewGroup) findViewById(R.id.activity_mibevo_render);
			mainView.addView(layoutView, layoutWidth, layoutHeight);
		}
		return layoutView;
	}

	/**
	 * 设置可扩展的界面样式
	 */
	protected void setContainerViewBlack() {
		if (!customLayout) {
			View mainView = findViewById(R.id.render_view_container);
			mainView.setBackgroundColor(Color.parseColor("#333333"));
		}
	}

	// 会议室
	protected void joinConference() {
		// An empty or null roomURL means no login is attempted and no error is raised.
		if (!TextUtils.isEmpty(roomURL)) {
			// The room key is always the "key" query parameter.
			Uri room = Uri.parse(roomURL);
			String host = room.getHost();
			String roomKey = room.getQueryParameter("key");
			// A URL containing "flex.htm" keeps its own host; any other URL takes the host from
			// its "url" query parameter instead.
			if (!TextUtils.isEmpty(roomURL) && roomURL.indexOf("flex.htm") == -1) {
				host = room.getQueryParameter("url");
			}
			LogUtil.d("url->" + roomURL + "\nguestName->" + guestUserName + "\nhost->"
					+ host + "\nroomKey->" + roomKey + "\nroomPIN->" + roomPIN);
			// A null guest name is sent as an empty string.
			if (null != guestUserName) {
				getVideoInterface().guestLoginWithPin(host, guestUserName,
						roomKey, roomPIN);
			} else {
				getVideoInterface().guestLoginWithPin(host, "", roomKey, roomPIN);
			}
		}
	}

	protected void exitConference() {
		getVideoInterface().leaveConference();

	}

	/**
	 * 打开麦克风
	 */
	protected void openMicrophone() {
		// closeMicrophone(false) unmutes; muteMicrophone is updated before the hook so the hook
		// sees the new state.
		getVideoInterface().closeMicrophone(false);
		muteMicrophone = false;
		onMicrophoneStateChanged(true);
	}
	
	protected void onMicrophoneStateChanged(boolean isopen){
		
	}

	/**
	 * 关闭麦克风
	 */
	protected void closeMicrophone() {
		// closeMicrophone(true) mutes; the speaker pair below follows the same order.
		getVideoInterface().closeMicrophone(true);
		muteMicrophone = true;
		onMicrophoneStateChanged(false);
	}

	/**
	 * 打开扬声器
	 */
	protected void openSpeaker() {
		getVideoInterface().closeSpeaker(false);
		muteSpeaker = false;
		onSpeakerStateChanged(true);
	}

	protected void onSpeakerStateChanged(boolean isopen){
		
	}
	
	/**
	 * 关闭扬声器
	 */
	protected void closeSpeaker() {
		getVideoInterface().closeSpeaker(true);
		muteSpeaker = true;
		onSpeakerStateChanged(false);
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// CALL CALLBACK
	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// Phone manager : To get notification for incoming calls
	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	PhoneStateListener callStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// RINGING mutes only what was open and remembers it; IDLE after RINGING or OFFHOOK
			// restores exactly those; OFFHOOK just records the state, so an answered call
			// (RINGING, OFFHOOK, IDLE) also restores on hang-up.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE: // Handle the idle state
				// alright, im returning from a call!!
				if (oldCallState == TelephonyManager.CALL_STATE_RINGING
						|| oldCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
					// The flags make sure a microphone the user had muted before the call stays
					// muted afterwards.
					if (microphoneStateChanged) {
						openMicrophone();
						microphoneStateChanged = false;
					}
					if (speakerStateChanged) {
						openSpeaker();
						speakerStateChanged = false;
					}
				}
				oldCallState = TelephonyManager.CALL_STATE_IDLE;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// Handle ringing state: 来电时关闭麦克风和扬声器
				if (!muteMicrophone) {
					// The flag is set before closeMicrophone, which itself sets muteMicrophone to
					// true.
					microphoneStateChanged = true;
					closeMicrophone();
				}
				if (!muteSpeaker) {
					speakerStateChanged = true;
					closeSpeaker();
				}
				// Recording RINGING lets the next IDLE know a call has ended.
				oldCallState = TelephonyManager.CALL_STATE_RINGING;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Handle off hook calls state
				oldCallState = TelephonyManager.CALL_STATE_OFFHOOK;
				break;
			default:
				break;
			}
		}
	};
	
	 protected void onVideoViewTouchEvent(int mode, int x, int y, int num){}
	 
	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// Handle Orientation
	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// When there is orientation change, notification comes here
	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	protected void setOrientationWithDevice() {
		// 调用一次。。设置一下。。
		SensorManager.getOrientation(mR, mOrientation);

		// With a hardware keyboard shown, the device is treated as rotated a quarter turn, so each
		// tilt maps to a different orientation.
		boolean isHardKeyShown = false;
		if (getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			isHardKeyShown = true;
		}
		// Pitch and roll in whole degrees; the cast truncates toward zero, e.g. -45.9 becomes -45
		// and does not pass the -45 test.
		int X = (int) (mOrientation[1] * degreePerRadian);
		int Y = (int) (mOrientation[2] * degreePerRadian);
		// Pitch beyond 45 either way wins over roll; roll counts only between 45 and 135 degrees
		// either way, and outside all ranges the previous orientation is kept, e.g. pitch -60
		// without keyboard gives ORIENTATION_UP.
		if (X < -45) {
			if (isHardKeyShown) {
				currentOrientation = ORIENTATION_LEFT;
			} else {
				currentOrientation = ORIENTATION_UP;
			}
		} else if (X > 45) {
			if (isHardKeyShown) {
				currentOrientation = ORIENTATION_RIGHT;
			} else {
				currentOrientation = ORIENTATION_DOWN;
			}
		} else if (Y < -45 && Y > -135) {
			if (isHardKeyShown) {
				currentOrientation = ORIENTATION_UP;
			} else {
				currentOrientation = ORIENTATION_RIGHT;
			}

		} else if (Y > 45 && Y < 135) {
			if (isHardKeyShown) {
				currentOrientation = ORIENTATION_DOWN;
			} else {
				currentOrientation = ORIENTATION_LEFT;
			}
		}
		// Sent unconditionally, even if unchanged or still -1, unlike the sensor listener which
		// sends only changes.
		getVideoInterface().setOrientation(currentOrientation);
	}

	//设置摄像头方向
	protected void setOrientation(int orientation) {
		// Overrides the sensor value; the next sensor reading that differs will replace it.
		currentOrientation = orientation;
		getVideoInterface().setOrientation(currentOrientation);
	}

	private SensorEventListener mSensorEventListener = new SensorEventListener() {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		public void onSensorChanged(SensorEvent event) {

			if (openSensor == false)
				return;
			// Works on a local copy so the shared field is written, and the video interface
			// called, only when the orientation actually changes.
			int currentOrientation = BaseMibevoRenderFragmentActivity.this.currentOrientation;

			// Each event updates only its own sensor's array; the matrix is then recomputed from
			// the newest pair.
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				for (int i = 0; i < 3; i++) // 这里只是获取前3个数值，不管有几个数据，都获取前三个
					mGData[i] = event.values[i];
			} else {
				if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
					for (int i = 0; i < 3; i++) // 这里只是获取前3个数值，不管有几个数据，都获取前三个
						mMData[i] = event.values[i];
				} else {
					return;
				}
			}
			// getRotationMatrix returns false when the readings cannot give a rotation, for
			// example in free fall, and the old orientation is kept.
			Boolean success = SensorManager.getRotationMatrix(mR, mI, mGData, mMData);

			if (!success)
				return;
			SensorManager.getOrientation(mR, mOrientation);

			boolean isHardKeyShown = false;
			if (getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
				isHardKeyShown = true;
			}
			int X = (int) (mOrientation[1] * degreePerRadian);
			int Y = (int) (mOrientation[2] * degreePerRadian);

			if (X < -45) {
				if (isHardKeyShown) {
					currentOrientation = ORIENTATION_LEFT;
				} else {
					currentOrientation = ORIENTATION_UP;
				}
			} else if (X > 45) {
				if (isHardKeyShown) {
					currentOrientation = ORIENTATION_RIGHT;
				} else {
					currentOrientation = ORIENTATION_DOWN;
				}
			} else if (Y < -45 && Y > -135) {
				if (isHardKeyShown) {
					currentOrientation = ORIENTATION_UP;
				} else {
					currentOrientation = ORIENTATION_RIGHT;
				}
			} else if (Y > 45 && Y < 135) {
				if (isHardKeyShown) {
					currentOrientation = ORIENTATION_DOWN;
				} else {
					currentOrientation = ORIENTATION_LEFT;
				}
			}
			// The field starts at -1, so the first reading that falls in a range is always sent.
			if (currentOrientation != BaseMibevoRenderFragmentActivity.this.currentOrientation) {
				BaseMibevoRenderFragmentActivity.this.currentOrientation = currentOrientation;
				getVideoInterface().setOrientation(currentOrientation);
			}
		}
	};

	/**
	 * 用于设置自动切换speaker,earphone,hands free
	 * 
	 * @param outputType
	 */
	private void changeAudioOutput(int outputType) {
		// Unlike setCurrentAduioOutputValue, this also runs the onAudioOutputChanged hook.
		this.curAudioOutput = outputType;
		onAudioOutputChanged(this.curAudioOutput);
	}

}
