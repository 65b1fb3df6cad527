/*
 * Wraps one shared SpeechSynthesizer and forwards its playback events to one optional
 * SynthesizerCallback. getSynthesizer must create the object first, otherwise speak does nothing
 * and returns -1. speak clears the parameters, sets a fixed voice, speed, volume and cloud engine
 * on every call, and then starts speaking. release destroys the object and nulls the field.
 */
package com.belvimex.iflytek.synthesizer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音合成
 * 
 */
public final class SynthesizerManager {

	private static SynthesizerManager instance = new SynthesizerManager();//单例

	public static SynthesizerManager getInstance() {
		return instance;
	}
	
	private SpeechSynthesizer synthesizer;//语音合成对象
    /**
     * Holds at most one callback: setCallback replaces any earlier one, and while it is null every
     * event is dropped.
     */
    private SynthesizerCallback callback;
	
	private SynthesizerListener synthesizerListener = new SynthesizerListener() {
		
		@Override
		public void onSpeakResumed() {
			if (callback!=null) {
				callback.speakResume();
			}
		}
		
		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// Playback progress is only logged; callers see buffer progress through speakProgress
			// instead.
			Log.e("belvimex","Speak Progress ="+percent);
		}
		
		@Override
		public void onSpeakPaused() {
			if (callback!=null) {
				callback.speakPaused();
			}
		}
		
		@Override
		public void onSpeakBegin() {
			if (callback!=null) {
				callback.speakBegin();
			}
		}
		
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			if( SpeechEvent.EVENT_SESSION_ID == eventType ) {
				String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
				Log.e("belvimex","session id ="+sid);
			}
		}
		
		@Override
		public void onCompleted(SpeechError error) {
			if (null==callback) {
				return;
			}
			if (null==error) {
				// An empty string signals success to the callback.
				callback.completed("");
			}else if (error!=null) {
				callback.completed(error.getPlainDescription(true));
			}
		}
		
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			Log.e("belvimex","Buffer progress ="+percent);
		    if (callback!=null) {
		    	callback.speakProgress(percent);
			}
		}
	};
	

	
	/**
	 * 配置
	 * @param streamType stream_type 0 非流式 1流式
	 */
	private void configure(String streamType) {
		// 清空参数
		synthesizer.setParameter(SpeechConstant.PARAMS, null);
		// 设置发音人
		synthesizer.setParameter(SpeechConstant.VOICE_NAME,"xiaoyan");
		// 设置语速
		synthesizer.setParameter(SpeechConstant.SPEED, "30");
		// 设置音量
		synthesizer.setParameter(SpeechConstant.VOLUME, "55");
		// 设置云端
		synthesizer.setParameter(SpeechConstant.ENGINE_TYPE,SpeechConstant.TYPE_CLOUD);
		// 设置合成音频流类型
		synthesizer.setParameter(SpeechConstant.STREAM_TYPE,streamType);
	}

	/**
	 * 开始合成
	 * @param content 合成内容
	 * @param streamFlag true:流式合成业务 false:非流式合成业务
	 * @return 错误码
	 */
	public int speak(String content, boolean streamFlag) {
		// -1 is returned when no synthesizer exists, which keeps it apart from 0, the value
		// treated as success below.
		int code= -1;
		if (synthesizer!=null) {
			// true maps to stream type "1" and false to "0"; configure runs before startSpeaking
			// so the parameters apply to this session.
			if (streamFlag) {
				configure("1");
			}else {
				configure("0");
			}
			
		    code=synthesizer.startSpeaking(content,synthesizerListener);
		    if (code!=0) {
		    	Log.e("belvimex","语音合成失败,错误码: " + code);
			}
		}
		return code;
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @return 语音合成对象
	 */
	public SpeechSynthesizer getSynthesizer(Context context) {
		// The context is used only on the first call after construction or release; later calls
		// return the existing object.
		if (synthesizer==null) {
			synthesizer=SpeechSynthesizer.createSynthesizer(context,null);
		}
		return synthesizer;
	}

	public void setCallback(SynthesizerCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 清理合成回调监听器
	 */
	public void clearCallback() {
		callback=null;
	}
	
	/**
	 * 停止
	 */
	public void stop() {
		if (synthesizer!=null) {
			// Unlike release, the object is kept, so speak can run again without calling
			// getSynthesizer.
			synthesizer.stopSpeaking();
		}
	}
	
	/**
	 * 停止并释放
	 */
	public void release() {
		if (synthesizer!=null) {
			synthesizer.stopSpeaking();
			// The field is reset after destroy, so getSynthesizer creates a new object.
			synthesizer.destroy();//退出时释放语音合成资源
			synthesizer = null;
		}
	}
}
