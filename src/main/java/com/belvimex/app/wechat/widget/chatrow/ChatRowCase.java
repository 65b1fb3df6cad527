/*
 * Renders a medical-record message row. It has a caption and a "see case" link whose wording and
 * colour depend on the message's app type. A tap anywhere on the case block reports SEE_CASE to
 * itemClickListener.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;

public class ChatRowCase extends ChatRow {

	/**
	 * Action code 3, which differs from the 0 and 1 codes used by ChatRowAlarmException, so a
	 * shared item listener can tell the actions apart.
	 */
	public final static int SEE_CASE = 3;
	private TextView caseTitle;
	private TextView seeCase;
	private LinearLayout case_linearlayout;

	public ChatRowCase(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onBubbleClick() {

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (ChatRowTextClickListener.currentPlayListener != null && ChatRowTextClickListener.isPlaying())
		{
			ChatRowTextClickListener.currentPlayListener.destory();
			ChatRowTextClickListener.currentPlayListener.stopPlayUi();
		}
	}

	@Override
	protected void onFindViewById() {
		caseTitle = (TextView)findViewById(R.id.case_title);
		seeCase = (TextView)findViewById(R.id.see_case);
		case_linearlayout = (LinearLayout)findViewById(R.id.case_linearlayout);

		// The caption is set here, right after the views are found, not in onSetUpView. App type 2
		// gets the "you sent a record" text in shallow green, and 1 gets the "the other side sent
		// a record" text in blue. Any other value keeps the layout's defaults.
		if(message.getAppType() == 2){
			caseTitle.setText("您向对方发送了病历");
			seeCase.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
		}else if(message.getAppType() == 1){
			caseTitle.setText("对方向您发送了病历");
			seeCase.setTextColor(getResources().getColor(R.color.text_blue_color));
		}
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_case,this);
	}

	@Override
	protected void onReDownLoad() {

	}

	@Override
	protected void onSetUpView() {
		// Only the case_linearlayout container reacts to taps; when itemClickListener is null, the
		// tap does nothing.
		case_linearlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message, SEE_CASE);
				}
			}
		});
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}
}
