/*
 * Receives push SDK broadcasts and acts on the integer action extra. For a payload broadcast it
 * parses the bytes as a JSON PushBean and drops it when its serverinfo names a different server.
 * For the two question parameter types, when the push is addressed to the logged-in uid, it shows
 * a notification, plays the default notification sound and passes the bean to the PushManager2
 * listeners. For a client-id broadcast it binds the push alias once a user is logged in and
 * CellBoot reports that no alias is bound yet.
 */
package com.belvimex.xy.doctor.engine.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.notification.NotificationConfig;
import com.belvimex.plugin.engine.notification.NotificationContent;
import com.belvimex.plugin.engine.notification.NotificationExtra;
import com.belvimex.plugin.engine.notification.NotificationIcons;
import com.belvimex.plugin.engine.notification.NotificationSender;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.doctor.engine.push.bean.PushBean;
import com.belvimex.xy.doctor.engine.push.bean.PushParamBase;
import com.belvimex.xy.doctor.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.doctor.ui.cell.CellBoot;
import com.belvimex.xy.doctor.ui.cell.CellNotification;
import com.igexin.sdk.PushManager;

public class MyPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		PrintLog.printDebugLog("GetuiSdkDemo",
				"onReceive() action=" + bundle.getInt("action"));
		// getInt yields 0 when the extra is missing, which falls into default and does nothing.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			bundle.getString("messageid");
			if (payload != null) {
				// Decoded with the platform default charset.
				String data = new String(payload);
				try {
					JacksonObjectMaper mapper = new JacksonObjectMaper();
					AccountManager accountManager = AccountManager
							.getInstance();
					accountManager.restoreSession();
					PushBean pushBean = mapper.readValue(data,
							PushBean.class);
					try {
						String host = "https://server.example/xy/index.php";
						String[] arrs = host.split("/");
						String onlyHost = arrs[arrs.length - 1];
						// With the host above, the last segment is index.php (9 characters), so
						// hostLen is 35 - 9 - 1 = 25 and mark is the first 25 characters, ending
						// just before /index.php.
						int hostLen = 35 - onlyHost.length() - 1;
						String mark = host.substring(0, hostLen);
						// A blank serverinfo is accepted; only a non-blank value that differs from
						// mark is rejected.
						if (CheckUtil.isNotBlank(pushBean.getServerinfo())
								&& !pushBean.getServerinfo().equals(mark)) {
							// This break leaves the whole switch, so the push is dropped with no
							// notification and no dispatch.
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					PwEyAndroidUsertoken usertoken = accountManager
							.getUsertoken();
					PushParamBase pushParamBase = pushBean.getParams();
					// Any other parameter type is parsed but leads to no action.
					if (pushParamBase instanceof PlatQuestionPushParam) {
						PlatQuestionPushParam param = (PlatQuestionPushParam) pushParamBase;
						int id = param.getTo_uid();
						if (usertoken != null && usertoken.getUid() == id) {
							// A random id from 0 to Integer.MAX_VALUE - 1, unlike the question
							// branch, which uses the sender's uid as the id.
							int codeid = (int) (Math.random() * (Integer.MAX_VALUE));
							NotificationExtra notificationExtra = new NotificationExtra();
							notificationExtra.resetCode(0);
							notificationExtra.setName("tip_message");
							String title = pushBean.getPush_title();
							NotificationContent notificationContent = new NotificationContent();
							notificationContent.setTitle(title);
							notificationContent.setContentInfo(pushBean
									.getPush_content());
							notificationContent.setText(pushBean
									.getPush_title());
							NotificationConfig config = new NotificationConfig(
									codeid,
									"tip_message",
									notificationContent,
									notificationExtra,
									new NotificationIcons(
											R.drawable.notify_ticker,
											R.drawable.notify_pull),
									CellNotification.class);
							// The raw JSON travels with the notification to CellNotification.
							config.setExtraData(data);
							NotificationSender.instance
									.showNotification(config);
							Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							// 获取Ringtone对象
							Ringtone r = RingtoneManager.getRingtone(GlobalApplication
									.getInstance().getApplicationContext(), notification);
							// 播放
							r.play();
							// Listeners run synchronously inside onReceive, and only after the
							// notification and sound.
							PushManager2.getInstance().dispatchPush(
									pushBean);
						}
					} else if (pushParamBase instanceof QuestionPushParam) {
						QuestionPushParam param = (QuestionPushParam) pushParamBase;
						int id = param.getTo_uid();
						if (usertoken != null && usertoken.getUid() == id) {
							NotificationExtra notificationExtra = new NotificationExtra();
							notificationExtra.resetCode(0);
							notificationExtra.setName("tip_message");
							// The title is the push title and content joined by a colon, for
							// example Reply:See you at noon.
							String title = pushBean.getPush_title() + ":"
									+ pushBean.getPush_content();
							NotificationContent notificationContent = new NotificationContent();
							notificationContent.setTitle(title);
							notificationContent.setContentInfo(pushBean
									.getPush_content());
							notificationContent.setText(pushBean
									.getPush_title());
							NotificationConfig config = new NotificationConfig(
									param.getFrom_uid(),
									"tip_message",
									notificationContent,
									notificationExtra,
									new NotificationIcons(
											R.drawable.notify_ticker,
											R.drawable.notify_pull),
									CellNotification.class);
							config.setExtraData(data);
							NotificationSender.instance
									.showNotification(config);
							Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							// 获取Ringtone对象
							Ringtone r = RingtoneManager.getRingtone(GlobalApplication
									.getInstance().getApplicationContext(), notification);
							// 播放
							r.play();
							PushManager2.getInstance().dispatchPush(
									pushBean);
						}
					}

				} catch (Exception e) {
					// Any parse or notification error is printed, and the broadcast is not
					// processed further.
					e.printStackTrace();
				}
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			System.out.print("ClientId" + cid);
			// Binding waits for a logged-in user with a non-zero uid and runs only while the
			// CellBoot flag is unset.
			if (AccountManager.getInstance().getUsertoken() != null
					&& AccountManager.getInstance().getUsertoken().getUid() != 0
					&& !CellBoot.isAliasBound()) {
				// The alias is the token object's string form, built with "" + token, and the
				// result of bindAlias becomes the flag tested above.
				CellBoot.setAliasBound(PushManager
						.getInstance()
						.bindAlias(
								context.getApplicationContext(),
								""
										+ AccountManager.getInstance()
												.getUsertoken()));
				PrintLog.printInfoLog("bindAlias  ", ""
						+ CellBoot.isAliasBound());
			}

			break;
		default:
			break;
		}
	}
}
