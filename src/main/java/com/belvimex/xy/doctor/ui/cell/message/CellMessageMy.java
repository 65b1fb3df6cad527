package com.belvimex.xy.doctor.ui.cell.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.message.MessageIdLists;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForDoc;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralStruts;
import com.belvimex.xy.common.engine.message.callback.MessageDocCallback;
import com.belvimex.xy.common.engine.message.callback.MessageObserver;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_message_my)
public class CellMessageMy extends CellXiaojingBase {
	@ViewInject(R.id.tv_reply_count)
	TextView replyCountView;
	@ViewInject(R.id.tv_reply_content)
	TextView replyContentView;
	@ViewInject(R.id.tv_reply_date)
	TextView replyDateView;

	@Event({ 2131427803, 2131427596, 2131427797, 2131427809 })
	private void submit(View view) {
		switch (view.getId()) {
		case R.id.rl_reply:
			Intent intent = new Intent(CellMessageMy.this,
					CellMessageList.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		MessageManager.getInstance().addListener(messageListener);
		TitleBarHelper.setupTitleWithRightText(CellMessageMy.this, "\u6211\u7684\u6d88\u606f", "",
				new TitleBarCallback() {
					@Override
					protected void onBackClick(Activity activity) {
						activity.finish();
					}

					@Override
					protected void onRightClick() {
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageManager.getInstance().removeListener(messageListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageManager.getInstance().fetchDocMessages(
				new MessageDocCallback() {
					@Override
					public void onResult(
							final RequestContentResult<MessageGeneralForDoc> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									MessageGeneralForDoc docMessage = result
											.getContent();
									MessageGeneralStruts replyMessage = docMessage
											.getAsking();
									if (replyMessage != null) {
										replyContentView.setText(replyMessage
												.getInfo().getContent());

										replyDateView.setText(replyMessage
												.getInfo().getCreated_time());
										if (replyMessage.getCount() > 0) {
											if (replyMessage.getCount() > 99) {
												replyCountView.setText("' ' '");
											} else {
												replyCountView
														.setText(""
																+ replyMessage
																		.getCount());
											}

											replyCountView
													.setVisibility(View.VISIBLE);
										} else {
											replyCountView
													.setVisibility(View.GONE);
										}
									}
								}
							}
						});
					}
				});

		if (messageCache.getReadIds().size() > 0
				|| messageCache.getDeletedIds().size() > 0
				|| messageCache.getUnreadIds().size() > 0) {
			messageCache.clear();
		}
	}

	private MessageIdLists messageCache = new MessageIdLists();

	private MessageObserver messageListener = new MessageObserver() {
	};
}
