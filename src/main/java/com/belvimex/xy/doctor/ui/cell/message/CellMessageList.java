package com.belvimex.xy.doctor.ui.cell.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.message.MessageIdLists;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.bean.MessageBeanBase;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.belvimex.xy.common.engine.message.callback.MessageObserver;
import com.belvimex.xy.common.engine.message.callback.QuestionMessagesCallback;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.message.adapter.MessageListAdapter;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_message_list)
public class CellMessageList extends CellXiaojingBase {

	@ViewInject(R.id.rl_bottom)
	private RelativeLayout bottomBar;

    @ViewInject(R.id.message_list)
    PullToRefreshListView messageListView;
	@ViewInject(R.id.btn_allselect)
	private TextView selectAllButton;
	@ViewInject(R.id.btn_delete)
	private TextView deleteButton;

	MessageListAdapter adapter;
	@ViewInject(R.id.tv_title1)
	private TextView title1;
	@ViewInject(R.id.tv_right)
	private TextView rightButton;
	@ViewInject(R.id.tv_title2)
	private TextView title2;

	@ViewInject(R.id.rl_title1)
	private RelativeLayout titleLayout1;
	@ViewInject(R.id.rl_title2)
	private RelativeLayout titleLayout2;

	private ConfirmDialog confirmDialog;
	int messageType;
	boolean inEditMode;
	boolean allSelected;
	private SelectionUtil.DoublePair dateRange = new SelectionUtil.DoublePair();
	List<MessageBeanBase> messages = new ArrayList<MessageBeanBase>();

	final void refreshSelectionUi() {
		if (adapter != null) {
			adapter.collectSelectedIds();
			if (adapter.getSelectedIds().size() > 0) {
				deleteButton
						.setTextColor(getResources().getColor(R.color.text_blue_color));
			} else {
				deleteButton
						.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
			}
			if (allSelected) {
				selectAllButton.setText("\u53d6\u6d88\u5168\u9009");
			} else {
				selectAllButton.setText("\u5168\u9009");
			}
		}
	}

	@Event({ R.id.iv_back, R.id.btn_allselect, R.id.btn_delete, R.id.tv_left,
			R.id.tv_right })
	private void submit(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_right:
			if (!inEditMode) {
				inEditMode = true;
				titleLayout1.setVisibility(View.GONE);
				titleLayout2.setVisibility(View.VISIBLE);
				allSelected = false;

				if (adapter != null) {
					adapter.setSelectMode(View.VISIBLE);
					bottomBar.setVisibility(View.VISIBLE);
					refreshSelectionUi();
				}
			}
			break;
		case R.id.tv_left:
			if (inEditMode) {
				inEditMode = false;
				titleLayout1.setVisibility(View.VISIBLE);
				titleLayout2.setVisibility(View.GONE);

				if (adapter != null) {
					adapter.setSelectMode(View.GONE);
					bottomBar.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.btn_allselect:
			if (adapter != null) {
				if (allSelected) {
					allSelected = false;
				} else {
					allSelected = true;
				}
				adapter.selectAll(allSelected);
				refreshSelectionUi();
			}
			break;
		case R.id.btn_delete:
			if (adapter != null) {
				adapter.collectSelectedIds();
				if (adapter.getSelectedIds().size() > 0) {
					confirmDialog = null;
					confirmDialog = new ConfirmDialog(this, "\u60a8\u786e\u5b9a\u8981\u5220\u9664\u6240\u9009\u6d88\u606f\uff1f",
							"\u5220\u9664\u540e\u5c06\u4e0d\u53ef\u6062\u590d\u3002", "\u786e\u5b9a", "\u53d6\u6d88");
					confirmDialog.setCancelable(true);
					confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							confirmDialog.dismiss();
							MessageManager.getInstance().deleteMessages(
									adapter.getSelectedIds(), new ResultCallback() {
										@Override
										public void onResult(
												final RequestResult result) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (result.getResultCode()
															.isSuccess()) {
														bottomBar
																.setVisibility(View.GONE);
														adapter.setSelectMode(View.GONE);
														inEditMode = false;
														titleLayout1.setVisibility(View.VISIBLE);
														titleLayout2.setVisibility(View.GONE);
														adapter.removeSelected(messages);
														if (messages.size() <= 0) {
															rightButton
																	.setVisibility(View.GONE);
														} else {
															rightButton
																	.setVisibility(View.VISIBLE);
														}
														adapter.notifyDataSetChanged();
														PluginBaseActivity.showToast("\u5220\u9664\u6210\u529f");
													} else {
														PluginBaseActivity.showToast(ErrorMessageHelper
																.getErrorMessage(result));
													}
												}
											});
										}
									});
						}

						@Override
						public void onCancel() {
							confirmDialog.dismiss();
						}
					});
					confirmDialog.show();
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (inEditMode) {
            allSelected = false;
            inEditMode = false;
            refreshSelectionUi();
            titleLayout1.setVisibility(View.VISIBLE);
            titleLayout2.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setSelectMode(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		messageType = getIntent().getIntExtra("type", 0);

        MessageManager.getInstance().addListener(messageListener);
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                loadMessages(
                        SelectionUtil.TYPE_FIRST,
                        new ProgressDialog2(CellMessageList.this,
                                getResources().getString(
                                        R.string.progress_wait), true,
                                new LoadingDialog.CancelFinishListener(CellMessageList.this)));
			}
		});

		titleLayout1.setVisibility(View.VISIBLE);
		titleLayout2.setVisibility(View.GONE);

		String title = null;

		switch (messageType) {
		case 1:
			title = "\u8ffd\u95ee\u56de\u590d";
			break;
		}
		title1.setText(title);
		title2.setText(title);

        messageListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this, messageListView);
        messageListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);

                loadMessages(SelectionUtil.TYPE_FIRST, null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);

                loadMessages(SelectionUtil.TYPE_SECOND, null);
            }
        });

		loadMessages(
                SelectionUtil.TYPE_FIRST,
				new ProgressDialog2(CellMessageList.this, getResources()
						.getString(R.string.progress_wait), true,
						new LoadingDialog.CancelFinishListener(CellMessageList.this)));
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(messageListener);
    }

    private MessageIdLists messageCache = new MessageIdLists();

	@Override
	protected void onResume() {
		super.onResume();
		if (messageCache.getReadIds().size() > 0
				|| messageCache.getDeletedIds().size() > 0
				|| messageCache.getUnreadIds().size() > 0) {
            loadMessages(
                    SelectionUtil.TYPE_FIRST,
                    new ProgressDialog2(CellMessageList.this,
                            getResources().getString(R.string.progress_wait),
                            true, new LoadingDialog.CancelFinishListener(CellMessageList.this)));
			messageCache.clear();
		}
	}

	final void loadMessages(final int type, final ProgressDialog2 dialog) {
        if (dialog != null) {
            dialog.show();
        }
		if (messageType == 1) {
			MessageManager.getInstance().fetchQuestionMessages(
					type,
					20,
					SelectionUtil.selectByFirstType(type, dateRange),
					new QuestionMessagesCallback() {
						@Override
						public void onResult(
								final RequestContentResult<List<QuestionMessageBean>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ListLoadHandler.handleResult(
											CellMessageList.this,
											result,
											messages,
											messageListView,
                                            messageListView,
											type == SelectionUtil.TYPE_FIRST ? ListLoadHandler.MODE_PREPEND
													: ListLoadHandler.MODE_APPEND,
											dialog,
											new ListLoadHandler.ListCallback() {
												@Override
												protected void onEmpty() {
												}

												@Override
												public void onSuccess() {
													if (adapter == null) {
														adapter = new MessageListAdapter(
																CellMessageList.this,
																messages,
																R.layout.item_message_list,
																messageType,
																new MessageListAdapter.MessageSelectionListener() {

																	@Override
																	public void onAllSelectedChanged(
																			boolean selected) {
																		allSelected = selected;
																		refreshSelectionUi();
																	}
																});
                                                        messageListView.setAdapter(adapter);

                                                        messageListView
                                                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(
                                                                            AdapterView<?> parent,
                                                                            final View view,
                                                                            int position,
                                                                            long id) {
                                                                        if (inEditMode) {
                                                                            if (adapter != null) {
                                                                                adapter.toggleSelection(position
                                                                                        - 1);
                                                                                adapter.notifyDataSetChanged();
                                                                                refreshSelectionUi();
                                                                            }
                                                                        } else {
                                                                            messages
                                                                                    .get(position - 1)
                                                                                    .getIs_read();
                                                                            switch (messageType) {
                                                                                case 1:
                                                                                    QuestionMessageBean questionMessage = (QuestionMessageBean) messages
                                                                                            .get(position - 1);
                                                                                    Intent intent = new Intent(
                                                                                            CellMessageList.this,
                                                                                            CellQuestionChatDetail2.class);
                                                                                    intent.putExtra(
                                                                                            "questionId",
                                                                                            questionMessage
                                                                                                    .getExtend_params()
                                                                                                    .getQid());
                                                                                    intent.putExtra("question_type", 0);
                                                                                    if (questionMessage
                                                                                            .getIs_read() == 0) {
                                                                                        intent.putExtra(
                                                                                                "messageId",
                                                                                                questionMessage
                                                                                                        .getId());
                                                                                        intent.putExtra(
                                                                                                "is_read",
                                                                                                1);
                                                                                        questionMessage.setIs_read(1);
                                                                                        view.findViewById(R.id.red)
                                                                                                .setVisibility(View.GONE);
                                                                                    }
                                                                                    startActivity(intent);
                                                                                default:
                                                                                    break;
                                                                            }
                                                                        }
                                                                    }
                                                                });
													} else {
														adapter.notifyDataSetChanged();
													}
													adapter.initStates(result
                                                            .getContent());
													refreshSelectionUi();
                                                    if (messages.size() > 0) {
                                                        dateRange = SelectionUtil.DoublePair
                                                                .of(messages
                                                                        .get(0)
                                                                        .getTimestamp(),
                                                                        messages
                                                                                .get(messages
                                                                                        .size() - 1)
                                                                                .getTimestamp());
                                                    }
												}
											});
									if (result.getResultCode().isSuccess()) {
										if (messages.size() <= 0) {
											rightButton.setVisibility(View.GONE);
										} else {
											rightButton
													.setVisibility(View.VISIBLE);
										}
										if (result.getContent().size() > 0) {
											if (adapter != null) {
												adapter.updateSelectAllState();
											}
										}
									} else {
										if (messages.size() <= 0) {
											rightButton.setVisibility(View.GONE);
										}
									}
								}
							});
						}
					});
		}
	}

    private MessageObserver messageListener = new MessageObserver() {
    };

}
