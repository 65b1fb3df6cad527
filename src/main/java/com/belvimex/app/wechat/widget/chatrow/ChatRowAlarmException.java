/*
 * Renders an alarm-exception message row. onInflatView inflates the layout and onFindViewById
 * caches its views, so it relies on that layout being in place. onSetUpView fills the title from
 * the EMAlarmExceptionMessage body and shows or hides the confirm/cancel strip according to the
 * body's untoward state. Taps on confirm or cancel go to itemClickListener.onBubbleClick with
 * IS_CONFIRM or IS_CANCLE, so one listener can tell the two buttons apart.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMAlarmExceptionMessage;
import com.belvimex.app.wechat.bean.EMMessage;

public class ChatRowAlarmException extends ChatRow{
	/**
	 * Action codes passed as the second argument of itemClickListener.onBubbleClick: 0 for
	 * confirm, 1 for cancel.
	 */
	public final static int IS_CONFIRM = 0;
	public final static int IS_CANCLE = 1;
	private TextView confirm;
	private TextView cancle;
	private View line1;
	private View line;
	private LinearLayout confirmOrNot;
	private TextView title;

	public ChatRowAlarmException(Context context, EMMessage message,
								 int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	/**
	 * The strip and the line1 view are always hidden or shown together.
	 */
	public void hideConfirmAlarmException(){
		confirmOrNot.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
	}

	@Override
	protected void onBubbleClick() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// When the row leaves the window, the shared static play listener is destroyed and its UI
		// stopped, but only if it exists and reports that it is playing.
		if (ChatRowTextClickListener.currentPlayListener != null && ChatRowTextClickListener.isPlaying())
		{
			ChatRowTextClickListener.currentPlayListener.destory();
			ChatRowTextClickListener.currentPlayListener.stopPlayUi();
		}
	}

	@Override
	protected void onFindViewById() {
		title = (TextView)findViewById(R.id.title);
		line1 = (View)findViewById(R.id.line1);
		line = (View)findViewById(R.id.line);
		confirmOrNot = (LinearLayout)findViewById(R.id.confirm_or_not);
		confirm = (TextView)findViewById(R.id.confirm);
		cancle = (TextView)findViewById(R.id.cancle);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_alarm_exception,this);
	}

	@Override
	protected void onReDownLoad() {
	}

	@Override
	protected void onSetUpView() {
		EMAlarmExceptionMessage alarmExceptionMessage = ((EMAlarmExceptionMessage)message.getBody());
		title.setText(alarmExceptionMessage.getMessage());

		// State 0 shows the buttons and 1 or 2 hides them; any other value leaves whatever
		// visibility the views already had.
		if(alarmExceptionMessage.getUntoward_state() == 0){
			showConfirmAlarmException();
		}else if(alarmExceptionMessage.getUntoward_state() == 1||alarmExceptionMessage.getUntoward_state() == 2){
			hideConfirmAlarmException();
		}

		// When itemClickListener is null, the tap does nothing.
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message, IS_CONFIRM);
				}
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message, IS_CANCLE);
				}
			}
		});
	}

	@Override
	protected void onUpdateView() {
		// Refreshes through the adapter, so the whole list is rebound rather than only this row.
		adapter.notifyDataSetChanged();
	}

	public void showConfirmAlarmException(){
		confirmOrNot.setVisibility(View.VISIBLE);
		line1.setVisibility(View.VISIBLE);
	}
}
