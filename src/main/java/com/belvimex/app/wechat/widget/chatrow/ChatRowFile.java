/*
 * Shows file message rows and maps each message status to the progress spinner, the percentage
 * text and the status icon. onSetUpView delegates to handleFileMessage. That method first
 * registers a send or receive callback according to the message direction, then switches on
 * getStatus(). ChatRowImage reuses handleFileMessage to refresh these indicators whenever its load
 * listener changes the status. onInflatView picks the received or sent layout by direction.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * 文件消息
 * 
 */
public class ChatRowFile extends ChatRow {
	protected TextView fileNameView;
	protected TextView fileSizeView;
	protected TextView fileStateView;
	protected boolean isNotifyProcessed;

	protected EMCallBack sendfileCallBack;

	
	public ChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		// Any direction other than RECEIVE gets the sent layout.
		inflater.inflate(message.getDirect() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_file : R.layout.chat_row_sent_file, this);
	}

	@Override
	protected void onFindViewById() {
		fileNameView = ((TextView) findViewById(R.id.tv_file_name));
		fileSizeView = (TextView) findViewById(R.id.tv_file_size);
		fileStateView = (TextView) findViewById(R.id.tv_file_state);
		// percentageView belongs to the base row. It can be null when a layout lacks
		// R.id.percentage, or when a subclass's onFindViewById does not assign it, as in
		// ChatRowImage; this is why every use below checks for null.
		percentageView = (TextView) findViewById(R.id.percentage);
	}

	@Override
	protected void onSetUpView() {
		handleFileMessage();
	}
	

	protected void handleFileMessage() {
		// In the send branch, every case sets statusView visibility itself before breaking.
		if (message.getDirect() == EMMessage.Direct.SEND) {
			// 设置发送消息callback
			setMessageSendCallback();
			switch (message.getStatus()) {
			case SUCCESS: // 发送成功
				// 停止旋转动画
				stopProgressAnimation();
				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
				
				statusView.setVisibility(View.INVISIBLE);
				break;
			case UPLOAD_FAIL: // 发送失败
				// 停止旋转动画
				stopProgressAnimation();
				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
				// A failed upload shows the resend icon; a failed download, here and in the
				// receive branch, shows the reload icon.
				statusView.setImageResource(R.drawable.msg_state_fail_resend);
				statusView.setVisibility(View.VISIBLE);
				break;
			case DOWNLOAD_FAIL:
				stopProgressAnimation();
				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
				statusView.setImageResource(R.drawable.msg_state_fail_reload);
				statusView.setVisibility(View.VISIBLE);
				break;
			case DOWNLOADING:
			case UPLOADING:                                 
				// 设置动画
				showProgressAnimation();
				if (percentageView != null) {
					percentageView.setVisibility(View.VISIBLE);
					// Progress is shown as an integer percent; for example, a progress of 42 shows
					// "42%".
					percentageView.setText(message.getProgress() + "%");
				}
				statusView.setVisibility(View.INVISIBLE);
				break;
			default:
				// 停止旋转动画
				stopProgressAnimation();
				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
				
				// Unlisted statuses stop the spinner and show statusView with whatever image it
				// already holds.
				statusView.setVisibility(View.VISIBLE);
				break;
			}

		} else {
			setMessageReceiveCallback();
			// In the receive branch, SUCCESS and the two in-progress statuses return early with
			// statusView hidden. The failure cases and default leave the switch and reach the
			// shared setVisibility(VISIBLE) after it.
			switch (message.getStatus()) {
			case SUCCESS:
				// 停止旋转动画
				stopProgressAnimation();
				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
				statusView.setVisibility(View.INVISIBLE);
				return;
			case UPLOAD_FAIL:
				// 停止旋转动画
				stopProgressAnimation();
				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
				statusView.setImageResource(R.drawable.msg_state_fail_resend);
				statusView.setVisibility(View.VISIBLE);
				break;
			case DOWNLOAD_FAIL:
				stopProgressAnimation();
				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
				statusView.setImageResource(R.drawable.msg_state_fail_reload);
				// No visibility call here; the statement after the switch makes the reload icon
				// visible.
				break;
			case DOWNLOADING:
			case UPLOADING:
				// 设置动画
				showProgressAnimation();

				if (percentageView != null) {
					percentageView.setVisibility(View.VISIBLE);
					percentageView.setText(message.getProgress() + "%");
				}
				statusView.setVisibility(View.INVISIBLE);
				return;
			default:
				// 停止旋转动画
				stopProgressAnimation();

				if (percentageView != null)
					percentageView.setVisibility(View.INVISIBLE);
			}
			statusView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onBubbleClick() {
		// Only logs the tap; ChatRowImage overrides this to open its image viewer.
		Log.e("点击气泡","ChatRowFile中onBubbleClick方法");

	}
	public void show(EMMessage message){

	}

	@Override
	protected void onReDownLoad() {
		
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}
}
