/*
 * Plays one local audio file through a MediaPlayer and reports prepare, playing, stop, cancel and
 * error events to the listener. While a play is set up, it registers a listener on the player
 * configuration. When the options change, it stops, adds the time elapsed since the last start to
 * a seek offset, and plays again from that offset, re-reading the stream type from the
 * configuration. stopPlayVoice releases the player and unregisters the listener, so a play after
 * any stop builds a new MediaPlayer.
 */
package com.belvimex.app.wechat.engine;

import android.media.MediaPlayer;

import com.belvimex.app.wechat.config.AudioPlayerConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerOptions;
import com.belvimex.app.wechat.listener.AudioPlayListener;
import com.belvimex.plugin.engine.util.CheckUtil;

import java.io.File;

/**
 * 音频播放类 </br>
 */
public class AudioPlayer {

    /**
     * Created up front for the first play; set to null by each stop or completion and recreated by
     * playVoice when needed.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * 需要播放的声音路径
     */
    private String audioUrl;
    /**
     * 是否正在播放
     */
    private boolean isPlaying;
    /**
     * 声音监听器
     */
    private AudioPlayListener audioPlayListener;
    /**
     * 上次开始播放的时间
     */
    private long dislplaytime = 0;
    /**
     * 改变输出后，调整原播放时间总时间
     */
    private long seekTotalMillSecond = 0;

    private AudioPlayerConfigeration audioPlayerConfigeration;

    public AudioPlayer(String audioUrl, AudioPlayerConfigeration audioPlayerConfigeration,
                       AudioPlayListener audioPlayListener) {
        super();
        this.audioPlayerConfigeration = audioPlayerConfigeration;
        this.audioPlayListener = audioPlayListener;
        this.audioUrl = audioUrl;

    }

    /**
     * 当输出改变后，停止并从原进度重新播放
     */
    private AudioPlayerConfigeration.ConfigerationChangeListener configerationChangeListener = new AudioPlayerConfigeration.ConfigerationChangeListener() {

        @Override
        public void onOptionChange(AudioPlayerOptions audioPlayerOptions) {
            stopPlayVoice();
            // The offset accumulates across changes. Example: a start at 1000 ms and an option
            // change at 4000 ms add 3000, so the restarted play seeks to 3000 ms.
            long addTime = System.currentTimeMillis() - dislplaytime;
            seekTotalMillSecond += addTime;
            playVoice();
        }
    };

    /**
     * 停止播放
     */
    private void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        audioPlayerConfigeration.removeConfigerationChangeListener(configerationChangeListener);
    }

    /**
     * 外界取消播放
     */
    public void cancelPalyVoice() {
        stopPlayVoice();
        audioPlayListener.onCancel(audioUrl);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 播放声音
     */
    public void playVoice() {
        // A blank path, or one with no file behind it, reports an error without touching the
        // player.
        if (CheckUtil.isNotBlank(audioUrl) && new File(audioUrl).exists()) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setAudioStreamType(audioPlayerConfigeration.getAudioPlayerOptions().getAudioStreamType());
            audioPlayerConfigeration.addConfigerationChangeListener(configerationChangeListener);
            try {

                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.prepare();
                audioPlayListener.onPrepare(audioUrl);
                // A non-zero offset exists only after an option change, so a first play starts
                // from the beginning.
                if (seekTotalMillSecond != 0) {
                    mediaPlayer.seekTo((int) seekTotalMillSecond);
                }
                // On natural completion the player is released and nulled here first, so the
                // following stopPlayVoice only clears isPlaying and unregisters the configuration
                // listener.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        audioPlayListener.onStop(audioUrl);
                        stopPlayVoice();
                    }
                });
                isPlaying = true;
                mediaPlayer.start();
                dislplaytime = System.currentTimeMillis();
                audioPlayListener.onPlaying(audioUrl);
            } catch (Exception e) {
                e.printStackTrace();
                isPlaying = false;
                audioPlayListener.onError(audioUrl, "播放异常");
            }
        } else {
            audioPlayListener.onError(audioUrl, "文件不存在");
        }
    }

}
