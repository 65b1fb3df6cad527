/*
 * Shows one patient's profile header and a paged, pull-to-refresh list of that patient's
 * questions; a tap opens either a question detail screen or a chat screen. loadQuestions fetches
 * 20 interactions for the current page. On the UI thread it hands them to ListLoadHandler, then
 * rebuilds one RowModel per interaction into questionItems, and updateAdapter shows those rows.
 * Because both lists are rebuilt in step, a row's position also indexes interactList. A
 * ChangeListener registered with QuestionRequests records added or removed ids, and onResume
 * refreshes from page 1 when any were recorded.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.LinearLayoutItem;
import com.belvimex.plugin.ui.adapter.RelativeLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.ChangeListener;
import com.belvimex.xy.doctor.engine.question.b.IdSets;
import com.belvimex.xy.doctor.engine.question.b.InteractListCallback;
import com.belvimex.xy.doctor.engine.question.bean.EyAskChar;
import com.belvimex.xy.doctor.engine.question.bean.EyAskImage;
import com.belvimex.xy.doctor.engine.question.bean.EyAskReview;
import com.belvimex.xy.doctor.engine.question.bean.EyAskVoice;
import com.belvimex.xy.doctor.engine.question.bean.Getinteractlist;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionListDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 他的问题
@ContentView(R.layout.cell_patient_questions)
public class CellPatientQuestions extends CellXiaojingBase {
	@ViewInject(R.id.patient_image)
	private ImageView avatarView;
	@ViewInject(R.id.name)
	private TextView nameText;
	@ViewInject(R.id.rank)
	private TextView rankText;
	@ViewInject(R.id.address)
	private TextView addressText;
	@ViewInject(R.id.questions_num)
	private TextView questionsNumText;
	@ViewInject(R.id.iv_next)
	private ImageView nextIcon;
	@ViewInject(R.id.lv_interactive)
	private PullToRefreshListView interactiveList;

	/**
	 * Created lazily by updateAdapter on first use; after that it is only notified of changes.
	 */
	private SimpleModeAdapter adapter;
	/**
	 * Patient whose questions are listed, read from the launching Intent in onCreate.
	 */
	private PwUser user;

	/**
	 * Display rows shown by the adapter, rebuilt from interactList on each successful load.
	 */
	private List<RowModel> questionItems = new ArrayList<>();
	/**
	 * Raw interactions that ListLoadHandler fills; position i here matches row i of questionItems.
	 */
	private List<Getinteractlist> interactList = new ArrayList<>();

	/**
	 * One-based page sent to queryInteractions: pull-up raises it, refresh resets it to 1, and an
	 * empty load undoes the raise.
	 */
	int page = 1;

	/**
	 * Collects ids reported by the listener while this screen may be in the background, so
	 * onResume can tell whether a reload is needed.
	 */
	private IdSets dataManager = new IdSets();
	// 注册监听器
	private ChangeListener listener = new ChangeListener() {
		@Override
		public final void onAdded(final int id) {
			// Added ids go to the primary set and removed ids to the secondary set. onResume only
			// checks whether either set is non-empty.
			dataManager.addPrimaryId(id);
		}

		@Override
		public final void onRemoved(final int id) {
			dataManager.addSecondaryId(id);
		}
	};

	/**
	 * The first call builds the adapter over questionItems and attaches it with the click handler.
	 * Later calls only notify it, since it keeps reading the same questionItems list, which is
	 * changed in place.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			ItemListeners itemListener;
			itemListener = new ItemListeners();
			itemListener.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public final void onClick(final View view, final View view01,
						final ViewGroup parent, final int position) {
					// The click position indexes interactList directly. This relies on onSuccess
					// adding exactly one row per interaction, in the same order.
					Getinteractlist tGetinteractlist = interactList
							.get(position);
					int qid = Integer.valueOf(tGetinteractlist.getQid());
					// Only an interaction with type 0 and status 2 opens the list-style detail.
					// Every other type and status combination opens the chat screen, which also
					// gets the question type and the signed-in doctor's uid.
					if (tGetinteractlist.getType() == 0
							&& tGetinteractlist.getStatus() == 2) {
						Intent detailIntent = new Intent();
						detailIntent.setClass(
								CellPatientQuestions.this,
								CellQuestionListDetail.class);
						detailIntent.putExtra("questionId", qid);
						startActivity(detailIntent);
					} else {
						Intent chatIntent = new Intent();
						chatIntent.setClass(
								CellPatientQuestions.this,
								CellQuestionChatDetail2.class);
						chatIntent.putExtra("questionId", qid);
						chatIntent.putExtra("question_type",
								tGetinteractlist.getType());
						chatIntent.putExtra("docId", AccountManager.getInstance().getUsertoken().getUid());
						startActivity(chatIntent);
					}
				}
			});
			this.adapter = new SimpleModeAdapter(this, questionItems,
					itemListener);
			interactiveList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The dialog may be null, as with pull gestures, where the list's own indicator shows progress
	 * instead.
	 */
	final void loadQuestions(final ProgressDialog2 dialog) {
		if (dialog != null) {
			dialog.show();
		}
		// The request asks for page `page` with 20 items per page for this patient.
		QuestionRequests.getInstance().queryInteractions(user.getUid(), page,
				20, new InteractListCallback() {
					@Override
					public final void onResult(
							final RequestContentResult<List<Getinteractlist>> result) {
						// The callback may arrive off the main thread, so list and view updates
						// are posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								ListLoadHandler.handleResultDefault(
										CellPatientQuestions.this, result,
										interactList, interactiveList,
										interactiveList, dialog,
										new ListLoadHandler.ListCallback() {
											// 操作成功回调
											@Override
											public final void onSuccess() {
												// All rows are rebuilt from interactList as
												// ListLoadHandler left it, so earlier pages stay in
												// the display after a pull-up.
												questionItems.clear();
												for (Getinteractlist ele : interactList) {
													RowModel rowModel = new RowModel();
													// Every row starts with the same fixed set of items.
													// The four reply-area views start hidden, and the
													// branch on the last answer's type then reveals at
													// most one of them.
													rowModel.setLayoutId(R.layout.item_question_consult);
													List<ViewItem> itemList = new ArrayList<>();
													TextItem questionItem = new TextItem();
													// 问题标题
													questionItem.setViewId(R.id.tv_title);
													questionItem.setText(ele
															.getQuestion_content());
													itemList.add(questionItem);
													// 问题创建时间
													TextItem timeItem = new TextItem();
													timeItem.setViewId(R.id.tv_date);
													timeItem.setText(ele
															.getCreate_time());
													itemList.add(timeItem);
													// 科室
													TextItem deptItem = new TextItem();
													deptItem.setViewId(R.id.department_name);
													// "未填写" is shown only when both department and
													// disease are empty. If only the department is
													// empty, the department field shows that empty value
													// and the disease field still shows the disease.
													if (StringUtils.isEmpty(ele
															.getDepartment_name())
															&& StringUtils
																	.isEmpty(ele
																			.getDisease_name())) {
														deptItem.setText("未填写");
													} else {
														deptItem.setText(ele
																.getDepartment_name());
													}
													itemList.add(deptItem);
													// 具体疾病
													TextItem diseaseItem = new TextItem();
													diseaseItem.setViewId(R.id.tv_disease);
													diseaseItem.setText(ele
															.getDisease_name());
													itemList.add(diseaseItem);
													RelativeLayoutItem replayItem = new RelativeLayoutItem();
													replayItem.setViewId(R.id.rl_reply);
													replayItem
															.setVisibility(View.GONE);
													itemList.add(replayItem);
													// 回复内容
													TextItem replayInfoItem = new TextItem();
													replayInfoItem.setViewId(R.id.tv_reply);
													replayInfoItem
															.setVisibility(View.GONE);
													itemList.add(replayInfoItem);
													// 回复为图片的处理
													LinearLayoutItem imageLayoutItem = new LinearLayoutItem();
													imageLayoutItem.setViewId(R.id.ll_image);
													imageLayoutItem
															.setVisibility(View.GONE);
													itemList.add(imageLayoutItem);
													// 回复为语音的处理
													LinearLayoutItem voiceLayoutItem = new LinearLayoutItem();
													voiceLayoutItem.setViewId(R.id.ll_voice);
													voiceLayoutItem
															.setVisibility(View.GONE);
													itemList.add(voiceLayoutItem);
													PwEyAsk replyEyAsk = ele
															.getLast_answer_info();
													// The branches use the runtime class of the last
													// answer. No answer or a text answer shows the text
													// line. An image shows the image block, and a voice
													// answer shows the voice block. A review shows the
													// text line with "[评价]". Any other subclass leaves
													// all four reply views hidden.
													if (replyEyAsk == null
															|| replyEyAsk instanceof EyAskChar) {
														// 无回复或最后一条为文字回复
														replayInfoItem = (TextItem) ViewItem
																.findById(
																		itemList,
																		R.id.tv_reply);
														replayInfoItem
																.setVisibility(View.VISIBLE);
														if (replyEyAsk == null) {
															replayInfoItem
																	.setText("暂无回答");
														} else {
															EyAskChar eyAskChar = (EyAskChar) replyEyAsk;
															replayInfoItem
																	.setText(eyAskChar
																			.getAsk_content());
														}
													} else if (replyEyAsk instanceof EyAskImage) {
														// 最后一条为图片回复
														imageLayoutItem = (LinearLayoutItem) ViewItem
																.findById(
																		itemList,
																		R.id.ll_image);
														imageLayoutItem
																.setVisibility(View.VISIBLE);
														// Each stored dimension is multiplied by 10, so 30
														// becomes 300 pixels. BitmapUtil.scaleSize then fits
														// the result to a 141 dp target, converted to pixels
														// for this device.
														int ask_img10_height = ((EyAskImage) replyEyAsk)
																.getAsk_img10_height();
														int ask_img10_width = ((EyAskImage) replyEyAsk)
																.getAsk_img10_width();
														BitmapUtil.ImageSize imageSize = new BitmapUtil.ImageSize();
														imageSize
																.setHeight(ask_img10_width * 10);
														imageSize
																.setWidth(ask_img10_height * 10);
														float specWidthDp = 141.0F;
														imageSize = BitmapUtil
																.scaleSize(
																		imageSize,
																		DensityUtils
																				.dpToPx(GlobalApplication
																						.getAppContext(),
																						specWidthDp));
														ImageItem imageItem = new ImageItem();
														imageItem
																.setWidth(imageSize
																		.getHeight());
														imageItem
																.setHeight(imageSize
																		.getWidth());
														imageItem
																.setViewId(R.id.iv_image_reply);
														// ImageSource is an inner class, so it is created
														// through the ImageItem instance it belongs to.
														ImageItem.ImageSource source = imageItem.new ImageSource();
														source.setUrl(((EyAskImage) replyEyAsk)
																.getAsk_img_url()
																.getImage_url_10());
														imageItem
																.setSource(source);
														itemList.add(imageItem);
													} else {
														// 最后一条为语音或评价回复
														if (replyEyAsk instanceof EyAskVoice) {
															EyAskVoice eyAskVoice = (EyAskVoice) replyEyAsk;
															voiceLayoutItem = (LinearLayoutItem) ViewItem
																	.findById(
																			itemList,
																			R.id.ll_voice);
															voiceLayoutItem
																	.setVisibility(View.VISIBLE);
															// The duration is shown with a trailing double
															// quote. For example, an ask_time of 12 is shown as
															// 12".
															TextItem tvLength = new TextItem();
															tvLength.setViewId(R.id.tv_length);
															tvLength.setText(eyAskVoice
																	.getAsk_time()
																	+ "\"");
															itemList.add(tvLength);
															RelativeLayoutItem rlVoice = new RelativeLayoutItem();
															rlVoice.setViewId(R.id.rl_voice);
															rlVoice.setBackgroundResId(R.drawable.blue_left_pop);
															itemList.add(rlVoice);
														} else if (replyEyAsk instanceof EyAskReview) {
															replayInfoItem = (TextItem) ViewItem
																	.findById(
																			itemList,
																			R.id.tv_reply);
															replayInfoItem
																	.setVisibility(View.VISIBLE);
															replayInfoItem
																	.setText("[评价]");
															itemList.add(replayInfoItem);
														}
													}

													rowModel.setItems(itemList);
													questionItems.add(rowModel);
												}
												// Called after every successful load so the first
												// result creates the adapter and later ones just
												// notify it.
												updateAdapter();
											}

											@Override
											protected final void onEmpty() {
												// If a pull-up page comes back empty, the page
												// number returns to the last page that had data. For
												// example, page 3 empty sets it back to 2, and the
												// next pull-up asks for page 3 again. Page 1 is
												// never lowered.
												if (page != 1) {
													page--;
												}
											}
										});
							}
						});
					}
				});
	}

	/**
	 * Clearing both lists and notifying the adapter before the request removes old rows at once.
	 * It also keeps positions valid if a load fails.
	 */
	final void refreshQuestions(final ProgressDialog2 dialog) {
		page = 1;
		questionItems.clear();
		interactList.clear();
		updateAdapter();
		loadQuestions(dialog);
	}

	@Event(value = { })
	private void onClick(final View view) {
		int viewId = view.getId();
		switch (viewId) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected view is touched below.
		x.view().inject(this);
		// Registered here and removed in onDestroy, so changes are only recorded while this screen
		// exists.
		QuestionRequests.getInstance().addListener(this.listener);

		NoDataViews.showNoDataWithTitle(this, null, null, null);
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public final void onClick(final View view) {
				refreshQuestions(new ProgressDialog2(CellPatientQuestions.this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialog.CancelFinishListener(
								CellPatientQuestions.this)));
			}
		});
		// The launching Intent must carry a serialized PwUser under "user". Without extras or that
		// entry, the lines below throw.
		user = (PwUser) getIntent().getExtras().getSerializable("user");

		// The avatar is loaded only when a head icon with a non-empty URL exists, so the layout's
		// default image stays otherwise.
		if (user.getHead_icon() != null
				&& !TextUtils.isEmpty(user.getHead_icon().getImage_url_10())) {
			ImageLoader.getInstance().displayImage(
					user.getHead_icon().getImage_url_10(), avatarView);
		}
		nameText.setText(user.getNickname());
		addressText.setText(user.getLocation_text());
		questionsNumText.setText("" + user.getAccepted_num());
		rankText.setText(user.getLevel());
		nextIcon.setVisibility(View.GONE);

		// 界面标题
		TitleBarHelper.setupTitleWithRightText(this, "他的问题", "",
				new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
					@Override
					protected void onRightClick() {
						return;
					}

					@Override
					protected void onBackClick(Activity activity) {
						activity.finish();
					}
				});

		// BOTH lets pull-down reload from page 1 and pull-up append the next page.
		interactiveList.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this, interactiveList);
		interactiveList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public final void onPullDownToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						refreshQuestions(null);
					}

					@Override
					public final void onPullUpToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						page++;
						loadQuestions(null);
					}
				});

		// The first page is loaded with a blocking progress dialog. Its cancel listener is built
		// around this activity.
		loadQuestions(new ProgressDialog2(
				CellPatientQuestions.this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(CellPatientQuestions.this)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QuestionRequests.getInstance().removeListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sets are non-empty only if questions changed while this screen existed. They are
		// cleared after starting the refresh so the same changes don't trigger another reload on
		// the next resume.
		if (dataManager.getSecondaryIds().size() > 0 || dataManager.getPrimaryIds().size() > 0) {
			refreshQuestions(new ProgressDialog2(CellPatientQuestions.this,
					getResources().getString(R.string.progress_wait), true,
					new LoadingDialog.CancelFinishListener(CellPatientQuestions.this)));
			dataManager.clear();
		}
	}
}
