/*
 * Plays a voice message's local file through AudioLoader when its bubble is tapped, and animates
 * the row's speaker icon while it plays. Static fields hold the playing message id, a playing flag
 * and the current listener. A tap on another row first stops the running clip, and a tap on the
 * playing row stops it. AudioPlayListener callbacks drive the UI: onPrepare marks playback and
 * starts the animation, and onStop resets the icon and state.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.app.wechat.engine.AudioPlayer;
import com.belvimex.app.wechat.listener.AudioPlayListener;

public class ChatRowVoicePlayClickListener implements View.OnClickListener {

    EMMessage message;
    EMVoiceMessageBody voiceBody;
    ImageView voiceIconView;

    private AnimationDrawable voiceAnimation = null;
    private Context context;
    private BaseAdapter adapter;
    /**
     * This is the handle returned by displayAudio and stays null until playVoice runs;
     * stopPlayVoice cancels playback through it.
     */
    private AudioPlayer audioPlayer = null;

    private static final String TAG = "VoicePlayClickListener";
    private static String playMsgId;
    private static boolean isPlaying = false;
    public static ChatRowVoicePlayClickListener currentPlayListener = null;

    public ChatRowVoicePlayClickListener(EMMessage message, ImageView v, BaseAdapter adapter, Context context) {
        this.message = message;
        voiceBody = (EMVoiceMessageBody) message.getBody();
        this.adapter = adapter;
        voiceIconView = v;
        this.context = context;
    }

    public static String getPlayMsgId() {
        return playMsgId;
    }

    public static boolean isPlaying() {
        return isPlaying;
    }

    private void playVoice(String uri) {
        // The id is recorded before playback starts, while isPlaying and currentPlayListener are
        // set only later in onPrepare.
        setPlayMsgId(this.message.getMsgId());
        // Any text being spoken has its icon reset and the shared speech engine stopped before the
        // clip starts.
        if (ChatRowTextClickListener.currentPlayListener != null
                && ChatRowTextClickListener.ttsManager != null) {
            // 停止文字语音播放
            ChatRowTextClickListener.currentPlayListener.stopPlayUi();
            ChatRowTextClickListener.ttsManager.stop();
        }
        audioPlayer = AudioLoader.getInstance().displayAudio(uri,
                new AudioPlayListener() {

                    @Override
                    public void onStop(String info) {
                        stopPlayUi();
                        // After playback stops or is cancelled, AudioLoader is asked to recover
                        // its actual mode. Only onStop also resets the icon and the shared state.
                        AudioLoader.getInstance().recoverActualMode();
                    }

                    @Override
                    public void onPrepare(String info) {
                        setIsPlaying(true);
                        currentPlayListener = ChatRowVoicePlayClickListener.this;
                        showAnimation();
                    }

                    @Override
                    public void onPlaying(String info) {
                    }

                    @Override
                    public void onError(String info, String error) {
                        // An error only shows a toast with the error text and leaves the icon and
                        // shared state as they are.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onCancel(String info) {
                        AudioLoader.getInstance().recoverActualMode();
                    }
                });
    }

    public static void setIsPlaying(boolean isPlaying) {
        ChatRowVoicePlayClickListener.isPlaying = isPlaying;
    }

    public static void setPlayMsgId(String playMsgId) {
        ChatRowVoicePlayClickListener.playMsgId = playMsgId;
    }

    private void showAnimation() {
        // 播放动画
        if (message.getDirect() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceIconView.setImageResource(R.anim.voice_to_icon);
        }
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    /**
     * This resets the icon to the idle drawable for the message direction and clears the shared
     * state. It then notifies the adapter so every row rebinds with the animation off.
     */
    private void stopPlayUi() {
        voiceAnimation.stop();
        if (message.getDirect() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
        }
        setIsPlaying(false);
        setPlayMsgId(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // For example, while message A is playing, tapping A stops it and returns. Tapping B stops
        // A through the current listener and then plays B's local file.
        if (isPlaying) {
            if (getPlayMsgId() != null && getPlayMsgId().equals(message.getMsgId())) {
                currentPlayListener.stopPlayVoice();
                return;
            }
            currentPlayListener.stopPlayVoice();
        }
        playVoice(voiceBody.getLocalUrl());
    }

    public void stopPlayVoice() {
        // audioPlayer is null when this listener never started playback, and then only the UI is
        // reset.
        if (audioPlayer != null) {
            audioPlayer.cancelPalyVoice();
        }
        stopPlayUi();
    }
}
