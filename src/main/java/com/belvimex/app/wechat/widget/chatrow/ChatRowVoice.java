/*
 * Shows a voice message as a chat row. The bubble widens with the clip's length, and the speaker
 * icon animates when ChatRowVoicePlayClickListener has this message recorded as playing. Received
 * clips also show an unread dot and download progress. Each setup calls show, which loads the clip
 * through AudioLoader. For network URLs, show stores the loaded duration and local path and then
 * refreshes the file status on the UI thread. Tapping the bubble plays or stops the clip.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.app.wechat.listener.AudioLoaderListener;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.helper.DensityUtils;

/**
 * 语音对话
 */
public class ChatRowVoice extends ChatRowFile {

    /**
     * The context is kept so that show can cast it to Activity for runOnUiThread, so the row must
     * be created with an Activity context.
     */
    private Context context;

    private ImageView voiceImageView;
    private TextView voiceLengthView;
    private ImageView readStutausView;
    private RelativeLayout voiceBackground;

    public ChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.getDirect() == EMMessage.Direct.RECEIVE ?
                R.layout.chat_row_received_voice : R.layout.chat_row_sent_voice, this);
    }

    @Override
    protected void onFindViewById() {
        voiceImageView = (ImageView) findViewById(R.id.iv_voice);
        voiceLengthView = (TextView) findViewById(R.id.tv_length);
        readStutausView = (ImageView) findViewById(R.id.iv_unread_voice);
        voiceBackground = (RelativeLayout) findViewById(R.id.bubble);
    }

    @Override
    protected void onSetUpView() {

        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        int len = voiceBody.getLength();
        PrintLog.printBelvimexError("len : " + len);
        // A length of 0 or below hides the duration label and leaves the bubble width unchanged.
        if (len > 0) {
            voiceLengthView.setText(len + "\"");
            voiceLengthView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) voiceBackground.getLayoutParams();
            // The width is in dp. Up to 2 s it is 95. Up to 10 s it is 95 plus 9.5 per second over
            // 2, so 6 s gives 133. From 11 to 60 s it is 95 + (8 + len/10) × 9.5 with integer
            // division, so 25 s gives 190 and 60 s gives 228. Above 60 s it stays at 228.
            if (len <= 2) {
                relayoutParams.width = DensityUtils.dip2px(context, 95);
            } else if(len <= 10){
                relayoutParams.width = DensityUtils.dip2px(context, 95 +(len-2)*9.50f);
            } else if (len <= 60) {
                relayoutParams.width = DensityUtils.dip2px(context, 95 + (8 + len / 10) * 9.50f);
            } else {
                relayoutParams.width = DensityUtils.dip2px(context, 228);
            }

            voiceBackground.setLayoutParams(relayoutParams);
        }
        else {
            voiceLengthView.setVisibility(View.INVISIBLE);
        }

        // The row is rebuilt on each notifyDataSetChanged, so the animation is restarted here for
        // the message recorded as playing. Every other row gets the static icon.
        if (ChatRowVoicePlayClickListener.getPlayMsgId() != null && ChatRowVoicePlayClickListener.getPlayMsgId().equals(message.getMsgId())
                && ChatRowVoicePlayClickListener.isPlaying()) {
            if (message.getDirect() == EMMessage.Direct.RECEIVE) {
                voiceImageView.setImageResource(R.anim.voice_from_icon);
            } else {
                voiceImageView.setImageResource(R.anim.voice_to_icon);
            }

            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.getDirect() == EMMessage.Direct.RECEIVE) {
                voiceImageView.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                voiceImageView.setImageResource(R.drawable.chatto_voice_playing);
            }
        }

        if (message.getDirect() == EMMessage.Direct.RECEIVE) {
            if (((EMVoiceMessageBody) message.getBody()).isRead()) {
                readStutausView.setVisibility(View.INVISIBLE);
            } else {
                readStutausView.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "it is receive msg");
            // Only a received clip that is downloading shows progress and gets the receive
            // callback; any other status stops the progress animation.
            if (message.getStatus() == EMMessage.Status.DOWNLOADING) {
                showProgressAnimation();
                setMessageReceiveCallback();
            } else {
                stopProgressAnimation();
            }
        }

        handleFileMessage();
        show();
    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick() {
        new ChatRowVoicePlayClickListener(message, voiceImageView, adapter, activity).onClick(bubbleLayout);
    }

    /**
     * After the inherited redownload step, show reloads the clip and handleFileMessage refreshes
     * the row from the current status.
     */
    @Override
    protected void onReDownLoad() {
        super.onReDownLoad();
        show();
        handleFileMessage();
    }

    /**
     * 加载语音文件并更新消息状态
     *
     */
    public void show() {
        String uri;
        String content;
        // The network URL is preferred over the local one. If both are blank, the message is
        // marked DOWNLOAD_FAIL and no load is started.
        if (CheckUtil.isNotBlank(((EMVoiceMessageBody) message.getBody()).getNetUrl())) {
            uri = ((EMVoiceMessageBody) message.getBody()).getNetUrl();
        } else if (CheckUtil.isNotBlank(((EMVoiceMessageBody) message.getBody()).getLocalUrl())) {
            uri = ((EMVoiceMessageBody) message.getBody()).getLocalUrl();
        } else {
            message.setStatus(EMMessage.Status.DOWNLOAD_FAIL);
            handleFileMessage();
            return;
        }
        content = uri;
        final String finalUri = content;
        AudioLoader.getInstance().loadAudio(uri, new AudioLoaderListener() {
            @Override
            public void onLoadSuccess(String uri, int duration) {
                // Only loads that started from an http URL update the message: the status becomes
                // SUCCESS, the reported duration becomes the length and the loaded uri becomes the
                // local path. Local loads change nothing here.
                if (finalUri.startsWith("http")) {
                    message.setStatus(EMMessage.Status.SUCCESS);
                    ((EMVoiceMessageBody) message.getBody()).setLength(duration);
                    ((EMVoiceMessageBody) message.getBody()).setLocalUrl(uri);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleFileMessage();
                        }


                    });
                }
            }

            @Override
            public void onLoadError(String info) {
                // A failed load marks the message DOWNLOAD_FAIL. As on success, handleFileMessage
                // runs inside runOnUiThread, so the view update happens on the UI thread whichever
                // thread the loader calls back on.
                message.setStatus(EMMessage.Status.DOWNLOAD_FAIL);
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleFileMessage();
                    }
                });
            }

            @Override
            public void onDownLoadFromNet() {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops whichever clip is playing, not only this row's, whenever a voice row leaves
        // the window.
        if (ChatRowVoicePlayClickListener.currentPlayListener != null
                && ChatRowVoicePlayClickListener.isPlaying()) {
            // 停止语音播放
            ChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }
}
