/*
 * Renders an evaluation message row. onFindViewById picks the heading and text colours from the
 * message's app type. onSetUpView then writes the evaluation text and the flag count taken from
 * the EMExeculateMessage body.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMExeculateMessage;
import com.belvimex.app.wechat.bean.EMMessage;

public class ChatRowExculate extends  ChatRow{
	private TextView flagInfo;
	private TextView evaluateInfo;
	private TextView title;

	public ChatRowExculate(Context context, EMMessage message, int position,
						   BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onBubbleClick() {

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (ChatRowTextClickListener.currentPlayListener != null && ChatRowTextClickListener.isPlaying()) {
			ChatRowTextClickListener.currentPlayListener.destory();
			ChatRowTextClickListener.currentPlayListener.stopPlayUi();
		}
	}

	@Override
	protected void onFindViewById() {
		flagInfo = (TextView)findViewById(R.id.flag_info);
		evaluateInfo = (TextView)findViewById(R.id.evaluate_info);
		title = (TextView)findViewById(R.id.title);
		// App type 2 gets the "evaluation of the doctor" heading with both texts in shallow green.
		// Type 1 gets the "patient's evaluation of you" heading in blue. Other values keep the
		// layout's defaults.
		if(message.getAppType() == 2){
			title.setText("对医生做出的评价:");
			flagInfo.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
			evaluateInfo.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
		}else if(message.getAppType() == 1){
			title.setText("患者对您做出的评价:");
			flagInfo.setTextColor(getResources().getColor(R.color.text_blue_color));
			evaluateInfo.setTextColor(getResources().getColor(R.color.text_blue_color));
		}
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_exculate, this);
	}

	@Override
	protected void onReDownLoad() {
	}

	@Override
	protected void onSetUpView() {
		// The cast requires the body to be an EMExeculateMessage; any other body type throws
		// ClassCastException.
		EMExeculateMessage exeMessage = ((EMExeculateMessage)message.getBody());
		evaluateInfo.setText(exeMessage.getExeculateInfo());
		// The count is concatenated into the label; for example, getFlagNum() of 5 gives "已送锦旗5币".
		flagInfo.setText("已送锦旗"+exeMessage.getFlagNum()+"币");
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}
}
