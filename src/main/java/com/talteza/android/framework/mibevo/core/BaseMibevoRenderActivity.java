/*
 * Hosts the conference video view and keeps the video interface in step with the activity, the
 * device audio, the phone's call state and the device orientation. process() reads the room data
 * from the intent extras. It registers the sensor, phone, volume, wired-headset and Bluetooth
 * listeners, adds the event listener and binds this activity. It then calls onCreateActivity and,
 * if allowed, joinConference. Frames are drawn only while doRender is set, which onResume and
 * event -1005 turn on and destroyRenderActivity turns off. onDestroy uses the managers that
 * process() stored, so process() must have run before the activity is destroyed.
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

public abstract class BaseMibevoRenderActivity extends BaseMibevoActivity {
	
	/**
	 * Gates the render callback: while false, each render request from the view is ignored.
	 */
	private boolean doRender = false;
	private LmiDeviceManagerView bcView; 

	/**
	 * Filled from the intent extras in process(); a missing extra leaves null.
	 */
	private String[] invitUserIds;
	private String entityId;
	protected Bundle savedInstanceState;

	private String roomURL;
	private String roomPIN;
	private String guestUserName; 
	protected boolean defaultExecuteJoin;
	protected boolean muteMicrophone;
	protected boolean muteSpeaker;
	/**
	 * Set only when a ringing call muted the device, so going idle reopens just what the call
	 * closed and not what the user muted.
	 */
	private boolean microphoneStateChanged;
	private boolean speakerStateChanged;

	/**
	 * Last call state seen; its default 0 equals CALL_STATE_IDLE, so an idle event before any call
	 * restores nothing.
	 */
	private int oldCallState;
	/**
	 * Read in setupAudio and used as the divisor in computeVideoVolume; it is 0 until setupAudio
	 * runs.
	 */
	private int deviceVolumeMax;
	/**
	 * On a headset plug or unplug, AudioUtil picks the output device again and the result goes
	 * through changeAudioOutput, so the subclass hook is told.
	 */
	protected BaseBroadcastReceiver headsetChangedListener = new BaseBroadcastReceiver() {

		@Override
		protected String setActionString() {
			return Intent.ACTION_HEADSET_PLUG;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
				int defaultOutput = AudioUtil.autoSetOutputDevice(BaseMibevoRenderActivity.this);
				changeAudioOutput(defaultOutput);
			}
		}
	};
	private int curAudioOutput;
	/**
	 * Camera index passed to setCameraDevice when event -1005 arrives; onResume resets it to 1.
	 */
	private int usedCamera = 1;

	/**
	 * Latest accelerometer and magnetic readings; both must be present for getRotationMatrix to
	 * fill the 4x4 matrices mR and mI, from which mOrientation gets azimuth, pitch and roll in
	 * radians.
	 */
	private float[] mGData = new float[3];
	private float[] mMData = new float[3];
	private float[] mR = new float[16];
	private float[] mI = new float[16];
	private float[] mOrientation = new float[3];
	private final float degreePerRadian; 
	private SensorManager sensorManager;
	private TelephonyManager telephonyManager;
	/**
	 * When false, every sensor event is ignored and the orientation sent to the video interface
	 * stays as it is.
	 */
	private boolean openSensor = true;
	
	/**
	 * Starts at -1, which no ORIENTATION_ constant equals, so the first orientation the sensors
	 * compute is always pushed.
	 */
	private int currentOrientation = -1;
	protected final int ORIENTATION_UP = 0;
	protected final int ORIENTATION_DOWN = 1;
	protected final int ORIENTATION_LEFT = 2;
	protected final int ORIENTATION_RIGHT = 3;
	/**
	 * Same value as the 0xffff ceiling used in computeVideoVolume.
	 */
	protected final int volumeMax = 65535;
	
	{
		// About 57.2958, used to turn the pitch and roll from getOrientation into whole degrees.
		degreePerRadian = (float)(180.0 / Math.PI);
	}

	/** 是否自定义主界面和视频界面 **/
	protected boolean customLayout = false;

	// slogan: 视频监听
	protected LmiDeviceManagerView.Callback renderViewCallback = new LmiDeviceManagerView.Callback() {

		@Override
		public void LmiDeviceManagerViewRender() {
			// Keeps the view from drawing before rendering is enabled or after
			// destroyRenderActivity stops it.
			if (doRender) {
				getVideoInterface().render();
			}
		}

		@Override
		public void LmiDeviceManagerViewRenderRelease() {
			getVideoInterface().renderRelease();
		}

		@Override
		public void LmiDeviceManagerViewResize(int x, int y) {
			getVideoInterface().resize(x, y);
		}

		@Override
		public void LmiDeviceManagerViewTouchEvent(int x, int y, int nCount,
				int action) {
			getVideoInterface().touchEvent(x, y, nCount, action);
			// The video interface gets the touch first; the subclass hook runs after it.
			onVideoViewTouchEvent(x, y, nCount, action);
		}
	};

	// slogan: MibevoConnector事件监听
	protected MibevoEventListener nativeLibCallback = new MibevoEventListener() {

		@Override
		public void onEvent(MibevoEvent event) {
			switch (event.event) {
			// Negative codes here are event identifiers from the video interface. Every event,
			// handled here or not, is then passed to handleMibevoOutEvent.
			case -1007: {
				LogUtil.d("加入会议室时发生错误");
				break;
			}
			// Keeps the screen on, starts the media, selects usedCamera, enables rendering and
			// pushes an orientation computed from the last rotation matrix the sensors produced.
			case -1005: {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				getVideoInterface().startConferenceMedia();
				getVideoInterface().setCameraDevice(usedCamera);
				startRender();
				setOrientationWithDevice();
				getVideoInterface().disableShareEvents(); // 屏蔽桌面共享
				break;
			}
			default:
				break;
			}
			
			// Runs for every event, after the built-in handling above, so subclasses also see
			// -1005 and -1007.
			handleMibevoOutEvent(event);
		}
	};

	protected VolumeChangedReceiver mVolumeChangedReceiver = new VolumeChangedReceiver() {

		@Override
		protected void onVolumeChangedReceive(Context context, Intent intent,
				int streamType, int current, int available) {
			// Maps the new stream volume onto the 0 to 65535 scale the video interface takes.
			getVideoInterface().setSpeakerVolume(computeVideoVolume(current));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// The in-render flag is set only when the application is not an IVideoApplication;
		// onDestroy clears it under the same test.
		if (!(getApplication() instanceof IVideoApplication)) {
			BaseMibevoApplication app = getMibevoApplication();
			if (app != null) {
				app.isInRenderActivity = true;
			}
		}
	}

	protected abstract void onCreateActivity(Bundle savedInstanceState);

	/**
	 * slogan：初始化界面控件
	 */
	@Override
	public void initView() {
		// The view is built before the layout is chosen. If setCustomLayout returns -1, no content
		// view is set and bcView is attached nowhere. With 0 the built-in layout is used unless
		// customLayout is already true, and any other id selects the custom layout.
		bcView = new LmiDeviceManagerView(this, renderViewCallback);
		int layoutId = setCustomLayout();
		if (layoutId != -1) {
			if (layoutId != 0) {
				customLayout = true;
			}

			if (customLayout) {
				setContentView(layoutId);
				// A container id of 0, the default, leaves bcView out of the custom layout.
				int viewGroupId = setRenderViewContainer();
				if (viewGroupId != 0) {
					ViewGroup frame = (ViewGroup) findViewById(viewGroupId);
					frame.addView(bcView);
				}
			} else {
				//default layout
				setContentView(R.layout.activity_mibevo_render);
				ViewGroup vg = (ViewGroup) findViewById(R.id.render_view_container);
				vg.addView(bcView);
			}
		}
	}

	/**
	 * slogan: 判断当前是手机耳机还是扬声器并开启或关闭扬声器
	 */
	private void setupAudio() {
		AudioManager amManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Routes the hardware volume keys to the voice-call stream, the stream whose level is read
		// below.
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		int currentVolume = amManager
				.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		deviceVolumeMax = amManager
				.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		// Sends the current level to the video interface before the output device is chosen.
		getVideoInterface().setSpeakerVolume(computeVideoVolume(currentVolume));
		int defaultOutput = AudioUtil.autoSetOutputDevice(this);
		changeAudioOutput(defaultOutput);
	}

	/**
	 * slogan: 设置并监听音频输出设备变化
	 */
	private void changeAudioOutput(int audioOutput) {
		// Every output change passes through here so the stored value and the subclass hook stay
		// in step.
		curAudioOutput = audioOutput;
		onAudioOutputChanged(curAudioOutput);
	}

	protected void onAudioOutputChanged(int curAudioOutput) {
	}

	public int getCurrentAudioOutputType() {
		return curAudioOutput;
	}
	
	/**
	 * Stores the value without calling onAudioOutputChanged, unlike changeAudioOutput.
	 */
	public void setCurrentAduioOutputValue(int value) {
		curAudioOutput = value;
	}

	/** 开启视频渲染 **/
	private void startRender() {
		doRender = true;
	}

	private void stopRender() {
		doRender = false;
	}

	protected View getVideoView() {
		return bcView;
	}

	protected void setVideoViewGone() {
		bcView.setVisibility(View.GONE);
	}

	protected void setVideoViewInvisible() {
		bcView.setVisibility(View.INVISIBLE);
	}

	protected void setVideoViewVisible() {
		bcView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the built-in layout has render_view_container, so nothing happens with a custom layout.
	 */
	protected void setContainerViewBlack() {
		if (!customLayout) {
			findViewById(R.id.render_view_container).setBackgroundColor(
					Color.parseColor("#333333"));
		}
	}

	/** 设置控制视频控制面板 **/
	protected View setControlPanel(int contentView) {
	    return setControlPanel(contentView, -1, -1);
	}
	
	/**
	 * Width and height of -1 equal MATCH_PARENT. With a custom layout nothing is inflated and null
	 * is returned.
	 */
	protected View setControlPanel(int contentView, int width, int height) {
		View controlPanelView = null;
		if (!customLayout) {
			controlPanelView = LayoutInflater.from(this).inflate(contentView,
					null);
			((ViewGroup) findViewById(R.id.activity_mibevo_render)).addView(
					controlPanelView, width, height);
		}
		return controlPanelView;
	}

	protected void dismissBottomMenuBar() {
		if (!customLayout) {
			// layout_vp_container exists only in the built-in layout.
			ViewUtil.gone(this, R.id.layout_vp_container);
		}
	}

	protected void showBottomMenuBar() {
		if (!customLayout) {
			ViewUtil.visiable(this, R.id.layout_vp_container);
		}
	}

	private void destroyRenderActivity() {
		// The listener is removed first, so a late -1005 event can no longer turn rendering back
		// on.
		getVideoInterface().removeOutputEventListener(nativeLibCallback);
		stopRender();
		getVideoInterface().disableAllVideoStreams();
	}

	protected void closeSpeaker() {
		// true closes the speaker; the flag and the hook are updated to match.
		getVideoInterface().closeSpeaker(true);
		muteSpeaker = true;
		onSpeakerStateChanged(false);
	}

	/** 更改扬声器状态回调 **/
	protected void onSpeakerStateChanged(boolean speakerOpen) {

	}

	protected void openSpeaker() {
		getVideoInterface().closeSpeaker(false);
		muteSpeaker = false;
		onSpeakerStateChanged(true);
	}

	protected void closeMicrophone() {
		getVideoInterface().closeMicrophone(true);
		muteMicrophone = true;
		onMicrophoneStateChanged(false);
	}

	/** 更改麦克风状态回调 **/
	protected void onMicrophoneStateChanged(boolean microOpen) {

	}

	protected void openMicrophone() {
		getVideoInterface().closeMicrophone(false);
		muteMicrophone = false;
		onMicrophoneStateChanged(true);
	}

	protected void exitConference() {
		getVideoInterface().leaveConference();
	}

	@Override
	public void process() {
		roomURL = getIntent().getStringExtra("roomURL");
		roomPIN = getIntent().getStringExtra("roomPIN");
		guestUserName = getIntent().getStringExtra(
				"guestUserName");
		invitUserIds = getIntent().getStringArrayExtra(
				"invitUserIds");
		entityId = getIntent().getStringExtra("entityId");
		
		// Read before onCreateActivity runs, which can still change this protected field before it
		// is checked below.
		defaultExecuteJoin = executeJoinOnCreateActivity();
		
		/* 注册感应器 */
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(mSensorEventListener, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

		/* 注册电话监听 */
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Added before any join, so the -1005 event that starts the media is received.
		getVideoInterface().addOutputEventListener(nativeLibCallback);
		getVideoInterface().bindRenderActivity(this);

		/* 注册广播 */
		ReceiverUtil.registReceiver(this, mVolumeChangedReceiver);
		ReceiverUtil.registReceiver(this, headsetChangedListener);
		ReceiverUtil.registReceiver(this, bluetoothHeadsetConnect);
		ReceiverUtil.registReceiver(this, bluetoothHeadsetDisconnect);

		// Runs after every registration and before the join.
		onCreateActivity(savedInstanceState);

		if (defaultExecuteJoin) {
			joinConference();
		}

		// invit users
		MibevoUtil.invit(this, null, entityId, invitUserIds);
	}

	/**
	 * 加入Vidyo视频会议
	 * */
	protected void joinConference() {
		// With a null or empty roomURL no login is attempted.
		if (!TextUtils.isEmpty(roomURL)) {
			Uri ruri = Uri.parse(roomURL);
			String host = ruri.getHost();
			String key = ruri.getQueryParameter("key");
			// 非房间号地址时从url参数中取主机
			if (!TextUtils.isEmpty(roomURL) && roomURL.indexOf("flex.htm") == -1) {
				host = ruri.getQueryParameter("url");
			}

			LogUtil.d("url->" + roomURL + "\nguestName->" + guestUserName
					+ "\nhost->" + host + "\nroomKey->" + key + "\nroomPIN->"
					+ roomPIN);

			// join conference
			getVideoInterface().guestLoginWithPin(host,
					guestUserName != null ? guestUserName : "", key, roomPIN);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LmiVideoCapturer.onActivityResume();
		if (bcView != null)
			bcView.onResume();
		// Each resume selects camera 1 again and turns rendering on, even if the conference media
		// has not started yet.
		usedCamera = 1;
		setupAudio();
		getVideoInterface().enableAllVideoStreams();
		startRender();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bcView != null)
			bcView.onPause();
		LmiVideoCapturer.onActivityPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes each registration that process() made.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		sensorManager.unregisterListener(mSensorEventListener);
		ReceiverUtil.unRegistReceiver(this, mVolumeChangedReceiver);
		ReceiverUtil.unRegistReceiver(this, headsetChangedListener);
		ReceiverUtil.unRegistReceiver(this, bluetoothHeadsetConnect);
		ReceiverUtil.unRegistReceiver(this, bluetoothHeadsetDisconnect);
		destroyRenderActivity();
		
		if (!(getApplication() instanceof IVideoApplication)) {
			BaseMibevoApplication app = getMibevoApplication();
			if (app != null) {
				app.isInRenderActivity = false;
			}
		}
	}

	/** 自定义事件处理 **/
	protected void handleMibevoOutEvent(MibevoEvent event) {
		
	}
	
	@Override
	public void onBackPressed() {
		// Leaves the conference before the activity finishes.
		exitConference();
		finish();
	}

	/**　设置视频渲染控件父容器, 默认不支持 **/
	protected int setRenderViewContainer() {
		return 0;
	}

	/** 自定义布局, 不使用系统布局 **/
	protected int setCustomLayout() {
		// The default clears customLayout and returns 0, which selects the built-in layout in
		// initView.
		customLayout = false;
		return 0;
	}

	/** 视频触屏事件处理, 默认不处理 **/
	protected void onVideoViewTouchEvent(int x, int y, int nCount, int action) {

	}

	/**
	 * 默认进行界面初始化时加入会议, default return true
	 * */
	protected boolean executeJoinOnCreateActivity() {
		return true;
	}

	private BaseBroadcastReceiver bluetoothHeadsetConnect = new BaseBroadcastReceiver() {

		@Override
		protected String setActionString() {
			return BluetoothDevice.ACTION_ACL_CONNECTED;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("蓝牙耳机已连接");
			int defaultOutput = AudioUtil.autoSetOutputDevice(BaseMibevoRenderActivity.this);
			changeAudioOutput(defaultOutput);
		}
	};

	private BaseBroadcastReceiver bluetoothHeadsetDisconnect = new BaseBroadcastReceiver() {

		@Override
		protected String setActionString() {
			return BluetoothDevice.ACTION_ACL_DISCONNECTED;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("蓝牙耳机已断开");
			int defaultOutput = AudioUtil.autoSetOutputDevice(BaseMibevoRenderActivity.this);
			changeAudioOutput(defaultOutput);
		}
	};

	/**
	 * Never returns 0: levels below 1 count as 1. The result is scaled to 0xffff and clamped. For
	 * example, level 5 with a maximum of 7 gives 5 / 7 * 65535 = 46810. Level 0 with the same
	 * maximum gives 9362. Before setupAudio the maximum is 0, so the float division gives
	 * infinity, and the clamp turns it into 65535.
	 */
	private int computeVideoVolume(int currentVolume) {
		float current = currentVolume;
		float max = deviceVolumeMax;
		int result = (int) ((current < 1.0F ? 1.0F : current) / max * 0xffff);
		result = result > 0xffff ? 0xffff : result;
		LogUtil.d("current" + current + ",deviceVolumeMax" + max + ",result" + result);
		return result;
	}

	PhoneStateListener callStateListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing mutes the microphone and speaker only if they are open, flagging each one it
			// closes. Off-hook is only recorded. Idle after either state reopens what was flagged
			// and clears the flags.
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				if (!muteMicrophone) {
					microphoneStateChanged = true;
					closeMicrophone();
				}
				if (!muteSpeaker) {
					speakerStateChanged = true;
					closeSpeaker();
				}
				oldCallState = TelephonyManager.CALL_STATE_RINGING;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				oldCallState = TelephonyManager.CALL_STATE_OFFHOOK;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (oldCallState != TelephonyManager.CALL_STATE_IDLE) {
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
			default:
				break;
			}
		}
	};

	private SensorEventListener mSensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// openSensor gates all processing here.
			if (!openSensor)
				return;
			int orientation = currentOrientation;
			int type = event.sensor.getType();
			float[] data;
			if (type == Sensor.TYPE_ACCELEROMETER) {
				data = mGData;
			} else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
				data = mMData;
			} else {
				// we should not be here.
				return;
			}
			// Only the x, y and z values are kept, in the array for the sensor type.
			for (int i = 0; i < 3; i++) {
				data[i] = event.values[i];
			}
			// getRotationMatrix returns false when the two readings cannot give a matrix; the
			// orientation then keeps its last value.
			Boolean success = SensorManager.getRotationMatrix(mR, mI,
					mGData, mMData);
			if (success.booleanValue()) {
				SensorManager.getOrientation(mR, mOrientation);
				//获取实体键盘的状态，
				boolean keyboardExposed = getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO ? true
						: false;
				// y is the pitch and z the roll in degrees, and pitch is tested first. For
				// example, a pitch of -60 gives UP, or LEFT when a hardware keyboard is exposed. A
				// pitch of 10 with a roll of 90 gives LEFT, or DOWN with the keyboard. Both within
				// ±45 leave the orientation unchanged.
				int y = (int)(degreePerRadian * mOrientation[1]);
				int z = (int)(degreePerRadian * mOrientation[2]);
				if (y < -45) {
					orientation = keyboardExposed ? ORIENTATION_LEFT : ORIENTATION_UP;
				} else if (y > 45) {
					orientation = keyboardExposed ? ORIENTATION_RIGHT : ORIENTATION_DOWN;
				} else if (z < -45 && z > -135) {
					orientation = keyboardExposed ? ORIENTATION_UP : ORIENTATION_RIGHT;
				} else if (z > 45 && z < 135) {
					orientation = keyboardExposed ? ORIENTATION_DOWN : ORIENTATION_LEFT;
				}
				// Only a change is sent to the video interface.
				if (orientation != currentOrientation) {
					currentOrientation = orientation;
					getVideoInterface().setOrientation(currentOrientation);
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
	/**
	 * Sets the orientation directly; the next sensor event that computes a different value
	 * replaces it.
	 */
	protected void setOrientation(int orientation) {
		currentOrientation = orientation;
		getVideoInterface().setOrientation(currentOrientation);
	}
	
	protected void setOrientationWithDevice() {
			// Reuses the last rotation matrix without new readings. It pushes the orientation even
			// when it has not changed.
			SensorManager.getOrientation(mR, mOrientation);
			//获取实体键盘的状态，
			boolean keyboardExposed = getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO ? true
					: false;
			int y = (int)(degreePerRadian * mOrientation[1]);
			int z = (int)(degreePerRadian * mOrientation[2]);
			if (y < -45) {
				currentOrientation = keyboardExposed ? ORIENTATION_LEFT : ORIENTATION_UP;
			} else if (y > 45) {
				currentOrientation = keyboardExposed ? ORIENTATION_RIGHT : ORIENTATION_DOWN; 
			} else if (z < -45 && z > -135) {
				currentOrientation = keyboardExposed ? ORIENTATION_UP : ORIENTATION_RIGHT; 
			} else if (z > 45 && z < 135) {
				currentOrientation = keyboardExposed ? ORIENTATION_DOWN : ORIENTATION_LEFT;
			}
			getVideoInterface().setOrientation(currentOrientation);
	}
}
