/*
 * Shows an alarm message body: its text, and an unread mark while its click state is UN_CLICK. If
 * the list's listener leaves a bubble tap to the row, the tap sets the state to CLICK and
 * refreshes the whole adapter, so the row is bound again without the mark.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMAlarmMessage;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * Chat row for an alarm message: its text, and a mark while it has not been looked at; tapping
 * it marks it looked at.
 */
public class ChatRowAlarm extends ChatRow {
	private TextView title;
	private View unread;

	public ChatRowAlarm(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_alarm, this);
	}

	@Override
	protected void onFindViewById() {
		title = (TextView) findViewById(R.id.title);
		unread = findViewById(R.id.iv_unread_voice);
	}

	@Override
	protected void onSetUpView() {
		// The body must be an EMAlarmMessage, or this cast throws ClassCastException.
		EMAlarmMessage alarmMessage = (EMAlarmMessage) message.getBody();
		title.setText(alarmMessage.getMessage());
		// INVISIBLE rather than GONE keeps the mark's space, so the layout does not shift when it
		// disappears.
		unread.setVisibility(alarmMessage.getClick_state() == EMAlarmMessage.UN_CLICK ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onBubbleClick() {
		((EMAlarmMessage) message.getBody()).setClick_state(EMAlarmMessage.CLICK);
		onUpdateView();
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onReDownLoad() {
	}
}
