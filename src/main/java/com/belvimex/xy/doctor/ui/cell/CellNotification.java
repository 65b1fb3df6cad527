/*
 * Short-lived activity opened from a notification tap that routes to a page and then closes
 * itself. In onResume it reads the notification extras. For type "tip_message" it either opens the
 * question chat page directly or clears all plugin activities and restarts through CellBoot,
 * passing the raw extra along. It then cancels the notification and calls finish().
 */
package com.belvimex.xy.doctor.ui.cell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvimex.plugin.engine.notification.NotificationSender;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.doctor.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.doctor.engine.push.bean.PushBean;
import com.belvimex.xy.doctor.engine.push.bean.PushParamBase;
import com.belvimex.xy.doctor.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;

/**
 * <pre>通知栏[处理完启动页面跳转后就立即finish()]</pre>
 */
public class CellNotification extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = this.getIntent();
		Intent intent2 = new Intent();

		// Defaults to 0 when the extra is absent, and that value is what gets cancelled below.
		int notification_id = intent.getIntExtra("notification_id", 0);
		String id = intent.getStringExtra("id");
		String type = intent.getStringExtra("type");
		String extra = intent.getStringExtra("extra");
		if (type.equals("tip_message")) {

			// A non-empty activity list is taken to mean the app is already running, so the target
			// page can be opened directly; otherwise the app is restarted from the boot page.
			if (PluginBaseActivity.activityList != null && PluginBaseActivity.activityList.size() != 0) {
				try {
					JacksonObjectMaper mapper = new JacksonObjectMaper();
					PushBean pushBean = mapper.readValue(extra, PushBean.class);
					PushParamBase pushParamBase = pushBean.getParams();
					// A platform question opens chat type 0 keyed by question id and notice id. A
					// question push opens type 2 keyed by the sender's uid, with the push title as
					// the doctor name.
					if (pushParamBase instanceof PlatQuestionPushParam) {
						PlatQuestionPushParam platQuestionPushParam = (PlatQuestionPushParam) pushParamBase;
						intent2 = new Intent(CellNotification.this, CellQuestionChatDetail2.class);
						intent2.putExtra("questionId", platQuestionPushParam.getQid());// 问题ID
						intent2.putExtra("question_type", 0);
						intent2.putExtra("is_read", 1);
						intent2.putExtra("messageId", pushBean.getNotice_id());
					} else if (pushParamBase instanceof QuestionPushParam) {
						QuestionPushParam questionPushParam = (QuestionPushParam) pushParamBase;
						intent2 = new Intent(CellNotification.this, CellQuestionChatDetail2.class);
						intent2.putExtra("question_type", 2);
						intent2.putExtra("docId", questionPushParam.getFrom_uid());
						intent2.putExtra("docName", pushBean.getPush_title());
					}
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				PluginBaseActivity.ExitAllActivity();
				intent2 = new Intent(CellNotification.this, CellBoot.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.putExtra("message", extra);
				startActivity(intent2);
			}
		}
		// Runs for every type, not only "tip_message".
		NotificationSender.instance.cancel(notification_id);

		finish();
	}
}
