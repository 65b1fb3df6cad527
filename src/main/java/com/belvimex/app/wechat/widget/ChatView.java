/*
 * Builds a chat screen from an inflated layout: a message list, an input menu, a hold-to-talk
 * voice recorder and an evaluation bar. Text, image, file, voice, case and rating messages all
 * pass through sendMessage(EMMessage). It stamps each message with an ordering time, appends it to
 * the list, marks it UPLOADING, scrolls to the end and passes it to the ChatViewListener. While a
 * voice clip records, speech recognition runs, and the recognised text is attached to the voice
 * message. The host Activity forwards onResume, onPause, onDestroy, onActivityResult and
 * onBackPressed, and calls setChatViewListener before anything is sent. The context must be an
 * Activity, because initView casts it to one during construction.
 */
package com.belvimex.app.wechat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.app.wechat.bean.Emojicon;
import com.belvimex.app.wechat.listener.ExaluteListener;
import com.belvimex.app.wechat.widget.chatrow.ChatRowVoicePlayClickListener;
import com.belvimex.iflytek.recognizer.RecognizerCallback;
import com.belvimex.iflytek.recognizer.RecognizerManager;
import com.belvimex.iflytek.recognizer.JsonResultParser;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.LocalAlbumDetail;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.RecognizerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens to the proximity sensor, which switches voice playback between speaker and
 * earpiece.
 */
public class ChatView extends RelativeLayout implements SensorEventListener {
	protected static final String TAG = "EaseChatFragment";
	protected static final int REQUEST_CODE_CAMERA = 2;
	protected static final int REQUEST_CODE_LOCAL = 3;
	private ChatViewListener chatViewListener;
	protected ClipboardManager clipboard;
	private Context context;

	protected ListView listView;
	protected PullToRefreshListView pullToRefreshListView;
	private boolean isMessageListInited;
	/**
	 * These three arrays run in parallel: index i of each describes one extend-menu item.
	 * registerExtendMenuItem loops to itemStrings.length, so the other two must be at least that
	 * long.
	 */
	protected int[] itemStrings = { R.string.attach_picture };
	protected int[] itemdrawables = { R.drawable.chat_image_selector };
	protected int[] itemIds = { ITEM_PICTURE };
	protected VoiceRecorderView voiceRecorderView;
	protected InputMethodManager inputManager;
	protected ChatMessageList messageList;
	protected EMMessage contextMenuMessage;
	/**
	 * Matched by the switch in MyItemClickListener.onClick.
	 */
	static final int ITEM_PICTURE = 2;
	protected ChatInputMenu inputMenu;
	protected MyItemClickListener extendMenuItemClickListener;
	private RelativeLayout relativelayout;
	private int cateGroy;
	private SensorManager mManager;
	private int userId;
	private String useravata;
	/**
	 * onSensorChanged compares the proximity reading to this value, which stays 0 because nothing
	 * here reassigns it.
	 */
	private float maxRange = 0;
	// 语音听写对象
	private RecognizerManager iatManager;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	protected ChatExaluteView chatExaluteView;
	private int ret = 0;
	private String iflytekResult, voiceFile;
	private int voiceLength;// 录音时长
	private View.OnLayoutChangeListener onLayoutChangeListener;

	public ChatView(Context context) {
		super(context);
		init(context);
	}

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Builds fresh params that carry only the ABOVE rule, so any other rule the list had in the
	 * layout is dropped. checkAboveInput does the same against the input menu.
	 */
	private void checkAboveExalute() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE, R.id.exaluate);
		messageList.setLayoutParams(params);
	}

	private void checkAboveInput() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE, R.id.input_menu);
		messageList.setLayoutParams(params);
	}

	/**
	 * The layout is inflated before initView so that findViewById can find the children.
	 * iatManager is set first because initView registers iatListener on it.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.chat_view, this);
		iatManager = RecognizerManager.getInstance();
		iatManager.initRecognizer(context, false);
		initView();
		mManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Passes the first test when the last visible row is the last or next-to-last item; for
	 * example, with 10 items, position 8 or 9. The child index is an offset from the first visible
	 * row, and the result is true only if that child's bottom lies within the list height.
	 */
	private boolean isListViewReachBottomEdge() {
		boolean reachBottomEdge = false;
		if (listView.getLastVisiblePosition() >= listView.getCount() - 1 - 1) {

			View childAt = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
			if (listView.getHeight() >= childAt.getBottom())
				reachBottomEdge = true;
		}
		return reachBottomEdge;
	}

	/**
	 * If the JSON cannot be parsed, sn stays null and the text is stored under the null key. The
	 * return value joins every fragment stored since the last clear. For example, sn 1 → "hello"
	 * followed by sn 2 → " world" gives "hello world".
	 */
	private String printResult(RecognizerResult results) {
		String text = JsonResultParser.parseResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		return resultBuffer.toString();
	}

	/**
	 * A null message still goes through as an empty list. The list scrolls to its end only after
	 * onMessageListInit has run.
	 */
	public void addMessageAndRefreshView(EMMessage message) {
		List<EMMessage> list = new ArrayList<EMMessage>();
		if (message != null) {
			list.add(message);
		}
		messageList.addMessages(list);
		if (isMessageListInited) {
			messageList.refreshSelectLast();
		}
	}

	public void addMessageListAndRefreshView(List<EMMessage> messageList) {
		this.messageList.addMessages(messageList);
		if (isMessageListInited) {
			this.messageList.refreshSelectLast();
		}
	}

	/**
	 * Empties the list that getMessages returns in place, then redraws, so any caller holding that
	 * list also sees it empty.
	 */
	public void clearList() {
		messageList.getMessages().clear();
		messageList.refresh();
	}

	public List<EMMessage> getMessageList() {
		return messageList.getMessages();
	}

	public int getUserId() {
		return userId;
	}

	public String getUseravata() {
		return useravata;
	}

	public void hideChatExalute() {
		chatExaluteView.hideEvaluate();
		chatExaluteView.clearEvaluateUI();
	}

	public void hideChatFlag() {
		checkAboveInput();
		chatExaluteView.hideFlag();
		chatExaluteView.clearEvaluateUI();
	}

	public void hideInputMenu() {
		inputMenu.setVisibility(GONE);
	}

	protected void hideKeyboard() {
		// Compares the whole softInputMode value, so only an exact match with STATE_HIDDEN skips
		// hiding. The ALWAYS_HIDDEN mode that initView sets is a different constant, so hiding
		// still runs.
		if (((Activity) context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (((Activity) context).getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void initView() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final int screenHeight = wm.getDefaultDisplay().getHeight();

		onLayoutChangeListener = new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Both zero checks skip the first layout pass. Scrolling to the last message
				// happens only when the bottom edge rises by more than a third of the screen
				// height. For example, with a 1920-pixel screen the threshold is 640, and a bottom
				// moving from 1800 to 1000 (a drop of 800) triggers it.
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > screenHeight / 3)) {
					refreshLast();
				}
			}
		};

		addOnLayoutChangeListener(onLayoutChangeListener);

		// 录音控件
		voiceRecorderView = (VoiceRecorderView) findViewById(R.id.voice_recorder);
		relativelayout = (RelativeLayout) findViewById(R.id.relativelayout);

		// 消息展示
		messageList = (ChatMessageList) findViewById(R.id.message_list);
		listView = messageList.getListView();

		// + 号按钮数组
		extendMenuItemClickListener = new MyItemClickListener();
		inputMenu = (ChatInputMenu) findViewById(R.id.input_menu);
		registerExtendMenuItem();

		// 评价栏
		chatExaluteView = (ChatExaluteView) findViewById(R.id.exaluate);

		// 讯飞结果回调监听器
		iatManager.addListener(iatListener);
		inputMenu.init(null);

		inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
			@Override
			public void onBigExpressionClicked(Emojicon paramEmojicon) {

			}

			@Override
			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				return voiceRecorderView.onPressToSpeakBtnTouch(v, event);
			}

			@Override
			public void onSendMessage(String content) {
				sendTextMessage(content);
			}

		});
		voiceRecorderView.setRecorderCallback(new RecorderCallbackImpl());
		((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setPressToSpeakRecorderView(voiceRecorderView);

		pullToRefreshListView = messageList.getPullToRefreshListView();
		// 初始化键盘管理器
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Runs last because setUpView needs messageList and pullToRefreshListView, both assigned
		// above.
		setUpView();
	}

	/**
	 * Each success replaces iflytekResult with all fragments joined so far, whatever isLast says.
	 * A voice message takes whatever value is held when recording completes.
	 */
	private RecognizerCallback iatListener = new RecognizerCallback() {
		@Override
		public void beginOfRecognizer() {
		}

		@Override
		public void endOfRecognizer() {
			Log.e("---", "识别结束");
		}

		@Override
		public void onRecognizerSuccess(RecognizerResult results, boolean isLast) {
			// 识别完成后回到这个方法
			iflytekResult = printResult(results);
		}

		@Override
		public void error(String msg) {
			Log.e("---", msg);
		}
	};

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 102 is the request code that MyItemClickListener starts the album with. Every checked item's
	 * original Uri is sent as a separate image message. The helper is then cleared so the next
	 * pick starts with nothing checked.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 102) {
				List<String> imgs = new ArrayList<String>();
				for (LocalImageHelper.LocalFile file : LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems()) {
					imgs.add(file.getOriginalUri());
				}
				sendImageMessage(imgs, userId);
				LocalAlbumImageHelperManager.getInstance().clear();
			}
		}
	}

	public void onBackPressed() {
		// The Activity is finished only when the input menu's onBackPressed returns true.
		if (inputMenu.onBackPressed()) {
			((Activity) context).finish();
		}
	}

	protected void onConversationInit() {

	}

	/**
	 * The wake lock is released and both listeners are detached, so the shared recogniser and
	 * later layout passes stop calling back into this view.
	 */
	public void onDestroy() {
		voiceRecorderView.wakeLockRelease();
		iatManager.removeListener(iatListener);
		this.removeOnLayoutChangeListener(onLayoutChangeListener);
	}

	protected void onMessageListInit() {
		messageList.init(null);
		setListItemClickListener();

		// Returning false lets the list still handle the touch for scrolling and clicks after the
		// keyboard and extend menu are closed.
		messageList.getListView().setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				inputMenu.hideExtendMenuContainer();
				return false;
			}
		});
		// Set last: refresh, refreshLast and refreshInFirstVisble all do nothing until this flag
		// is true.
		isMessageListInited = true;

	}

	/**
	 * Drops any recording in progress, stops the clip that is playing, and unregisters the sensor
	 * that onResume registered.
	 */
	public void onPause() {
		voiceRecorderView.discardRecording();
		if (ChatRowVoicePlayClickListener.currentPlayListener != null && ChatRowVoicePlayClickListener.isPlaying()) {
			ChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		if (mManager != null) {
			mManager.unregisterListener(this);
		}
	}

	public void onResume() {
		mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// 注册距离感应器监听
		mManager.registerListener(this, mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] its = event.values;
		if (its != null && event.sensor != null) {
			// Acts only when local speaker mode is on. A reading equal to maxRange switches the
			// temporary mode to earpiece (false); any other reading switches it back to speaker
			// (true). The current mode is checked first, so setPlayTempMode is called only on an
			// actual change.
			if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				if (AudioLoader.getInstance().isLocalPlayModeSpeakerOn()) {
					if (its[0] == maxRange) {
						// 切换到听筒模式
						if (AudioLoader.getInstance().isCurrentPlayModeSpeakerOn()) {
							AudioLoader.getInstance().setPlayTempMode(false);
						}
					} else {
						// 切换到扬声器模式
						if (!AudioLoader.getInstance().isCurrentPlayModeSpeakerOn()) {
							AudioLoader.getInstance().setPlayTempMode(true);
						}
					}
				}
			}
		}
	}

	public void refresh() {
		if (isMessageListInited) {
			messageList.refresh();
		}
	}

	public void refreshInFirstVisble(int voicePosition) {
		if (isMessageListInited) {
			messageList.refreshInFirstVisble(voicePosition);
		}
	}

	public void refreshLast() {
		if (isMessageListInited) {
			messageList.refreshSelectLast();
		}
	}

	protected void registerExtendMenuItem() {
		for (int i = 0; i < itemStrings.length; i++) {
			inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
		}
	}

	public void resendMessage(final EMMessage message) {
		// The status is set on the calling thread. The redraw and the hand-off to the listener
		// then run on a new thread.
		message.setStatus(EMMessage.Status.UPLOADING);
		new Thread(new Runnable() {
			public void run() {
				refresh();
				if (message != null)
					chatViewListener.sendMessage(message);
			}
		}).start();
	}

	public void sendCaseMessage(int type, EMMessage.Status status, String caseId, long serialNumber) {
		EMMessage message = EMMessage.createCaseSendMessage(type, status, caseId, serialNumber, getUserId(), getUseravata(), cateGroy);
		sendMessage(message);
	}

	/**
	 * Resolves a content or file Uri to a path. Any other scheme, or a failed lookup, leaves
	 * filePath null, which is reported as a missing file.
	 */
	protected void sendFileByUri(Uri uri) {
		String filePath = null;
		// Only the first row of the query is read. Errors such as a null cursor or a missing
		// column are caught and leave filePath null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			try {
				Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(column_index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.exists()) {
			Toast.makeText(context, R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
			return;
		}

		// 大于10M不让发送
		if (file.length() > 10 * 1024 * 1024) {
			Toast.makeText(context, R.string.The_file_is_not_greater_than_10_m, Toast.LENGTH_SHORT).show();
			return;
		}
		sendFileMessage(filePath);
	}

	protected void sendFileMessage(String filePath) {
		sendMessage(EMMessage.createFileSendMessage(filePath, getUserId(), cateGroy));
	}

	protected void sendImageMessage(List<String> imagePaths, int userId) {
		List<EMMessage> messages = new ArrayList<EMMessage>();
		if (CheckUtil.isNotEmptyList(imagePaths)) {
			for (String filePath : imagePaths) {
				messages.add(EMMessage.createImageSendMessage(filePath, userId, getUseravata(), cateGroy));
			}
			sendMessage(messages);
		}
	}

	protected void sendMessage(EMMessage message) {
		if (message != null) {
			// Starts at 1, then tries last message time + 1; for example, a last time of 1700
			// gives 1701. On an empty list, get(-1) throws, the exception is swallowed, and 1
			// stays. The time is taken before the append, so it always follows the current last
			// entry.
			message.setMsgTime(1);
			try {
				message.setMsgTime(messageList.getMessages().get(messageList.getMessages().size() - 1).getMsgTime() + 1);
			} catch (Exception e) {
			}
			messageList.getMessages().add(message);
			message.setStatus(EMMessage.Status.UPLOADING);
			refreshLast();
			// chatViewListener is not null-checked here, so setChatViewListener must have supplied
			// one before the first send.
			chatViewListener.sendMessage(message);
		}
	}

	protected void sendMessage(List<EMMessage> messages) {
		if (CheckUtil.isNotEmptyList(messages)) {
			// Each message is appended before the next is stamped, so a batch gets consecutive
			// times: last + 1, last + 2, and so on.
			for (EMMessage message : messages) {
				sendMessage(message);
			}
		}
	}

	public void sendRateMessage(float starcount) {
		sendMessage(EMMessage.createRatingMessage(starcount, getUserId(), getUseravata()));
	}

	public void sendSuccessForUpdateUI() {
		// Reorders by EMMessage's own compareTo before redrawing.
		Collections.sort(messageList.getMessages());
		refresh();
	}

	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, getUserId(), getUseravata(), cateGroy);
		sendMessage(message);
	}

	protected void sendVoiceMessage(final String filePath, final int length, String iflytekResult) {
		EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, getUserId(), getUseravata(), cateGroy);
		((EMVoiceMessageBody) message.getBody()).setMessage(iflytekResult);
		sendMessage(message);
	}

	public void setChatViewListener(int cateGroy, ChatViewListener chatViewListener) {
		// cateGroy is always updated, but a null listener is ignored, so the previous listener
		// stays in place.
		this.cateGroy = cateGroy;
		if (chatViewListener != null)
			this.chatViewListener = chatViewListener;
	}

	protected void setListItemClickListener() {

		messageList.setItemClickListener(new ChatMessageList.MessageListItemClickListener() {
			@Override
			public void onUserAvatarClick(EMMessage message) {
				if (chatViewListener != null) {
					chatViewListener.onAvatarClick(message);
				}

			}

			@Override
			public void onResendClick(EMMessage message) {
				// Only messages whose upload failed are resent; taps in any other state do
				// nothing.
				if (message.getStatus() == EMMessage.Status.UPLOAD_FAIL)
					resendMessage(message);
			}

			@Override
			public void onBubbleLongClick(EMMessage message) {
				// The pressed message is kept in contextMenuMessage before the listener is told.
				contextMenuMessage = message;
				if (chatViewListener != null) {
					chatViewListener.onMessageBubbleLongClick(message);
				}
			}

			@Override
			public boolean onBubbleClick(EMMessage message, int needUpdate) {
				// With no listener set, the click reports false.
				return chatViewListener == null ? false : chatViewListener.onMessageBubbleClick(message, needUpdate);
			}
		});
	}

	public void setListener(ExaluteListener listener) {
		// Moves the list above the evaluation bar before showing it. hideChatFlag moves it back
		// above the input menu.
		checkAboveExalute();
		chatExaluteView.setVisibility(VISIBLE);
		chatExaluteView.setExaluteListener(listener);
	}

	protected void setRefreshLayoutListener() {
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull header's "last updated" label shows the current date and time in
				// abbreviated form, then loading is handed to the listener.
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				chatViewListener.onDownLoad(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				chatViewListener.onUpLoad(refreshView);
			}
		});
	}

	protected void setUpView() {
		onConversationInit();
		onMessageListInit();
		setRefreshLayoutListener();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUseravata(String useravata) {
		this.useravata = useravata;
	}

	public void showInputMenu() {
		inputMenu.setVisibility(VISIBLE);
	}

	/**
	 * The picture item sets up the "avatar" album helper with a limit of 9 picks. It opens the
	 * album screen with request code 102, whose result onActivityResult turns into image messages.
	 */
	class MyItemClickListener implements ChatExtendMenu.ChatExtendMenuItemClickListener {

		@Override
		public void onClick(int itemId, View view) {
			switch (itemId) {
			case ITEM_PICTURE: // 选择图片
				Intent back = new Intent(context, LocalAlbumDetail.class);
				LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("avatar");
				LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setMaxsize(9);
				back.putExtra("local_folder_name", "所有图片");
				back.putExtra("finish_button", "发送");
				((Activity) context).startActivityForResult(back, 102);

				hideKeyboard();
				inputMenu.hideExtendMenuContainer();
				break;
			default:
				break;
			}

		}

	}

	private class RecorderCallbackImpl implements VoiceRecorderView.VoiceRecorderCallback {
		@Override
		public void onVoiceRecordStart() {
			// The previous recording's fragments and text are cleared before listening starts, so
			// a new clip never carries old text.
			mIatResults.clear();
			iflytekResult = null;
			iatManager.startListening();
			((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_stoptotalk);
		}

		/**
		 * 试图取消时提示用戶
		 * */
		@Override
		public void onTipButtonCancel() {
			((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_canceltotalk);
		}

		@Override
		public void onTipButtonStop() {
			((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_stoptotalk);
		}

		@Override
		public void onVoiceRecordComplete(String voiceName, int voiceLength) {
			// Listening stops, and the message is sent with whatever iflytekResult holds at this
			// moment.
			iatManager.stopListening();
			sendVoiceMessage(voiceName, voiceLength, iflytekResult); // 语音录制完成，发送它
			((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_pushtotalk);
			inputMenu.chatPrimaryMenu.setPressed(false);
		}

		/**
		 * 语音录制失败
		 * */
		@Override
		public void onVoiceFailed() {
			// The button is reset just as on completion, but nothing is sent.
			iatManager.stopListening();
			((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_pushtotalk);
			inputMenu.chatPrimaryMenu.setPressed(false);
		}

	}

	/**
	 * Implemented by the host. sendMessage and the two pull callbacks are called without a null
	 * check; the avatar and bubble callbacks are skipped when no listener is set.
	 */
	public interface ChatViewListener {
		public void onAvatarClick(EMMessage message);

		public void onDownLoad(PullToRefreshBase refreshView);

		public boolean onMessageBubbleClick(EMMessage message, int needUpdate);

		public void onMessageBubbleLongClick(EMMessage message);

		public void onUpLoad(PullToRefreshBase refreshView);

		void sendMessage(EMMessage emMessage);

	}
}
