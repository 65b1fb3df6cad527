/*
 * Shows a text message as a chat row with emoticons rendered, and sets the status icon and
 * progress from the message's direction and status. Tapping the bubble has the text spoken aloud.
 * Speech runs through ChatRowTextClickListener, whose static playback state is shared by every
 * text row, and detaching any text row while speech runs stops it.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.app.wechat.util.SmileUtils;

/**
 * 文字对话
 */
public class ChatRowText extends ChatRow {

    /**
     * This is the speaker icon that ChatRowTextClickListener animates while this row's text is
     * being spoken.
     */
    private ImageView voiceImageView;
    private TextView contentView;

    public ChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.getDirect() == EMMessage.Direct.RECEIVE ?
                R.layout.chat_row_received_message : R.layout.chat_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        voiceImageView = (ImageView) findViewById(R.id.iv_voice);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // SmileUtils turns the raw text into a Spannable, and the SPANNABLE buffer type has the
        // TextView store the text as spannable so those spans are kept.
        Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        contentView.setText(span, TextView.BufferType.SPANNABLE);

        handleTextMessage();
    }

    /**
     * Sent messages show the progress animation while uploading or downloading. On failure they
     * show the status view with a resend icon for an upload or a reload icon for a download.
     * Received messages get the same icons, but their progress animation is not touched. Any
     * status not listed leaves the views as they were.
     */
    protected void handleTextMessage() {
        if (message.getDirect() == EMMessage.Direct.SEND) {
            setMessageSendCallback();

            // For CREATE the status view is shown with whatever image it already holds.
            if (message.getStatus() == EMMessage.Status.CREATE) {
                stopProgressAnimation();
                statusView.setVisibility(View.VISIBLE);
            } else if (message.getStatus() == EMMessage.Status.SUCCESS) {
                stopProgressAnimation();
                statusView.setVisibility(View.GONE);

            } else if (message.getStatus() == EMMessage.Status.UPLOAD_FAIL) {
                stopProgressAnimation();
                statusView.setImageResource(R.drawable.msg_state_fail_resend);
                statusView.setVisibility(View.VISIBLE);
            } else if (message.getStatus() ==  EMMessage.Status.DOWNLOAD_FAIL) {
                stopProgressAnimation();
                statusView.setImageResource(R.drawable.msg_state_fail_reload);
                statusView.setVisibility(View.VISIBLE);
            } else if (message.getStatus() == EMMessage.Status.DOWNLOADING) {
                showProgressAnimation();
                statusView.setVisibility(View.GONE);
            } else if (message.getStatus() == EMMessage.Status.UPLOADING) {
                showProgressAnimation();
                statusView.setVisibility(View.GONE);
            }
        } else {

            setMessageReceiveCallback();
            if (message.getStatus() == EMMessage.Status.CREATE) {
                statusView.setVisibility(View.VISIBLE);
            } else if (message.getStatus() == EMMessage.Status.SUCCESS) {
                statusView.setVisibility(View.GONE);
            } else if (message.getStatus() == EMMessage.Status.UPLOAD_FAIL) {
                statusView.setImageResource(R.drawable.msg_state_fail_resend);
                statusView.setVisibility(View.VISIBLE);
            }  else if (message.getStatus() ==  EMMessage.Status.DOWNLOAD_FAIL) {
                statusView.setImageResource(R.drawable.msg_state_fail_reload);
                statusView.setVisibility(View.VISIBLE);
            } else if (message.getStatus() == EMMessage.Status.DOWNLOADING) {
                statusView.setVisibility(View.GONE);
            } else if (message.getStatus() == EMMessage.Status.UPLOADING) {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onReDownLoad() {
    }

    /**
     * A new listener is built on each tap and its onClick runs at once. Building it also points
     * the shared speech engine's callback at this row's icon.
     */
    @Override
    protected void onBubbleClick() {
        // 播放语音
        new ChatRowTextClickListener(message, voiceImageView, adapter, activity).onClick(bubbleLayout);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops whichever text is being spoken, not only this row's. The engine is released
        // through destory before the icon is reset.
        if (ChatRowTextClickListener.currentPlayListener != null
                && ChatRowTextClickListener.isPlaying()) {
            // 停止语音播放
            ChatRowTextClickListener.currentPlayListener.destory();
            ChatRowTextClickListener.currentPlayListener.stopPlayUi();
        }
    }
}
