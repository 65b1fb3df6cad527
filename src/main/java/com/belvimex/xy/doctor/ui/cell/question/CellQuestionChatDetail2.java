/*
 * Shows one question conversation as a chat screen and lets the user send text, voice and image
 * replies into it. onCreate reads the question id, partner id and mode from the Intent, wires
 * ChatView callbacks and a push listener, then calls initChat. initChat sets the title and avatar
 * and hands off to loadMessages, which pages server records through convertToMessages into
 * ChatView's shared message list. The same list drives the timeRange paging cursor, and
 * sendMessage updates entries in it in place once the server confirms them. Mode 0 goes through a
 * question's privilege data and addPlant; mode 2 goes through docId and addPatient.
 */
package com.belvimex.xy.doctor.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.app.wechat.bean.EMCaseMessage;
import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.app.wechat.widget.ChatView;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.engine.push.PushManager2;
import com.belvimex.xy.doctor.engine.push.listener.PushListener;
import com.belvimex.xy.doctor.engine.push.bean.PushBean;
import com.belvimex.xy.doctor.engine.push.bean.PushParamBase;
import com.belvimex.xy.doctor.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.AddPatientCallback;
import com.belvimex.xy.doctor.engine.question.b.AddPlantCallback;
import com.belvimex.xy.doctor.engine.question.b.CommuListAltCallback;
import com.belvimex.xy.doctor.engine.question.b.CommuListCallback;
import com.belvimex.xy.doctor.engine.question.b.PwEyAskCallback;
import com.belvimex.xy.doctor.engine.question.b.QuestionPrivCallback;
import com.belvimex.xy.doctor.engine.question.b.VoiceAskCallback;
import com.belvimex.xy.doctor.engine.question.bean.EyAskCases;
import com.belvimex.xy.doctor.engine.question.bean.EyAskChar;
import com.belvimex.xy.doctor.engine.question.bean.EyAskDefault;
import com.belvimex.xy.doctor.engine.question.bean.EyAskImage;
import com.belvimex.xy.doctor.engine.question.bean.EyAskReview;
import com.belvimex.xy.doctor.engine.question.bean.EyAskVoice;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;
import com.belvimex.xy.doctor.engine.question.bean.GetcommulistUser;
import com.belvimex.xy.doctor.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientFansDetail;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPatientResult;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPlantResult;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellPatientCaseDetial;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellPatientCaseList;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 
 * 提问记录详情
 */
public class CellQuestionChatDetail2 extends CellXiaojingBase {
	/**
	 * Server id of the question; mode 0 uses it for the privilege query, history paging and
	 * addPlant.
	 */
	int questionId;
	/**
	 * In mode 2 this keys queryCommunications, addPatient and the case list. In mode 0 it is
	 * compared to the current user's uid, and 0 means "use the current user".
	 */
	int docId;
	/**
	 * Selects the back end: 0 is a question thread that needs questionPriv loaded first, 2 is a
	 * direct conversation with docId. Other values load nothing.
	 */
	int questionType;
	private String docName;
	private int typeFrom;
	/**
	 * Filled only by initChat's mode 0 request; updateChatHeader reads it in mode 0, so the header
	 * must not be built before that request succeeds.
	 */
	private Getquestionpriv questionPriv;
	/**
	 * Holds the message list that loadMessages, sendMessage and timeRange all read and change.
	 */
	ChatView chatView;
	/**
	 * Kept across calls so a review whose satisfaction code is not 1, 2 or 3 shows the label of
	 * the previous review.
	 */
	private String satisfactionText;
	private int bannerAmount;
	/**
	 * Pattern used by ChatRow.getMills to turn server created_time strings into milliseconds.
	 */
	private final String timeFormat = "yyyy-MM-dd HH:mm";
	/**
	 * Paging cursor built from the timestamps of the last and first message in chatView's list.
	 * loadMessages rebuilds it after every non-empty load, and SelectionUtil.selectBySecondType
	 * reads it to choose the bound for the next request.
	 */
	SelectionUtil.DoublePair timeRange = new SelectionUtil.DoublePair();

	public final int firstLoadMode = 1;

	public CellQuestionChatDetail2() {
		// Starts empty so a first review with an unknown satisfaction code gets a blank label
		// rather than null.
		this.satisfactionText = "";
	}

	/**
	 * Sets the header and avatar for the current mode, then starts the first page of messages.
	 * Mode 2 can build the header at once, but mode 0 must wait for questionPriv before it calls
	 * updateChatHeader and loadMessages.
	 */
	private void initChat(final int loadMode) {
		if (questionType == 2) {
			updateChatHeader();
			// Fetches the current user's profile only to set the own-avatar image; it runs
			// alongside loadMessages and has no effect if it fails.
			PersonalManager.getInstance().submitStatusTask(new UserCallback() {
				@Override
				public void onResult(final RequestContentResult<User> result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								HeadIcon headicon = result.getContent().getHeadicon();
								if (headicon != null && CheckUtil.isNotBlank(headicon.getImage_url_10())) {
									chatView.setUseravata(headicon.getImage_url_10());
								}
							}
						}
					});
				}
			});
			loadMessages(loadMode, null);
		} else if (questionType == 0) {
			// Passing CancelFinishListener ties cancelling the dialog to finishing this activity.
			final ProgressDialog2 dialog = new ProgressDialog2(this,
					getResources().getString(R.string.progress_wait), true,
					new LoadingDialog.CancelFinishListener(this));
			// Mode 0 only: the privilege record supplies the avatar, whether input is allowed, and
			// the title. It must arrive before any message is loaded.
			QuestionRequests.getInstance().queryQuestionPriv(questionId, new QuestionPrivCallback() {
				@Override
				public void onResult(final RequestContentResult<Getquestionpriv> result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								questionPriv = result.getContent();
								if (questionPriv.getLoginuser_headicon() != null && CheckUtil.isNotBlank(questionPriv
										.getLoginuser_headicon().getImage_url_10())) {
									chatView.setUseravata(questionPriv.getLoginuser_headicon().getImage_url_10());
								}
								updateChatHeader();
								loadMessages(loadMode, null);
							} else {
								RefreshViews.showRefresh(CellQuestionChatDetail2.this);
								chatView.setVisibility(View.GONE);
							}
							 
							dialog.dismiss();
						}
					});
				}
			});
		}
	}

	/**
	 * Fetches one page of history and merges it into chatView's list. TYPE_SECOND merges it with
	 * getUnion and refreshes the whole view. Other modes prepend it with getUnionInHead and
	 * refresh while keeping the first visible row. refreshView is non-null for pull-to-refresh
	 * calls and is completed when the callback ends.
	 */
	final void loadMessages(final int loadMode, final PullToRefreshBase refreshView) {
		final ProgressDialog2 dialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait),
				true, new LoadingDialog.CancelFinishListener(this));
		// Pull-to-refresh shows its own spinner, so the modal dialog appears only for calls that
		// pass no refreshView, such as initChat and pushes.
		if (refreshView == null) {
			dialog.show();
		}
		if (questionType == 0) {
			// Partner id for the query: docId when set; otherwise the logged-in uid, or 0 when
			// there is no token. For example, docId 0 with uid 57 queries 57.
			int quryId = docId == 0 ? AccountManager.getInstance().getUsertoken() != null
					? AccountManager.getInstance().getUsertoken().getUid() : 0 : docId;
			// Page size is 20. The cursor is derived from loadMode and the current timeRange and
			// is sent as a string in this mode.
			QuestionRequests.getInstance().queryCommunicationsByType(questionId, quryId, loadMode, 20,
					String.valueOf(SelectionUtil.selectBySecondType(loadMode, timeRange)),new CommuListAltCallback() {
						@Override
						public void onResult(final RequestContentResult<List<Getcommulist>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										if (CheckUtil.isNotEmptyList(result.getContent())) {
											// A TYPE_SECOND load, as used by push-up and pushes,
											// goes through getUnion; the name suggests duplicates
											// already in the list are not added again.
											if (loadMode == SelectionUtil.TYPE_SECOND) {
												EMMessage.getUnion(chatView.getMessageList(),
														convertToMessages(result.getContent()));
												chatView.refresh();
											} else {
												List<EMMessage> list = convertToMessages(result.getContent());
												// convertToMessages drops unknown record types, so
												// the result can be empty even when the server list
												// was not; this check avoids a zero-row refresh.
												if (CheckUtil.isNotEmptyList(list)) {
													EMMessage.getUnionInHead(chatView.getMessageList(), list);
													chatView.refreshInFirstVisble(list.size());
												}
											}
											// Rebuilt from the merged list, not from the page. For
											// example, with list timestamps [100, 200, 300] the
											// pair becomes of(300, 100). The isNotEmptyList guard
											// above ensures get(0) has an element.
											timeRange = SelectionUtil.DoublePair.of(chatView.getMessageList()
													.get(chatView.getMessageList().size() - 1).getTimestamp(), chatView
													.getMessageList().get(0).getTimestamp());
										}
										chatView.setVisibility(View.VISIBLE);
										RefreshViews.hideRefresh(CellQuestionChatDetail2.this);
									} else {
										// If a page fails but messages are already shown, they
										// stay visible; the retry placeholder appears only when
										// nothing is on screen. The error toast is shown either
										// way.
										if (chatView.getMessageList().size() > 0) {
											RefreshViews.hideRefresh(CellQuestionChatDetail2.this);
										} else {
											RefreshViews.showRefresh(CellQuestionChatDetail2.this);
											chatView.setVisibility(View.GONE);
										}
										PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
									}
									
									// Always runs after success or failure so the pull spinner and
									// the modal dialog both close.
									if (refreshView != null) {
										refreshView.onRefreshComplete();
									}
									if (dialog != null) {
										dialog.dismiss();
									}
								}
							});
						}
					});
		} else if (questionType == 2) {
			// Mode 2 uses the conversation endpoint keyed only by docId and passes the cursor as a
			// number. The result handling below matches the mode 0 branch.
			QuestionRequests.getInstance().queryCommunications(docId, loadMode, SelectionUtil
					.selectBySecondType(loadMode, timeRange), new CommuListCallback() {
				@Override
				public void onResult(final RequestContentResult<List<Getcommulist>> result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								if (CheckUtil.isNotEmptyList(result.getContent())) {
									if (loadMode == SelectionUtil.TYPE_SECOND) {
										EMMessage.getUnion(chatView.getMessageList(),
												convertToMessages(result.getContent()));
										chatView.refresh();
									} else {
										List<EMMessage> list = convertToMessages(result.getContent());
										if (CheckUtil.isNotEmptyList(list)) {
											EMMessage.getUnionInHead(chatView.getMessageList(), list);
											chatView.refreshInFirstVisble(list.size());
										}
									}
									// Same cursor rebuild as in mode 0: the last and first
									// timestamps of the whole merged list.
									timeRange = SelectionUtil.DoublePair.of(chatView.getMessageList()
											.get(chatView.getMessageList().size() - 1).getTimestamp(), chatView
											.getMessageList().get(0).getTimestamp());
								}
								chatView.setVisibility(View.VISIBLE);
								RefreshViews.hideRefresh(CellQuestionChatDetail2.this);
							} else {
								// Keeps shown messages when a later page fails and falls back to
								// the retry placeholder only on an empty list.
								if (chatView.getMessageList().size() > 0) {
									RefreshViews.hideRefresh(CellQuestionChatDetail2.this);
								} else {
									RefreshViews.showRefresh(CellQuestionChatDetail2.this);
									chatView.setVisibility(View.GONE);
								}
								PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
							}
							
							if (refreshView != null) {
								refreshView.onRefreshComplete();
							}
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Turns each server record into an EMMessage by checking its message body's runtime class.
	 * Each message gets a sender, avatar, category and a side from position: 0 becomes RECEIVE,
	 * anything else SEND. Records of any other class, or null bodies, are skipped, so the output
	 * may be shorter than the input. A null or empty input returns an empty list.
	 */
	public final List<EMMessage> convertToMessages(List<Getcommulist> list) {
		List<EMMessage> messages = new ArrayList<EMMessage>();
		if (CheckUtil.isNotEmptyList(list)){
			for (Getcommulist getcommulist : list) {
				GetcommulistUser user = getcommulist.getUser();
				// A record without a user gets category 0, uid 0 and no avatar. Category 0 matches
				// neither avatar branch in onAvatarClick.
				int category = user != null ? user.getCategory() : 0;  //1.医生,2.患者
				int userId = user != null ? user.getUid() : 0;
				String userAvatar = user != null ? user.getIcon() != null ? user.getIcon()
						.getImage_url_10() : null : null;
				EMMessage.Direct direct = getcommulist.getPosition() == 0 ? EMMessage.Direct.RECEIVE
						: EMMessage.Direct.SEND;
				EMMessage emMessage = null;
				if (getcommulist.getMessage() instanceof EyAskChar) {
					EyAskChar object = (EyAskChar) getcommulist.getMessage();
					// A missing created_time is passed to ChatRow.getMills as "", so the time
					// shown depends on how getMills handles an unparsable string. The server
					// timestamp is passed separately and is what the list sorts and pages by.
					String msgTime = object.getCreated_time() != null ? object.getCreated_time() : "";
					emMessage = EMMessage.createReceiveMessage(object.getAsk_content(), direct,
							ChatRow.getMills(msgTime, timeFormat), getcommulist.getTimestamp(), userId, userAvatar,
							object.getId() + "", category);
				} else if (getcommulist.getMessage() instanceof EyAskImage) {
					EyAskImage object = (EyAskImage) getcommulist.getMessage();
					String msgTime = object.getCreated_time() != null ? object.getCreated_time() : "";
					// The LocalFile is created even without an image URL, so the message is still
					// built, only with empty URLs.
					LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
					if (object != null && object.getAsk_img_url() != null) {
						file.setImage_url(object.getAsk_img_url().getImage_url());
						file.setImage_url_10(object.getAsk_img_url().getImage_url_10());
						file.setImage_url_20(object.getAsk_img_url().getImage_url_20());
					}
					emMessage = EMMessage.createReceiveImageMessage(file, object.getAsk_img10_width(),
							object.getAsk_img10_height(), direct,
							ChatRow.getMills(msgTime, timeFormat), getcommulist.getTimestamp(),
							userId, userAvatar, object.getId() + "", category);
				} else if (getcommulist.getMessage() instanceof EyAskVoice) {
					EyAskVoice object = (EyAskVoice) getcommulist.getMessage();
					String msgTime = object.getCreated_time() != null ? object.getCreated_time() : "";
					emMessage = EMMessage.createReceiveVoiceMessage(null, object.getAsk_url(),
							object.getAsk_time(), direct,
							ChatRow.getMills(msgTime, timeFormat), getcommulist.getTimestamp(),
							userId, userAvatar, object.getId() + "", category);
				} else if (getcommulist.getMessage() instanceof EyAskReview) {
					EyAskReview object = (EyAskReview) getcommulist.getMessage();
					String msgTime = object.getCreated_time() != null ? object.getCreated_time() : "";

					// Maps satisfaction code 1, 2 or 3 to one of three rating labels; any other
					// code keeps the label of the previous review.
					if (object.getSatisfaction() == 1) {
						satisfactionText = "很满意";
					} else if (object.getSatisfaction() == 2) {
						satisfactionText = "满意";
					} else if (object.getSatisfaction() == 3) {
						satisfactionText = "不满意";
					}
					// Stored in a field as well; each review record overwrites it.
					bannerAmount = (object.getBanner_amount());
					emMessage = EMMessage.createExeculateMessage(1, satisfactionText,
							bannerAmount, ChatRow.getMills(msgTime, timeFormat),
							getcommulist.getTimestamp(), object.getId() + "", userId, category);
				} else if (getcommulist.getMessage() instanceof EyAskCases) {
					EyAskCases object = (EyAskCases) getcommulist.getMessage();
					String msgTime = object.getCreated_time() != null ? object.getCreated_time() : "";
					emMessage = EMMessage.createCaseMessage(1, object.getDisease_id(),
							ChatRow.getMills(msgTime, timeFormat), getcommulist.getTimestamp(),
							object.getId() + "", userId, category);
				} else if (getcommulist.getMessage() instanceof EyAskDefault) {
					// Placeholder record: carries only the server timestamp and category, with no
					// id, sender or body content.
					emMessage = EMMessage.createDefaultMessage(getcommulist.getTimestamp(), category);
				}
				if (emMessage != null) {
					messages.add(emMessage);
				}
			}
		} 
		return messages;
	}

	/**
	 * Mode 0 shows or hides the input bar from allow_answer (0 hides, 1 shows, other values leave
	 * it as it is). It titles the screen as an answer when status is 2 and as the asker's question
	 * otherwise. Mode 2 uses docName as title and adds a right-hand action that opens the case
	 * list for docId.
	 */
	protected final void updateChatHeader() {
		if (this.questionType == 0) {
			if (this.questionPriv.getAllow_answer() == 0) {
				this.chatView.hideInputMenu();
			} else if (this.questionPriv.getAllow_answer() == 1) {
				this.chatView.showInputMenu();
			}
			if(this.questionPriv.getStatus() == 2){
				// An answer whose doctor is the logged-in user gets the "my answer" title instead
				// of the doctor's name.
				if (this.docId == AccountManager.getInstance().getUsertoken().getUid()) {
					TitleBarHelper.setupTitleWithRightText(this, "我的回答", "", null);
				} else {
					TitleBarHelper.setupTitleWithRightText(this, this.questionPriv.getDoctor_name() + "的回答", "",
							null);
				}
			} else {
				TitleBarHelper.setupTitleWithRightText(this, this.questionPriv.getCreate_nickname() + "的提问", "",
						null);
			}
		} else if (questionType == 2) {
			TitleBarHelper.setupTitleWithRightText(this, docName, "病历", new TitleBarCallback() {
				@Override
				protected void onBackClick(Activity activity) {
					activity.finish();
				}

				@Override
				protected void onRightClick() {
					// The case list receives the same docId that keys this conversation.
					Intent intent = new Intent(CellQuestionChatDetail2.this, CellPatientCaseList.class);
					intent.putExtra("docId", docId);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int[] position = new int[2];
		final TextView button = (TextView) chatView.findViewById(R.id.btn_send);
		button.getLocationOnScreen(position);
		// Only Y is tested, so the band covers the whole screen width at the button's height. For
		// example, a button at y 1800 with height 100 covers 1800 to 1900 exclusive.
		if (event.getY() <= position[1] || event.getY() >= position[1] + button.getHeight()) {
			return super.dispatchTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onUserInteraction();
		}
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (chatView != null) {
			chatView.onActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				String caseName = data.getStringExtra("case_name");
				int caseId = data.getIntExtra("case_id", 0);
				// The picked case's id and name are only shown as a toast here; data must be
				// non-null when resultCode is RESULT_OK.
				showToast(caseId + "--" + caseName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (chatView != null) {
			chatView.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_question_detail_chat2);
		questionId = getIntent().getIntExtra("questionId", 0);
		docName = getIntent().getStringExtra("docName");
		typeFrom = getIntent().getIntExtra("typeFrom", 0);
		docId = getIntent().getIntExtra("docId", 0);
		// A missing question_type defaults to 2, the direct conversation mode.
		questionType = getIntent().getIntExtra("question_type", 2);
		// When opened from an unread notification, messageId is sent to
		// MessageManager.updateMessages as a one-item list; only a failure is reported to the
		// user.
		if (getIntent().getIntExtra("is_read", 0) == 1) {
			int messageId = getIntent().getIntExtra("messageId", 0);
			List<Integer> ids = new ArrayList<Integer>();
			ids.add(Integer.valueOf(messageId));
			MessageManager.getInstance().updateMessages(ids, new ResultCallback() {
				@Override
				public void onResult(final RequestResult result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!result.getResultCode().isSuccess()) {
								PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
							}
						}
					});
				}
			});
		}
		// Registered here and removed in onDestroy; pushes can trigger loadMessages while the
		// screen exists.
		PushManager2.getInstance().addListener(pushListener);
		// Temporary title; updateChatHeader replaces it once initChat has the data it needs.
		TitleBarHelper.setupTitleWithRightText(this, "***的问题", "", null);

		// The retry placeholder restarts the full initChat path, including the mode 0 privilege
		// request, not just loadMessages.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initChat(SelectionUtil.TYPE_FIRST);
			}
		});

		this.chatView = ((ChatView) findViewById(R.id.chat_view));
		// Requires a logged-in token; getUsertoken() is called without a null check here and in
		// the avatar handler.
		this.chatView.setUserId(AccountManager.getInstance().getUsertoken().getUid());
		this.chatView.setChatViewListener(1, new ChatView.ChatViewListener() {

			@Override
			public void onAvatarClick(EMMessage message) {
				Intent intent = new Intent();
				if (message.getCateGory() == 2) {
					if (message.getUserId() == AccountManager.getInstance().getUsertoken().getUid()) {
						intent.setClass(CellQuestionChatDetail2.this, CellUserInfo.class);
					} else {
						intent = new Intent(CellQuestionChatDetail2.this, CellPatientFansDetail.class);
						intent.putExtra("patientId", message.getUserId());
					}
				} else if (message.getCateGory() == 1) {
					if (message.getUserId() == AccountManager.getInstance().getUsertoken().getUid()) {
						intent.setClass(CellQuestionChatDetail2.this, CellUserInfo.class);
						intent.putExtra("status", "1");
					} else {
						intent.setClass(CellQuestionChatDetail2.this, CellDoctorDetail.class);
						intent.putExtra("doctorId", message.getUserId());
					}
				}
				startActivity(intent);
			}

			@Override
			public void onDownLoad(PullToRefreshBase pullToRefreshView) {
				loadMessages(SelectionUtil.TYPE_FIRST, pullToRefreshView);
			}

			@Override
			public void onUpLoad(PullToRefreshBase pullToRefreshView) {
				loadMessages(SelectionUtil.TYPE_SECOND, pullToRefreshView);
			}

			@Override
			public void onMessageBubbleLongClick(EMMessage message) {
			}

			@Override
			public boolean onMessageBubbleClick(EMMessage message, int type) {
				if (message.getType() == EMMessage.Type.CASE) {
					Intent intent = new Intent(CellQuestionChatDetail2.this, CellPatientCaseDetial.class);
					intent.putExtra("id", ((EMCaseMessage) message.getBody()).getDisease_id());
					intent.putExtra("type", -1);
					startActivity(intent);
				}
				return false;
			}

			@Override
			public void sendMessage(final EMMessage message) {

				switch (message.getType()) {
				case TXT:
					// Text is sent only when the list already has messages; with an empty list the
					// message is neither uploaded nor marked failed.
					if (CheckUtil.isNotEmptyList(chatView.getMessageList())) {
						if (message.getType() == EMMessage.Type.TXT) {
							if (questionType == 0) {
								// The second argument is the content kind used throughout
								// sendMessage: 0 for text, 1 for voice, 2 for image. The text goes
								// in the content slot and the other slots stay null.
								QuestionRequests.getInstance().addPlant(questionId, 0,
										((EMTextMessageBody) message.getBody()).getMessage(), null, null,
										new AddPlantCallback() {
											public void onResult(final RequestContentResult<AddPlantResult> result) {
												runOnUiThread(new Runnable() {
													public void run() {
														if (result.getResultCode().isSuccess()) {
															message.setStatus(EMMessage.Status.SUCCESS);
															message.setMsgId(result.getContent().getId() + "");
															message.setMsgTime(ChatRow.getMills(result.getContent()
																	.getCreate_time(), timeFormat));
															message.setTimestamp(result.getContent().getTimestamp());
															// Sorting after the server timestamp is set moves
															// the message to the place the server's order gives
															// it.
															Collections.sort(chatView.getMessageList());
														} else {
															message.setStatus(EMMessage.Status.UPLOAD_FAIL);
														}
														chatView.refresh();
													}
												});
											}
										});
							} else if (questionType == 2) {
								// Mode 2 adds the message to docId's conversation; the trailing -1
								// and null arguments are left unset for plain text.
								QuestionRequests.getInstance().addPatient(docId, 0,
										((EMTextMessageBody) message.getBody()).getMessage(), null, null, -1, -1, -1,
										-1, null, new AddPatientCallback() {
											public void onResult(final RequestContentResult<AddPatientResult> result) {
												runOnUiThread(new Runnable() {
													public void run() {
														if (result.getResultCode().isSuccess()) {
															message.setStatus(EMMessage.Status.SUCCESS);
															message.setMsgId(result.getContent().getId() + "");
															message.setMsgTime(ChatRow.getMills(result.getContent()
																	.getCreated_time(), timeFormat));
															message.setTimestamp(result.getContent().getTimestamp());
															Collections.sort(chatView.getMessageList());
														} else {
															message.setStatus(EMMessage.Status.UPLOAD_FAIL);
														}
														chatView.refresh();
													}
												});
											}
										});
							}
						}
					}
					break;
				case VOICE:
					// Voice takes two requests: first the recording is uploaded, then its returned
					// URL is posted as kind 1. A failure at either step marks the message
					// UPLOAD_FAIL.
					if (questionType == 0) {
						QuestionRequests.getInstance().uploadQuestionVoice(questionType,
								(EMVoiceMessageBody) message.getBody(), new VoiceAskCallback() {
									public void onResult(final RequestContentResult<PwEyAsk> pwResult) {
										runOnUiThread(new Runnable() {
											public void run() {
												if (pwResult.getResultCode().isSuccess()) {
													// The upload result is cast to EyAskVoice for its
													// URL, so the voice upload must return that subtype.
													QuestionRequests.getInstance().addPlant(questionId,
															1,
															null,
															((EyAskVoice) pwResult.getContent()).getAsk_url(),
															null, new AddPlantCallback() {
																public void onResult(
																		final RequestContentResult<AddPlantResult> result) {
																	runOnUiThread(new Runnable() {
																		public void run() {
																			if (result.getResultCode().isSuccess()) {
																				message.setStatus(EMMessage.Status.SUCCESS);
																				message.setMsgId(result.getContent()
																						.getId() + "");
																				message.setMsgTime(ChatRow.getMills(
																						result.getContent()
																								.getCreate_time(),
																						timeFormat));
																				message.setTimestamp(result
																						.getContent().getTimestamp());
																				Collections.sort(chatView
																						.getMessageList());
																			} else {
																				message.setStatus(EMMessage.Status.UPLOAD_FAIL);
																			}
																			chatView.refresh();
																		}
																	});
																}
															});
												} else {
													message.setStatus(EMMessage.Status.UPLOAD_FAIL);
													chatView.refresh();
												}
											}
										});
									}
								});
					} else if (questionType == 2) {
						// Same two-step voice flow for mode 2, ending in addPatient for docId
						// instead of addPlant.
						QuestionRequests.getInstance().uploadQuestionVoice(questionType,
								(EMVoiceMessageBody) message.getBody(), new VoiceAskCallback() {
									public void onResult(final RequestContentResult<PwEyAsk> pwResult) {
										runOnUiThread(new Runnable() {
											public void run() {
												if (pwResult.getResultCode().isSuccess()) {
													QuestionRequests.getInstance().addPatient(docId, 1, null,
															((EyAskVoice) pwResult.getContent()).getAsk_url(), null,
															-1, -1, -1, -1, null, new AddPatientCallback() {
																public void onResult(
																		final RequestContentResult<AddPatientResult> result) {
																	runOnUiThread(new Runnable() {
																		public void run() {
																			if (result.getResultCode().isSuccess()) {
																				message.setStatus(EMMessage.Status.SUCCESS);
																				message.setMsgId(result.getContent()
																						.getId() + "");
																				message.setMsgTime(ChatRow.getMills(
																						result.getContent()
																								.getCreated_time(),
																						timeFormat));
																				message.setTimestamp(result
																						.getContent().getTimestamp());
															// Re-sorts so the confirmed voice message takes its
															// server-timestamp position.
															Collections.sort(chatView.getMessageList());
																			} else {
																				message.setStatus(EMMessage.Status.UPLOAD_FAIL);
																			}
																			chatView.refresh();
																		}
																	});
																}
															});
												} else {
													message.setStatus(EMMessage.Status.UPLOAD_FAIL);
													chatView.refresh();
												}
											}
										});
									}
								});
					}
					break;
				case IMAGE:
					// Images follow the same two-step pattern as voice: upload the file, then post
					// its full-size URL as kind 2.
					if (questionType == 0) {
						QuestionRequests.getInstance().uploadQuestionImage(questionType,
								(EMImageMessageBody) message.getBody(), new PwEyAskCallback() {
									public void onResult(final RequestContentResult<PwEyAsk> pwResult) {
										runOnUiThread(new Runnable() {
											public void run() {
												if (pwResult.getResultCode().isSuccess()) {
													// Casts the upload result to EyAskImage and reads
													// getAsk_img_url().getImage_url(), so the upload
													// must return an image URL.
													QuestionRequests.getInstance().addPlant(questionId,
															2,
															null,
															null,
															((EyAskImage) pwResult.getContent()).getAsk_img_url()
																	.getImage_url(), new AddPlantCallback() {
																public void onResult(
																		final RequestContentResult<AddPlantResult> result) {
																	runOnUiThread(new Runnable() {
																		public void run() {
																			if (result.getResultCode().isSuccess()) {
																				message.setStatus(EMMessage.Status.SUCCESS);
																				message.setMsgId(result.getContent()
																						.getId() + "");
																				message.setMsgTime(ChatRow.getMills(
																						result.getContent()
																								.getCreate_time(),
																						timeFormat));
																				message.setTimestamp(result
																						.getContent().getTimestamp());
																				Collections.sort(chatView
																						.getMessageList());
																			} else {
																				message.setStatus(EMMessage.Status.UPLOAD_FAIL);
																			}
																			chatView.refresh();
																		}
																	});
																}
															});
												} else {
													message.setStatus(EMMessage.Status.UPLOAD_FAIL);
													chatView.refresh();
												}
											}
										});
									}
								});
					} else if (questionType == 2) {
						// Mode 2 image flow: upload, then addPatient for docId with the image URL.
						QuestionRequests.getInstance().uploadQuestionImage(questionType,
								(EMImageMessageBody) message.getBody(), new PwEyAskCallback() {
									public void onResult(final RequestContentResult<PwEyAsk> pwResult) {
										runOnUiThread(new Runnable() {
											public void run() {
												if (pwResult.getResultCode().isSuccess()) {
													QuestionRequests.getInstance().addPatient(docId, 2, null, null,
															((EyAskImage) pwResult.getContent()).getAsk_img_url()
																	.getImage_url(), -1, -1, -1, -1, null,
															new AddPatientCallback() {
																public void onResult(
																		final RequestContentResult<AddPatientResult> result) {
																	runOnUiThread(new Runnable() {
																		public void run() {
																			if (result.getResultCode().isSuccess()) {
																				message.setStatus(EMMessage.Status.SUCCESS);
																				message.setMsgId(result.getContent()
																						.getId() + "");
																				message.setMsgTime(ChatRow.getMills(
																						result.getContent()
																								.getCreated_time(),
																						timeFormat));
																				message.setTimestamp(result
																						.getContent().getTimestamp());
															// Re-sorts so the confirmed image takes its
															// server-timestamp position.
															Collections.sort(chatView.getMessageList());
																			} else {
																				message.setStatus(EMMessage.Status.UPLOAD_FAIL);
																			}
																			chatView.refresh();
																		}
																	});
																}
															});
												} else {
													message.setStatus(EMMessage.Status.UPLOAD_FAIL);
													chatView.refresh();
												}
											}
										});
									}
								});
					}
					break;
				}
			}
		});
		initChat(SelectionUtil.TYPE_FIRST);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushManager2.getInstance().removeListener(pushListener);
		if (chatView != null) {
			chatView.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (chatView != null) {
			chatView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (chatView != null) {
			chatView.onResume();
		}
	}

	/**
	 * Created with the activity instance, so it exists before onCreate registers it.
	 */
	PushListener pushListener = new PushListener() {
		@Override
		public void onPush(PushBean push) {
			PushParamBase params = push.getParams();
			if (params instanceof QuestionPushParam) {
				QuestionPushParam questionParams = (QuestionPushParam) params;
				// Only pushes about a question from the current partner (from_uid equal to docId)
				// reload, using TYPE_SECOND with no refreshView, so the modal dialog is shown.
				if (questionParams.getFrom_uid() == docId) {
					loadMessages(SelectionUtil.TYPE_SECOND, null);
				}
			}
		}
	};
}
