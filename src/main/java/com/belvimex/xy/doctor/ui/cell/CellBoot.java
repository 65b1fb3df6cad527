/*
 * Runs the app's launch screen: it shows a welcome layout, checks the storage state and, when
 * storage is usable, starts a worker thread that registers the phone listener, clears the temp
 * image directory and restores the saved session, while a second thread waits on a shared step
 * queue. Once the watcher has seen both the account step and the task-done step, it sends
 * MSG_INIT_APP to the UI-thread handler. That handler wires up version checking, push registration
 * with a five-minute retry timer, the map SDK and a broadcast listener, then routes to
 * registration or onward depending on the stored user token. The broadcast listener opens detail
 * or community screens for events that other screens send. A second launch while this activity is
 * already open unwinds to the existing instance and goes straight to MSG_INIT_APP.
 */
package com.belvimex.xy.doctor.ui.cell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.plugin.ui.helper.TitleBarHelper;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.listener.AccountListener;
import com.belvimex.xy.common.engine.version.VersionUpdater;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;
import com.belvimex.xy.common.engine.version.callback.DoctorVersionCallback;
import com.belvimex.xy.common.ui.LayWelcome;
import com.belvimex.xy.common.ui.UiConstants;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.account.CellForgetPasswd;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityCollectTopic;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMangement;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessage;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMyTopic;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicReplyDetail;
import com.belvimex.xy.common.ui.cell.doctor.CellDoctorTeam;
import com.belvimex.xy.common.ui.cell.setting.CellSetting;
import com.belvimex.xy.common.ui.cell.theme.ThemeAdapterConfig;
import com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.dialog.YesNoTextViewDialog;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.forum.ForumManager;
import com.belvimex.xy.doctor.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.doctor.engine.push.bean.PushBean;
import com.belvimex.xy.doctor.engine.push.bean.PushParamBase;
import com.belvimex.xy.doctor.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.doctor.engine.cell.CellAdapter;
import com.belvimex.xy.doctor.engine.cell.CellTypeA;
import com.belvimex.xy.doctor.ui.update.UpdateManager;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunityMyCommunity;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunityMyFans;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunityMyFollows;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunitySearchCommunity;
import com.belvimex.xy.doctor.ui.cell.community.CellSearchFollows;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientFansDetail;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.doctor.ui.cell.setting.CellVersionUpgrade;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 软件开机界面
 */
public class CellBoot extends CellXiaojingBase {
	// 开机页面是否已打开
	private static boolean alreadyOpened = false;
	// 开机时间
	private long startTime;

	private LayWelcome welcomeView;
	/**
	 * Message codes handled by the handler below; onCreate, onStop and StartupWatcher post them.
	 */
	public final int MSG_NEXT_SCREEN = 0;
	public final int MSG_SHOW_STORAGE_ERROR = 1;
	public final int MSG_VERSION_CHECK = 2;
	public final int MSG_RETRY = 3;
	public final int MSG_RECYCLE_WELCOME = 5;
	public final int MSG_INIT_APP = 6;

	/**
	 * Step markers that InitTask puts into stepQueue in the order WAIT, CLEANUP, ACCOUNT_READY,
	 * TASK_DONE, and StartupWatcher consumes.
	 */
	public final byte STEP_WAIT = 1;
	public final byte STEP_CLEANUP = 2;
	public final byte STEP_ACCOUNT_READY = 3;
	public final byte STEP_TASK_DONE = 4;

	/**
	 * 启动步骤队列
	 */
	public ArrayBlockingQueue<Byte> stepQueue = new ArrayBlockingQueue<Byte>(10);

	static {
		// Registered once at class load. When a token retry reports a result, the user is logged
		// out, the stack unwinds to this activity and registration is opened on top.
		TokenRetryRequest.addListener(new TokenRetryRequest.TokenRefreshListener() {
			
			@Override
			public void onResult(final RequestResult requestResult) {
				AccountManager.getInstance().logout();
				PluginBaseActivity.ExitToActivity(CellBoot.class);
				Intent intent = new Intent(PluginBaseActivity.gCurrentActivity, CellRegist.class);
				PluginBaseActivity.gCurrentActivity.startActivity(intent);
				// The toast is posted to the main looper so it runs on the UI thread, whichever
				// thread delivered the result.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						String result = "";
						// Only result code 1103 fills in the text: the server message, or a
						// network error text when that message is blank.
						if (requestResult.getResultCode().getCode() == 1103) {
							result = requestResult.getMsg();
							if (!CheckUtil.isNotBlank(result))
								result = "网络错误";
						}
						PluginBaseActivity.showToast(result);
					}
				});

			}
		});
	}

	private AccountListener accountListener;
	private YesNoTextViewDialog errorDialog = null;

	/**
	 * Static so it outlives any one instance. It is set to the bindAlias result and cleared on
	 * logout or when no user is signed in, so the alias is bound at most once per signed-in
	 * session.
	 */
	private static boolean aliasBound = false;

	public static void setAliasBound(boolean aliasBound) {
		CellBoot.aliasBound = aliasBound;
	}

	public static boolean isAliasBound() {
		return aliasBound;
	}

	/**
	 * Created during construction on the UI thread without a looper argument, so its messages run
	 * on the UI thread even when worker threads send them.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_STORAGE_ERROR:
			case MSG_NEXT_SCREEN:
				showStorageErrorDialog();
				break;
			// Sent from onStop. welcomeView is null on a repeated launch, which skips the layout,
			// hence the check.
			case MSG_RECYCLE_WELCOME:
				// 释放页面资源
				if (welcomeView != null) {
					welcomeView.onDestroy();
				}
				break;
			// Reached once StartupWatcher sees both required steps, or directly from onCreate on a
			// repeated launch.
			case MSG_INIT_APP:
				/**
				 * 添加升级注册
				 */
				UpdateManager.getInstance().setCallback(new UpdateManager.UpdateCallback() {

					@Override
					public void onStorageLow() {
						// 无sd卡
						PluginBaseActivity.showToast("无sd卡");
					}

					@Override
					public void onStarted2() {
						PluginBaseActivity.showToast("无法获取应用信息");
					}

					@Override
					public void onPrepare() {

					}

					@Override
					public void onFinished2() {
						PluginBaseActivity.showToast("下载成功");
					}

					@Override
					public void onFailed() {
						Message msg = new Message();
						msg.what = 1;
						UpdateManager.getInstance().handler.sendMessage(msg);
						PluginBaseActivity.showToast("下载失败");
					}

					@Override
					public void onConfirmed() {
						if (UpdateManager.getInstance().hasResolvableInstaller()) {
							UpdateManager.getInstance().showSettingDialog();
						} else {
							UpdateManager.getInstance().downloadWithProgress();
						}
					}

					@Override
					public void onCancelled2() {
						PluginBaseActivity.showToast("取消下载");
					}

				});
				// Sends the installed version code. The reply is handled on the UI thread, where
				// UpdateManager.handler gets 0 when there is no version info or it is not newer, 1
				// a second later when it is newer, and 2 when the request fails.
				VersionUpdater.getInstance().checkDoctorVersion(UpdateManager.getInstance().getVersionCode(CellBoot.this), new DoctorVersionCallback() {

									@Override
									public void onResult(RequestContentResult<PwEyAndroidVersionDoctor> requestResult) {
										final RequestContentResult<PwEyAndroidVersionDoctor> result = requestResult;
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (result.getResultCode().isSuccess()) {
													UpdateManager.getInstance().setVersionInfo(result.getContent());

													// Example: a server version_code of 12 against an
													// installed 11 gives 12 > 11, so message 1 follows
													// after 1000 ms; a server value of 11 sends 0 at
													// once.
													if (UpdateManager.getInstance().getVersionInfo() == null) {
														Message msg = new Message();
														msg.what = 0;
														UpdateManager.getInstance().handler.sendMessage(msg);
													} else if (UpdateManager.getInstance().getVersionInfo().getVersion_code() > UpdateManager.getInstance().getVersionCode(CellBoot.this)) {
														ArrayList<String> permissionList = new ArrayList<String>();
														ArrayList<String> actionList = new ArrayList<String>();
														ArrayList<String> dataList = new ArrayList<String>();

														UpdateManager.getInstance().setUpdateData(permissionList, actionList, dataList);
														Handler handler = new Handler();
														handler.postDelayed(new Runnable() {
															@Override
															public void run() {
																Message msg = new Message();
																msg.what = 1;
																UpdateManager.getInstance().handler.sendMessage(msg);
															}
														}, 1000);
													} else {
														Message msg = new Message();
														msg.what = 0;
														UpdateManager.getInstance().handler.sendMessage(msg);
													}

												} else {
													// 版本检查失败
													Message msg = new Message();
													msg.what = 2;
													UpdateManager.getInstance().handler.sendMessage(msg);
												}
											}
										});
									}
								});
				// Removing the earlier listener first keeps a repeated MSG_INIT_APP from leaving
				// two account listeners registered with AccountManager.
				if (null != accountListener) {
					AccountManager.getInstance().removeListener(accountListener);
					accountListener = null;
				}
				// On login, push is turned on and the alias is bound to the user id once a client
				// id exists and no alias is bound yet. On logout, push is turned off and the flag
				// is reset so the next login binds again.
				accountListener = new AccountListener() {
					@Override
					public void onLogout() {
						PushManager.getInstance().turnOffPush(CellBoot.this);
						CellBoot.setAliasBound(false);
					}

					@Override
					public void onLogin(PwEyAndroidUsertoken usertoken, int from) {
						PushManager.getInstance().turnOnPush(CellBoot.this);
						if (null != (PushManager.getInstance().getClientid(CellBoot.this)) && isAliasBound() == false) {
							setAliasBound(PushManager.getInstance().bindAlias(CellBoot.this, "" + usertoken.getUid()));
							PrintLog.printInfoLog("bindAlias  ", "" + CellBoot.isAliasBound());
						}
					}
				};

				/**
				 * 添加账号监听
				 */
				AccountManager.getInstance().addListener(accountListener);
				PushManager.getInstance().stopService(CellBoot.this);
				/**
				 * 添加推送SDK
				 */
				PushManager.getInstance().initialize(CellBoot.this);
				// Startup counterpart of the listener. A stored token with a non-zero uid turns
				// push on and binds the alias; anything else turns push off and clears the flag.
				if (AccountManager.getInstance().getUsertoken() != null && AccountManager.getInstance().getUsertoken().getUid() != 0) {
					PushManager.getInstance().turnOnPush(CellBoot.this);
					// bindAlias needs a client id. While it is still null, binding is left to the
					// timer below.
					if (null != (PushManager.getInstance().getClientid(CellBoot.this)) && aliasBound == false) {
						aliasBound = PushManager.getInstance().bindAlias(CellBoot.this, "" + AccountManager.getInstance().getUsertoken().getUid());
						PrintLog.printInfoLog("bindAlias  ", "" + aliasBound);
					}
				} else {
					PushManager.getInstance().turnOffPush(CellBoot.this);
					aliasBound = false;
				}

				// Timer定时器，每五分钟执行一次
				new Timer().schedule(new TimerTask() {
					// Scheduled with delay 0 and period 1000*60*5 = 300000 ms, so it runs at once
					// and then every five minutes on the Timer's own thread. For a signed-in user
					// it re-initializes push if it is off and retries the alias bind until one
					// succeeds.
					@Override
					public void run() {
						if (AccountManager.getInstance().getUsertoken() != null && AccountManager.getInstance().getUsertoken().getUid() != 0) {
							if (!PushManager.getInstance().isPushTurnedOn(CellBoot.this)) {
								PushManager.getInstance().initialize(CellBoot.this);
								PushManager.getInstance().turnOnPush(CellBoot.this);
							}

							if (null != (PushManager.getInstance().getClientid(CellBoot.this)) && isAliasBound() == false) {
								setAliasBound(PushManager.getInstance().bindAlias(CellBoot.this, "" + AccountManager.getInstance().getUsertoken().getUid()));
								PrintLog.printInfoLog("bindAlias  ", "" + CellBoot.isAliasBound());
							}

						}
					}
				}, 0, 1000 * 60 * 5);

				PrintLog.printInfoLog("GetuiSdkDemo", "initializing sdk...");

				/**
				 * 添加百度地图注册
				 */
				SDKInitializer.initialize(getApplicationContext());

				/**
				 * 添加Activity页面监听
				 */
				BroadcastDispatcher.getInstance().addListener(activityListener);

				// 根据intent参数判断
				Intent intent = new Intent();
				// Routing runs first, so any screen opened from a push message below is started
				// after it and lands on top.
				navigateAfterLogin(false);

				// The "message" extra carries push notification JSON that is mapped onto PushBean.
				// A parse failure is only printed, leaving the intent without a target.
				String messpush = getIntent().getStringExtra("message");

				if (!StringUtils.isEmpty(messpush)) {
					try {
						intent = new Intent();

						JacksonObjectMaper mapper = new JacksonObjectMaper();
						try {
							PushBean push = mapper.readValue(messpush, PushBean.class);
							PushParamBase params = push.getParams();
							// A platform question push opens the chat as question_type 0 with the
							// question id, is_read 1 and the notice id. A direct question push
							// opens question_type 1 with the target user id as docId.
							if (params instanceof PlatQuestionPushParam) {
								intent = new Intent(CellBoot.this, CellQuestionChatDetail2.class);
								intent.putExtra("questionId", ((PlatQuestionPushParam) params).getQid());
								intent.putExtra("question_type", 0);
								intent.putExtra("is_read", 1);
								intent.putExtra("messageId", push.getNotice_id());
							} else if (params instanceof QuestionPushParam) {
								intent = new Intent(CellBoot.this, CellQuestionChatDetail2.class);
								intent.putExtra("question_type", 1);
								intent.putExtra("docId", ((QuestionPushParam) params).getTo_uid());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// NEW_TASK with CLEAR_TOP lets the target reuse an existing instance by
						// clearing the activities above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示 SD 卡错误对话框
	 */
	private void showStorageErrorDialog() {
		// Both buttons end the process with System.exit(0), so startup never continues past this
		// dialog.
		errorDialog = new YesNoTextViewDialog(CellBoot.this, "提示", "SD卡空间不足或异常", "取消", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.exit(0);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.exit(0);
			}
		}, R.style.Dialog);
		errorDialog.show();
	}

	/**
	 * Other screens broadcast with themselves as the context. The action is chosen by the sender's
	 * type and resultCode, and the incoming intent is reused through setClass so its extras reach
	 * the opened screen. For most senders, code 1 opens the doctor detail and code 2 the patient
	 * fans detail.
	 */
	BroadcastDispatcher.BroadcastListener activityListener = new BroadcastDispatcher.BroadcastListener() {

		@Override
		public void onEvent(final Context paramContext, final int resultCode, Intent intent) {
			// After registration, routing runs with finishCurrent true.
			if (paramContext instanceof CellRegist) {
				ExamineRouter.routeByExamineStatus(CellBoot.this, true);
			}

			if (paramContext instanceof CellForgetPasswd) {
				navigateAfterLogin(true);
			}

			if (paramContext instanceof CellSetting) {

				// From settings, code 0 unwinds the stack to this activity and code 1 opens the
				// version upgrade screen.
				if (resultCode == 0) {
					ExitToActivity(CellBoot.class);
				} else if (resultCode == 1) {
					Intent intentupgrade = new Intent(paramContext, CellVersionUpgrade.class);
					startActivity(intentupgrade);
				}
			}

			if (paramContext instanceof CellCommunityMessage) {
				if (resultCode == 1) {
					// Started for a result from the message screen itself, with its pageCount as
					// the request code, so the result returns to that screen.
					intent.setClass(paramContext, CellDoctorDetail.class);
					((CellCommunityMessage) paramContext).startActivityForResult(intent, ((CellCommunityMessage) paramContext).pageCount);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					((CellCommunityMessage) paramContext).startActivityForResult(intent, ((CellCommunityMessage) paramContext).pageCount);
				}
			}

			// Codes 10 to 14 open my communities, my follows, my fans, community search and follow
			// search; code 14 also sets type_search to 0.
			if (paramContext instanceof CellCommunityMangement) {
				if (resultCode == 1) {
					intent.setClass(paramContext, CellDoctorDetail.class);
					startActivity(intent);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					startActivity(intent);
				} else if (resultCode == 10) {
					intent.setClass(paramContext, CellCommunityMyCommunity.class);
					startActivity(intent);
				} else if (resultCode == 11) {
					intent.setClass(paramContext, CellCommunityMyFollows.class);
					startActivity(intent);
				} else if (resultCode == 12) {
					intent.setClass(paramContext, CellCommunityMyFans.class);
					startActivity(intent);
				} else if (resultCode == 13) {
					intent.setClass(paramContext, CellCommunitySearchCommunity.class);
					startActivity(intent);
				} else if (resultCode == 14) {
					intent.putExtra("type_search", 0);
					intent.setClass(paramContext, CellSearchFollows.class);
					startActivity(intent);
				}
			}

			if (paramContext instanceof CellCommunitiyDetail) {
				if (resultCode == 1) {
					intent.setClass(paramContext, CellDoctorDetail.class);
					startActivity(intent);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					startActivity(intent);
				} else {
					// Any other code dismisses the community whose id is in the "community_id"
					// extra (0 when absent) behind a progress dialog. On success the detail screen
					// is finished; otherwise ErrorMessageHelper's text is shown. The dialog is
					// dismissed either way.
					final ProgressDialog2 progressDialog = new ProgressDialog2(paramContext, CellBoot.this.getResources().getString(R.string.progress_wait),
							false, null);
					progressDialog.show();
					ForumManager.getInstance().dismissForum(intent.getIntExtra("community_id", 0), new ResultCallback() {

						@Override
						public void onResult(final RequestResult result) {
							// The toast, finish and dialog dismissal are moved onto the UI thread.
							CellBoot.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									String res;
									if (result.getResultCode().isSuccess()) {
										res = "退出解散成功";
										((CellCommunitiyDetail) paramContext).finish();
									} else {
										res = ErrorMessageHelper.getErrorMessage(result);
									}
									showToast(res);
									progressDialog.dismiss();
								}

							});
						}

					});
				}
			}

			if (paramContext instanceof CellMain) {
				if (resultCode == 1) {
					intent.setClass(paramContext, CellDoctorDetail.class);
					startActivity(intent);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					startActivity(intent);
				}
			}

			if (paramContext instanceof CellCommunityCollectTopic) {
				if (resultCode == 1) {
					intent.setClass(paramContext, CellDoctorDetail.class);
					startActivity(intent);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					startActivity(intent);
				}
			}

			if (paramContext instanceof CellCommunityMyTopic) {
				if (resultCode == 1) {
					intent.setClass(paramContext, CellDoctorDetail.class);
					startActivity(intent);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					startActivity(intent);
				}
			}

			if (paramContext instanceof CellCommunityTopicDetail) {
				if (resultCode == 1) {
					intent.setClass(paramContext, CellDoctorDetail.class);
					startActivity(intent);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					startActivity(intent);
				}
			}

			if (paramContext instanceof CellCommunityTopicReplyDetail) {
				if (resultCode == 1) {
					intent.setClass(paramContext, CellDoctorDetail.class);
					startActivity(intent);
				} else if (resultCode == 2) {
					intent.setClass(paramContext, CellPatientFansDetail.class);
					startActivity(intent);
				}
			}

			// Any event from the doctor team screen opens the doctor detail, whatever its
			// resultCode.
			if (paramContext instanceof CellDoctorTeam) {
				intent.setClass(paramContext, CellDoctorDetail.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * 启动后处理
	 */
	private void navigateAfterLogin(boolean finishCurrent) {
		// With no token, an existing CellRegist is reused or a new one started. Otherwise
		// ExamineRouter decides the next screen and receives finishCurrent unchanged.
		if (AccountManager.getInstance().getUsertoken() == null) {
			PluginBaseActivity.exitToActivityIfNotExiOrStartActivity(this, CellRegist.class);
		} else {
			ExamineRouter.routeByExamineStatus(CellBoot.this, finishCurrent);
		}
	}

	/**
	 * Registration is posted to the UI thread. The try only covers posting, and every path returns
	 * true.
	 */
	private boolean initTelephony() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 开始电话监听
					TelePhonyManager.getInstance().register();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 是否为启动页
	 */
	@Override
	protected boolean isBootActivity() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		// 重复打开Activity的处理
		if (PluginBaseActivity.IsActivityOpened(CellBoot.class)) {
			// The flag is static, so this instance's onDestroy can read it. With another instance
			// open, the stack unwinds to that one and this instance skips the layout and init
			// threads.
			alreadyOpened = true;
			PluginBaseActivity.ExitToActivity(CellBoot.class);
		} else {
			alreadyOpened = false;
		}
		super.onCreate(savedInstanceState);
		if (!alreadyOpened) {

			setContentView(R.layout.cell_boot);

			UiConstants.mode = 1;
			getWindowManager().getDefaultDisplay().getWidth();
			getWindowManager().getDefaultDisplay().getHeight();
			// Screen height and width are stored in the static TextLimitUtil.ScreenSize for later
			// use.
			TextLimitUtil.ScreenSize.height = getWindowManager().getDefaultDisplay().getHeight();
			TextLimitUtil.ScreenSize.width = getWindowManager().getDefaultDisplay().getWidth();

			welcomeView = (LayWelcome) findViewById(R.id.uunav_logo);
			welcomeView.setBackgroundImage(R.drawable.background);
			TitleBarHelper.textColor = getResources().getColor(R.color.text_blue_color);

			ThemeConfig.setListener(new CellTypeA());

			ThemeAdapterConfig.setAdapter(new CellAdapter());

			// Storage states 0 and 1 post to the handler and start no init threads. Any other
			// value starts InitTask and StartupWatcher, which work together through stepQueue.
			if (GlobalApplication.getInstance().getStorageState() == 0) {
				handler.sendEmptyMessage(MSG_SHOW_STORAGE_ERROR);
			} else if (GlobalApplication.getInstance().getStorageState() == 1) {
				handler.sendEmptyMessage(MSG_NEXT_SCREEN);
			} else {
				InitTask initTask = new InitTask();
				StartupWatcher startupWatcher = new StartupWatcher();
				initTask.start();
				startupWatcher.start();
			}
		} else {
			handler.sendEmptyMessage(MSG_INIT_APP);
		}
		// welcomeView is only assigned on a first launch, hence the null check.
		if (welcomeView != null) {
			welcomeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			// The listener is removed for every instance, but only an instance that did the full
			// start calls ExitProgram. The static flag is then reset so a later launch starts
			// fresh.
			BroadcastDispatcher.getInstance().removeListener(activityListener);
			if (!alreadyOpened) {
				ExitProgram();
			}
			alreadyOpened = false;

		}

		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu are consumed, so the boot screen cannot be left with Back and no menu
		// opens.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Welcome resources are released through the handler, so the release runs on the UI
		// thread.
		super.onStop();
		// 释放欢迎页资源
		handler.sendEmptyMessage(MSG_RECYCLE_WELCOME);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Puts at most four steps into a queue of capacity 10, so put never blocks here.
	 */
	final class InitTask extends Thread {

		@Override
		public void run() {
			try {
				// 初始化
				stepQueue.put(STEP_WAIT);
				if (!initTelephony()) {
					handler.sendEmptyMessage(MSG_SHOW_STORAGE_ERROR);
					return;
				}
				// 清理缓存
				FileUtil.delete(ExStorageFileConfig.getTempImageSdcardappDir());
				stepQueue.put(STEP_CLEANUP);

				// 恢复登录
				try {
					AccountManager.getInstance().restoreSession();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// STEP_ACCOUNT_READY is queued whether or not restoreSession returned normally.
				stepQueue.put(STEP_ACCOUNT_READY);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// In finally, TASK_DONE is queued whatever happened, including after the early
					// return above.
					stepQueue.put(STEP_TASK_DONE);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 启动看门狗
	 */
	final class StartupWatcher extends Thread {

		/**
		 * Both flags are written and read only on the watcher thread.
		 */
		boolean accountChecked = false;
		boolean taskFinished = false;

		@Override
		public void run() {
			super.run();
			try {
				while (true) {
					// take blocks until the next step arrives, and steps are handled in the order
					// InitTask queued them.
					byte step = stepQueue.take();
					if (step == STEP_WAIT) {
						// Sleeping here holds back the rest of the queue, so MSG_INIT_APP comes at
						// least about 2000 ms after WAIT is taken, even if the worker finished
						// sooner.
						Thread.sleep(2000);
					} else if (step == STEP_CLEANUP) {
					} else if (step == STEP_ACCOUNT_READY) {
						accountChecked = true;
					} else if (step == STEP_TASK_DONE) {
						taskFinished = true;
					}
					if (checkFinishLogic()) {
						break;
					}
				}
				// Sent exactly once, after the loop ends, to start MSG_INIT_APP on the UI thread.
				handler.sendEmptyMessage(MSG_INIT_APP);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Both flags are needed. In the normal order WAIT, CLEANUP, ACCOUNT_READY, TASK_DONE, this
		 * turns true on the fourth step taken.
		 */
		boolean checkFinishLogic() {
			return accountChecked && taskFinished;
		}

	}
}
