/*
 * Speaks a text message aloud through SynthesizerManager when its bubble is tapped, and animates
 * the row's speaker icon during speech. The playing message id, a playing flag and the active
 * listener live in static fields that are shared across rows. A tap calls speak. The engine's
 * speakBegin callback then records this listener as current and starts the animation, and
 * completed resets the icon and clears that state.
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
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.iflytek.synthesizer.SynthesizerCallback;
import com.belvimex.iflytek.synthesizer.SynthesizerManager;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;

public class ChatRowTextClickListener implements View.OnClickListener {

    private BaseAdapter adapter;
    private Context context;

    private EMMessage message;
    private EMTextMessageBody messageBody;
    /**
     * This holds the id of the message being spoken, or null. A tap compares it with its own
     * message id to decide whether to stop or to start speech.
     */
    private static String playMsgId;
    private static boolean isPlaying = false;
    public static ChatRowTextClickListener currentPlayListener = null;
    /**
     * This engine handle is shared and reassigned on every construction.
     * ChatRowVoicePlayClickListener stops it before it plays a voice clip.
     */
    public static SynthesizerManager ttsManager;
    private AnimationDrawable voiceAnimation = null;
    private ImageView voiceIconView;

    public ChatRowTextClickListener(EMMessage message, ImageView v,
                                    BaseAdapter adapter, Context context) {
        this.message = message;
        messageBody = (EMTextMessageBody) message.getBody();
        this.adapter = adapter;
        voiceIconView = v;
        this.context = context;
        // ttsListener is a field initializer, so it is already set when the constructor body runs
        // initTts. The engine's callback then points at this newest listener.
        initTts();
    }

    public static String getPlayMsgId() {
        return playMsgId;
    }

    private void initTts() {
        ttsManager = SynthesizerManager.getInstance();
        ttsManager.getSynthesizer(context);
        ttsManager.setCallback(ttsListener);
    }

    public static boolean isPlaying() {
        return isPlaying;
    }

    public static void setIsPlaying(boolean isPlaying) {
        ChatRowTextClickListener.isPlaying = isPlaying;
    }
    public static void setPlayMsgId(String playMsgId) {
        ChatRowTextClickListener.playMsgId = playMsgId;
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

    public void destory() {
        ttsManager.release();
        ttsManager.clearCallback();
    }

    @Override
    public void onClick(View v) {
        // Speech is tried only when the reported network type is 2; any other value shows a short
        // toast instead.
        if (TelePhonyManager.getInstance().getNetworkType() == 2) {
            if (isPlaying) {
                // Tapping the message that is being spoken stops the engine and resets its icon.
                // Tapping another message only resets the previous icon before speak starts the
                // new text.
                if (getPlayMsgId() != null
                        && getPlayMsgId().equals(message.getMsgId())) {
                    // 停止语音播放
                    ttsManager.stop();
                    currentPlayListener.stopPlayUi();
                    return;
                }
                // 停止前一个语音播放
                currentPlayListener.stopPlayUi();
            }
            ttsManager.speak(messageBody.getMessage(),
                    AudioLoader.getInstance().isLocalPlayModeSpeakerOn());
        } else {
            Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
    }

    private SynthesizerCallback ttsListener = new SynthesizerCallback() {
        @Override
        public void speakResume() {

        }

        @Override
        public void speakProgress(int progress) {

        }

        @Override
        public void speakPaused() {

        }

        // UI state is set only once speech actually begins, so isPlaying stays false between the
        // tap and the moment the engine starts.
        @Override
        public void speakBegin() {
            playVoice();
        }

        public void netError() {
            Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void completed(String error) {
            stopPlayUi();
        }
    };

    public void playVoice() {
        // A voice clip that is playing is stopped first, so the clip and the speech do not run
        // together.
        if (ChatRowVoicePlayClickListener.currentPlayListener != null) {
            ChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

        setPlayMsgId(this.message.getMsgId());
        setIsPlaying(true);
        currentPlayListener = this;
        showAnimation();
    }

    public void stopPlayUi() {
        // voiceAnimation is set only by showAnimation, so it may still be null if playback has not
        // begun.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (message.getDirect() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
        }
        setIsPlaying(false);
        setPlayMsgId(null);
        adapter.notifyDataSetChanged();
    }
}
