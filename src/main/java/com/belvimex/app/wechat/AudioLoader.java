/*
 * Acts as the single shared entry point for voice messages. init stores an AudioConfigeration
 * holding player and recorder sub-configurations, trims both disk caches and sets the output
 * route, and most public calls validate that configuration before use. Playback keeps one current
 * AudioPlayer and recording keeps one current AudioRecorder, while remote loads and sends are
 * queued on the configured thread pools and report back through listener callbacks. Play mode is
 * switched by replacing the player options and then re-routing the AudioManager between speaker
 * and earpiece. Permanent switches also write the choice to shared preferences, while temporary
 * ones park the prior options with AudioPlayOptionCareTaker until recoverActualMode restores them.
 */
package com.belvimex.app.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.belvimex.app.wechat.config.AudioConfigeration;
import com.belvimex.app.wechat.config.AudioPlayOptionCareTaker;
import com.belvimex.app.wechat.config.AudioPlayerOptions;
import com.belvimex.app.wechat.engine.AudioDownLoader;
import com.belvimex.app.wechat.engine.AudioPlayer;
import com.belvimex.app.wechat.engine.AudioRecorder;
import com.belvimex.app.wechat.engine.AudioSendingRunnable;
import com.belvimex.app.wechat.listener.AudioLoaderListener;
import com.belvimex.app.wechat.listener.AudioPlayListener;
import com.belvimex.app.wechat.listener.AudioRecorderListener;
import com.belvimex.app.wechat.listener.AudioSendingListener;
import com.belvimex.app.wechat.util.AudioUtil;
import com.belvimex.plugin.engine.util.NameUtil;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.File;

public class AudioLoader {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares one configuration, player and recorder.
	 */
	private static AudioLoader audioLoader = new AudioLoader();
	private AudioConfigeration audioConfigeration;
	/**
	 * Fetched lazily by setSpeaker from the application context, so it stays null until init or a
	 * mode switch has run.
	 */
	AudioManager audioManager;
	/**
	 * The only player this class tracks; each displayAudio call replaces it.
	 */
	private AudioPlayer currentAudioPlayer;
	private AudioRecorder audioRecorder;

	public static AudioLoader getInstance() {
		return audioLoader;
	}
	
	/**
	 * 约定：audioConfigeration与它的子配置必须非空，否则抛异常
	 */
	private void checkConfigeration() {
		if (audioConfigeration == null)
			throw new IllegalStateException(
					"audioConfigeration can't be null");
		if (audioConfigeration.getAudioRecorderConfigeration() == null)
			throw new IllegalStateException(
					"audioRecorderConfigeration can't be null");
		if (audioConfigeration.getAuidoPlayerConfigeration() == null)
			throw new IllegalStateException(
					"auidoPlayerConfigeration() can't be null");
	}
	
	/**
	 * @param isSpeakerOn  是否使用扬声器，非临时模式时保存到本地
	 * @param isTemp  是否是临时模式，临时模式不保存到本地
	 * @param audioPlayerOptions  新的播放选项
	 */
	private void setPlayModeByOptionsAndCallBack(boolean isSpeakerOn,
			boolean isTemp, AudioPlayerOptions audioPlayerOptions) {
		// The new options must be installed before setSpeaker, because setSpeaker reads the stream
		// type from them; onConfigOptionChange runs last, so it is notified only after routing has
		// been applied.
		audioConfigeration.getAuidoPlayerConfigeration().setAudioPlayerOptions(
				audioPlayerOptions);
		setSpeaker();
		if (!isTemp)
			setPlayModeInLocal(isSpeakerOn);
		audioConfigeration.getAuidoPlayerConfigeration().onConfigOptionChange();

	}

	private void setSpeaker() {
		if (audioManager == null) {
			audioManager = (AudioManager) GlobalApplication.getAppContext()
					.getSystemService(Context.AUDIO_SERVICE);
		}

		// Only STREAM_RING and STREAM_VOICE_CALL change routing; any other stream type leaves
		// speakerphone and audio mode untouched.
		if (audioConfigeration.getAuidoPlayerConfigeration()
				.getAudioPlayerOptions().getAudioStreamType() == AudioManager.STREAM_RING) {
			//外放：打开扬声器，普通模式
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else if (audioConfigeration.getAuidoPlayerConfigeration()
				.getAudioPlayerOptions().getAudioStreamType() == AudioManager.STREAM_VOICE_CALL) {
			//听筒：关闭扬声器，通话模式
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}

	// 调节播放音量 flag提示系统更改
	public void adjustStreamVolume(int direction, int flag) {
		// Always adjusts STREAM_RING whatever the current mode; audioManager is only set by
		// setSpeaker, so init must have run first or this dereferences null.
		this.audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
				direction, flag);
	}

	/**
	 * @param uriPath
	 *            文件路径或网址地址
	 */
	public AudioPlayer displayAudio(String uriPath,
			AudioPlayListener audioLoaderListener) {
		checkConfigeration();
		// A player that has already stopped is dropped without being cancelled.
		if (currentAudioPlayer != null && currentAudioPlayer.isPlaying()) {
			currentAudioPlayer.cancelPalyVoice();
		}
		currentAudioPlayer = new AudioPlayer(uriPath,
				audioConfigeration.getAuidoPlayerConfigeration(),
				audioLoaderListener);
		currentAudioPlayer.playVoice();
		return currentAudioPlayer;
	}

	public void init(AudioConfigeration audioConfigeration) {
		this.audioConfigeration = audioConfigeration;
		
		// Validation happens after assignment, so an invalid configuration is still stored when
		// the exception is thrown.
		checkConfigeration();
		audioConfigeration.getAuidoPlayerConfigeration().getDiskCache()
				.checkAndReduceDirSize();
		audioConfigeration.getAudioRecorderConfigeration().getDiskCache()
				.checkAndReduceDirSize();

		// Applies the routing implied by the configured player options at start-up.
		setSpeaker();
	}
	
	//当前模式是否是扬声器模式
	public boolean isCurrentPlayModeSpeakerOn() {
		checkConfigeration();
		return audioConfigeration.getAuidoPlayerConfigeration()
				.getAudioPlayerOptions().isSpeakerOn();
	}

	//本地是否是扬声器模式
	public boolean isLocalPlayModeSpeakerOn() {
		checkConfigeration();
		return audioConfigeration.getAuidoPlayerConfigeration()
				.getAudioPlayerOptions().isPlayModeSpeakerOn();
	}

	/**
	 * 加载音频，可以是文件路径，也可以为网络路径
	 */
	public void loadAudio(String uriPath, AudioLoaderListener audioSendingListener) {
		checkConfigeration();
		File dir = audioConfigeration.getAuidoPlayerConfigeration()
				.getDiskCache().getCacheDir();

		// Any path beginning with http, including https, counts as remote: NameUtil.toFileName
		// maps the URL to a file name in the player cache dir, and if that file already exists it
		// is served without a download.
		if (uriPath.startsWith("http")) {
			File f = new File(dir.getAbsolutePath() + File.separator
					+ NameUtil.toFileName(uriPath));
			if (f.exists() && f.isFile()) {
				// onLoadSuccess runs inside the try, so an exception from the duration read or
				// from the listener itself leads to onLoadError and deletion of the cached copy,
				// letting the next call download it again.
				try {
					//存在本地，直接出发加载完成回调
					audioSendingListener.onLoadSuccess(f.getAbsolutePath(),
							AudioUtil.getDuration(f.getAbsolutePath()));
				} catch (Exception e) {
					e.printStackTrace();
					audioSendingListener.onLoadError("文件错误");
					FileUtil.deleteFile(f.getAbsolutePath());
				}
			} else {
				//不存在本地，通过网络加载
				audioConfigeration
						.getAuidoPlayerConfigeration()
						.getThreadPool()
						.addTask(
								new AudioDownLoader(
										uriPath,
										audioSendingListener,
										audioConfigeration
												.getAuidoPlayerConfigeration()
												.getDiskCache()));
			}

		} else {
			//如果是文件路径，判断文件是否存在
			File f = new File(uriPath);
			if (f.exists() && f.isFile()) {
				try {
					// Same handling as the cached case, but here a failure deletes the caller's
					// own file rather than a cache copy.
					audioSendingListener.onLoadSuccess(f.getAbsolutePath(),
							AudioUtil.getDuration(f.getAbsolutePath()));
				} catch (Exception e) {
					e.printStackTrace();
					audioSendingListener.onLoadError("文件错误");
					FileUtil.deleteFile(f.getAbsolutePath());
				}

			} else {
				//文件不存在，视为错误
				audioSendingListener.onLoadError("文件错误");
				FileUtil.deleteFile(f.getAbsolutePath());
			}
		}
	}

	//恢复临时切换前保存的播放模式
	public void recoverActualMode() {
		checkConfigeration();
		AudioPlayerOptions audioPlayerOptions = AudioPlayOptionCareTaker
				.getInstance().getAudioPlayerOptions();
		// Null means no temporary switch is pending, so nothing is restored.
		if (audioPlayerOptions != null) {
			// setPlayMode persists the restored choice to preferences; the caretaker is cleared
			// afterwards so a later temporary switch saves fresh options.
			setPlayMode(audioPlayerOptions.isSpeakerOn());
			AudioPlayOptionCareTaker.getInstance().setAudioPlayerOptions(null);
		}
	}

	/**
	 * 把文件复制到缓存目录，返回保存后的路径
	 */
	public String saveAudioData(String uriPath, String srcPath) {
		// Uses the same cache directory and NameUtil.toFileName naming that loadAudio checks, so a
		// later loadAudio of uriPath finds this copy and skips the download; unlike most calls it
		// does not run checkConfigeration.
		String savePath = audioConfigeration
				.getAuidoPlayerConfigeration().getDiskCache().getCacheDir() + File.separator
				+ NameUtil.toFileName(uriPath);
		FileUtil.copyFile(srcPath, savePath);
		return savePath;
	}

	/**
	 * 发送录音文件
	 */
	public void sendAudioRecorder(String voicePath,
			AudioSendingListener audioSendingListener) {
		checkConfigeration();
		// Queued on the recorder's thread pool, yet the runnable is given the player cache
		// directory path.
		audioConfigeration
				.getAudioRecorderConfigeration()
				.getAudioRecordTheadPool()
				.addTask(
						new AudioSendingRunnable(
								voicePath,
								audioConfigeration
										.getAuidoPlayerConfigeration()
										.getDiskCache().getCacheDir()
										.getAbsolutePath(),
								audioSendingListener));
	}

	public void setPlayMode(boolean isSpeakerOn) {
		checkConfigeration();

		// Acts only when the request differs from the current stream type, that is speaker
		// requested while on STREAM_VOICE_CALL or earpiece while on STREAM_RING; a request
		// matching the current mode changes nothing and writes no preference.
		if (isSpeakerOn
				&& audioConfigeration.getAuidoPlayerConfigeration()
						.getAudioPlayerOptions().getAudioStreamType() == AudioManager.STREAM_VOICE_CALL) {
			setPlayModeByOptionsAndCallBack(
					isSpeakerOn,
					false,
					new AudioPlayerOptions.Builder().isSpeakerOn(true).build());
		}

		if (!isSpeakerOn
				&& audioConfigeration.getAuidoPlayerConfigeration()
						.getAudioPlayerOptions().getAudioStreamType() == AudioManager.STREAM_RING) {
			setPlayModeByOptionsAndCallBack(
					isSpeakerOn,
					false,
					new AudioPlayerOptions.Builder().isSpeakerOn(false)
							.build());
		}
	}

	public void setPlayModeInLocal(boolean isSpeakerOn) {

		// Stored under key isSpeakerOn in the private audio_setting preferences; commit writes
		// synchronously and runs even when the value is unchanged.
		SharedPreferences sharedPreferences = GlobalApplication.getInstance()
				.getSharedPreferences("audio_setting",
						Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean("isSpeakerOn", isSpeakerOn);

		editor.commit();
	}

	// 临时切换播放模式，不保存到本地
	public void setPlayTempMode(boolean isSpeakerOn) {
		checkConfigeration();
		if (isSpeakerOn
				&& audioConfigeration.getAuidoPlayerConfigeration()
						.getAudioPlayerOptions().getAudioStreamType() == AudioManager.STREAM_VOICE_CALL) {
			// Only the first temporary switch saves the options, so repeated temporary switches
			// keep the original mode for recoverActualMode.
			if (AudioPlayOptionCareTaker.getInstance().getAudioPlayerOptions() == null) {
				AudioPlayOptionCareTaker
						.getInstance()
						.setAudioPlayerOptions(
								audioConfigeration.getAuidoPlayerConfigeration()
										.getAudioPlayerOptions());
			}

			// isTemp is true, so the new mode is applied but not written to preferences.
			setPlayModeByOptionsAndCallBack(isSpeakerOn, true,
					new AudioPlayerOptions.Builder().isSpeakerOn(isSpeakerOn)
							.build());
		}

		if (!isSpeakerOn
				&& audioConfigeration.getAuidoPlayerConfigeration()
						.getAudioPlayerOptions().getAudioStreamType() == AudioManager.STREAM_RING) {
			if (AudioPlayOptionCareTaker.getInstance().getAudioPlayerOptions() == null) {
				AudioPlayOptionCareTaker
						.getInstance()
						.setAudioPlayerOptions(
								audioConfigeration.getAuidoPlayerConfigeration()
										.getAudioPlayerOptions());
			}

			setPlayModeByOptionsAndCallBack(isSpeakerOn, true,
					new AudioPlayerOptions.Builder().isSpeakerOn(isSpeakerOn)
							.build());
		}
	}

	public AudioRecorder startAudioRecorder(
			AudioRecorderListener audioRecorderListener) {
		checkConfigeration();
		// Starting again while a recorder is still recording is refused with
		// IllegalStateException; a recorder that has finished is simply replaced.
		if (audioRecorder != null && audioRecorder.isRecording()) {
			throw new IllegalStateException(
					"some audio recorder is recording,stop that");
		}

		audioRecorder = new AudioRecorder(
				audioConfigeration.getAudioRecorderConfigeration(),
				audioRecorderListener);
		audioRecorder.startRecording();
		return audioRecorder;
	}
}
