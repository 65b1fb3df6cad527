/*
 * Passes speech recognizer events on to registered RecognizerCallback objects through one shared
 * instance that holds both the listener list and the SpeechRecognizer. initRecognizer must run
 * before startListening or stopListening, because both call the recognizer field directly.
 * recognizerListener sends begin, end, error and result events to every callback in the order they
 * were added. dialogListener does the same for the dialog path, which is never taken because
 * useDialog is forced to false.
 */
package com.belvimex.iflytek.recognizer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音识别管理类
 * 
 */
public final class RecognizerManager {

	private static RecognizerManager instance = new RecognizerManager();//单例

	public static RecognizerManager getInstance() {
		return instance;
	}
	/**
	 * Callbacks run in the order they were added, and a callback added twice gets each event
	 * twice. A callback must not add or remove listeners while it is being notified, because the
	 * for-each loops would then throw ConcurrentModificationException.
	 */
	private List<RecognizerCallback> listeners = new ArrayList<RecognizerCallback>();
	private RecognizerDialog dialog;
	private SpeechRecognizer recognizer;
	private boolean useDialog; //是否使用图形界面

	/** 初始化监听器。 */
	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				Log.e("belvimex","初始化失败，错误码："+code);
			}
		}
	};

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
		/**
		 * 返回结果
		 */
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			if (listeners != null) {
				for (RecognizerCallback listener : listeners) {
					listener.onRecognizerSuccess(results,isLast);
				}
			}
		}
		/**
		 * 错误返回
		 */
		@Override
		public void onError(SpeechError error) {
			if (listeners != null) {
				for (RecognizerCallback listener : listeners) {
					listener.error(error.getPlainDescription(true));
				}
			}
		}
	};

	/**
	 * 听写监听器
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {

		/**
		 * 开始录制
		 */
		@Override
		public void onBeginOfSpeech() {
			if (listeners != null) {
				for (RecognizerCallback listener : listeners) {
					listener.beginOfRecognizer();
				}
			}
		}
		/**
		 * volume 音量值，data音频数据
		 */
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Volume is only logged and is not passed on to callbacks.
			Log.e("belvimex", "当前正在说话，音量大小：" + volume);
		}
		/**
		 * 识别错误
		 */
		@Override
		public void onError(SpeechError error) {
			if (listeners != null) {
				for (RecognizerCallback listener : listeners) {
					listener.error(error.getPlainDescription(true));
				}
			}
		}
		/**
		 * 结束录制
		 */
		@Override
		public void onEndOfSpeech() {
			if (listeners != null) {
				for (RecognizerCallback listener : listeners) {
					listener.endOfRecognizer();
				}
			}
		}
		/**
		 * 识别成功
		 */
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			if (listeners != null) {
				for (RecognizerCallback listener : listeners) {
					listener.onRecognizerSuccess(results,isLast);
				}
			}
		}
		/**
		 * 事件回调，记录会话id
		 */
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			if (SpeechEvent.EVENT_SESSION_ID == eventType) {
				String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
				Log.e("belvimex", "session id =" + sid);
			}
		}
	};

	/**
	 * 初始化语音识别管理类
	 * @param context 上下文
	 * @param isDialog 是否使用图形界面（当前固定不使用）
	 * @return 语音识别对象
	 */
	public Object initRecognizer(Context context, boolean isDialog) {
		// The isDialog argument has no effect because useDialog is reset here, so only the
		// SpeechRecognizer branch runs and dialog stays null.
		useDialog = false;
		if (useDialog) {
			dialog = new RecognizerDialog(context, initListener);
		} else {
			// The recognizer is created with a null InitListener, so initListener does not log its
			// init error codes; each call replaces the previous recognizer.
			recognizer = SpeechRecognizer.createRecognizer(context, null);
		}
		return recognizer;
	}
	
	/**
	 * 开始听写，结果交给已添加的监听器
	 */
	public void startListening() {
		// Throws NullPointerException if initRecognizer has not run; events come back through
		// recognizerListener.
		recognizer.startListening(recognizerListener);
	}

	/**
	 * 结束听写
	 */
	public void stopListening() {
		recognizer.stopListening();
	}

	/**
	 * 添加语音识别监听器
	 * @param listener
	 */
	public void addListener(RecognizerCallback listener) {
		listeners.add(listener);
	}

	/**
	 * 删除语音识别监听器
	 * @param listener
	 */
	public void removeListener(RecognizerCallback listener) {
		// ArrayList.remove drops only the first matching entry, so one call removes one copy of a
		// callback that was added twice.
		listeners.remove(listener);
	}

}
