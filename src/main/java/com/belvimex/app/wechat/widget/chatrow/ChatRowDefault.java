/*
 * Shows the text of an EMDefaultMessage body in a single TextView, with no click behaviour. On
 * detach it stops the shared play listener, as the other rows do.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMDefaultMessage;
import com.belvimex.app.wechat.bean.EMMessage;

public class ChatRowDefault extends ChatRow{

	private TextView errorMsg;

	public ChatRowDefault(Context context, EMMessage message, int position,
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
		errorMsg = (TextView)findViewById(R.id.message);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_default,this);
	}

	@Override
	protected void onReDownLoad() {
	}

	@Override
	protected void onSetUpView() {
		// The cast requires the body to be an EMDefaultMessage; any other body type throws
		// ClassCastException when the row is set up.
		EMDefaultMessage emDefaultMessage = ((EMDefaultMessage)message.getBody());
		errorMsg.setText(emDefaultMessage.getMessage());
	}

	@Override
	protected void onUpdateView() {
		// Rebinds the whole list through the adapter rather than only this row.
		adapter.notifyDataSetChanged();
	}

}
