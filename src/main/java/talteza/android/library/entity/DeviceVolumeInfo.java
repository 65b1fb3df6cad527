/*
 * Tracks the current and maximum volume of four audio streams: voice call, system, ring and music.
 * The constructor registers a volume-change receiver through ReceiverUtil, then reads every
 * current and maximum value once from AudioManager. After that, only the receiver callback changes
 * the current values. The maximum values are never updated after construction. The receiver stays
 * registered until something unregisters it, for example ReceiverUtil.unRegistAllReceivers in
 * AppManager.AppExit.
 */
package talteza.android.library.entity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import talteza.android.library.receiver.VolumeChangedReceiver;
import talteza.android.library.utils.LogUtil;
import talteza.android.library.utils.ReceiverUtil;

/**
 * 设备音量信息
 *
 */
public class DeviceVolumeInfo {

	public Context ctx;
	
	/** 通话音量大小 */
	public int voiceCallVolume;
	/**
	 * Each *Max field is read once in the constructor; the receiver never changes it.
	 */
	public int voiceCallVolumeMax;
	
	/** 系统音量大小 */
	public int systemVolume;
	public int systemVolumeMax;
	
	/** 响铃音量大小 */
	public int ringVolume;
	public int ringVolumeMax;
	
	/** 音乐音量大小 */
	public int musicVolume;
	public int musicVolumeMax;
	

	
	/** 音量变化广播：更新对应类型的当前音量 */
	public VolumeChangedReceiver mVolumeChangedReceiver = new VolumeChangedReceiver() {
		// Receives the stream type as an AudioManager STREAM_* constant and stores curVolume in
		// the matching field.
		@Override
		protected void onVolumeChangedReceive(Context context, Intent intent, int volType, int curVolume, int maxVolume) {
			switch (volType) {
			// 通话音量
			case AudioManager.STREAM_VOICE_CALL:
				voiceCallVolume = curVolume;
				LogUtil.d("通话音量发生变化["+ curVolume +"]");
				break;
			// 系统音量
			case AudioManager.STREAM_SYSTEM:
				systemVolume = curVolume;
				LogUtil.d("系统音量发生变化["+ curVolume +"]");
				break;
			// 响铃音量
			case AudioManager.STREAM_RING:
				ringVolume = curVolume;
				LogUtil.d("响铃音量发生变化["+ curVolume +"]");
				break;
			// 音乐音量
			case AudioManager.STREAM_MUSIC:
				musicVolume = curVolume;
				LogUtil.d("音乐音量发生变化["+ curVolume +"]");
				break;

			// Streams other than the four tracked ones, such as alarm or notification, are
			// ignored.
			default:
				break;
			}
		}
	};
	
	
	/** 构造初始化：注册音量变化广播并获取当前设备音量数值 */
	public DeviceVolumeInfo(Application ctx) {
		
		// The receiver is registered before the snapshot below; the snapshot then overwrites
		// whatever the fields held, and later broadcasts keep the current values in step.
		ReceiverUtil.registReceiver(mVolumeChangedReceiver);
		LogUtil.d("已注册[音量大小变化广播]");
		
		
		// The service comes from the Application passed in, not from the ctx field.
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		
		// 当前音量
		voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
		ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// 最大音量
		voiceCallVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		systemVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		ringVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		musicVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		

		// Logs all eight values in one line, current then max for each stream.
		LogUtil.d(String
				.format("当前设备音量信息：通话[cur->%d，max->%d]、系统[cur->%d，max->%d]、响铃[cur->%d，max->%d]、音乐[cur->%d，max->%d]",
						voiceCallVolume, voiceCallVolumeMax, systemVolume, systemVolumeMax, ringVolume,
						ringVolumeMax, musicVolume, musicVolumeMax));
		
		
	}

}
