/*
 * Shows a rating message as a chat row. The layout depends on the message direction, the RatingBar
 * takes the rating from the message body, and a send or receive callback is attached to match the
 * direction. Tapping the bubble does nothing.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.RatingBar;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMRatingMessageBody;

/**
 * 评分
 */
public class ChatRowRatingBar extends ChatRow {

    private RatingBar ratingBar;

    public ChatRowRatingBar(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received and sent ratings use separate layouts, and both must contain a view with id
        // ratingBar, because onFindViewById looks it up there.
        inflater.inflate(message.getDirect() == EMMessage.Direct.RECEIVE ?
                R.layout.chat_row_received_star : R.layout.chat_row_sent_star, this);
    }

    @Override
    protected void onFindViewById() {
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
    }

    @Override
    public void onSetUpView() {
        // The cast needs the body to be an EMRatingMessageBody; any other body type throws
        // ClassCastException here.
        EMRatingMessageBody ratingBody = (EMRatingMessageBody) message.getBody();
        ratingBar.setRating(ratingBody.getRating());
        handleRatingMessage();
    }

    protected void handleRatingMessage() {
        if (message.getDirect() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
        } else {
            setMessageReceiveCallback();
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        // 评分消息不做任何动作
    }

    @Override
    protected void onReDownLoad() {

    }

}
