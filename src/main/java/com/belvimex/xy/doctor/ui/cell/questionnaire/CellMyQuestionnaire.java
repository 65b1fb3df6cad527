/*
 * Shows the user's questionnaires, lets a long press delete one, and opens the creation screen
 * from the title bar. loadQuestionnaires fetches the list through QuestionnaireManager behind a
 * progress dialog, then on the UI thread shows the list, the no-data view or the refresh view.
 * showQuestionnaires turns each bean into a row model for a SimpleModeAdapter. Rows and
 * questionnaires keep the same order, so a row position picks the bean to delete.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.questionnaire.QuestionnaireManager;
import com.belvimex.xy.doctor.engine.questionnaire.bean.QuestionnaireListBean;
import com.belvimex.xy.doctor.engine.questionnaire.callback.QuestionnaireListCallback;

import java.util.ArrayList;
import java.util.List;

public class CellMyQuestionnaire extends CellXiaojingBase {


	/**
	 * Created on the first showQuestionnaires call together with the long-click listener, then
	 * reused.
	 */
	SimpleModeAdapter adapter;
	ListView listView;
	/**
	 * Row models owned by the adapter; refilled in place rather than replaced.
	 */
	List<RowModel> items = new ArrayList<RowModel>();
	ConfirmDialog deleteDialog;
	/**
	 * The last loaded content; replaced on each load and shrunk by successful deletes.
	 */
	List<QuestionnaireListBean> questionnaires;

	/**
	 * There are three outcomes. Success with content shows the list. Success with null content
	 * shows the no-data view. Failure shows the refresh view and an error toast.
	 */
	final void loadQuestionnaires() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		QuestionnaireManager.getInstance().loadQuestionnaireList(new QuestionnaireListCallback() {
			@Override
			public void onResult(final RequestContentResult<List<QuestionnaireListBean>> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Assigned before the success check, so a failed load also replaces
						// questionnaires with whatever content the result carries.
						questionnaires = result.getContent();
						if (result.getResultCode().isSuccess()) {
							if (questionnaires != null) {
								listView.setVisibility(View.VISIBLE);
								RefreshViews.hideRefresh(CellMyQuestionnaire.this);
								NoDataViews.hideNoData(CellMyQuestionnaire.this);
								showQuestionnaires(questionnaires);
							} else {
								listView.setVisibility(View.GONE);
								RefreshViews.hideRefresh(CellMyQuestionnaire.this);
								NoDataViews.showNoData(CellMyQuestionnaire.this);
							}
						} else {
							listView.setVisibility(View.GONE);
							RefreshViews.showRefresh(CellMyQuestionnaire.this);
							NoDataViews.hideNoData(CellMyQuestionnaire.this);
							showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						// Runs after every branch, so the dialog closes on success, empty and
						// failure alike.
						progressDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Each bean becomes one row with its survey name and creation time, in list order. Later calls
	 * refill items and notify the existing adapter instead of rebuilding it.
	 */
	private void showQuestionnaires(List<QuestionnaireListBean> list) {
		items.clear();
		for (int i = 0; i < list.size(); i++) {
			QuestionnaireListBean bean = list.get(i);
			RowModel item = new RowModel();
			item.setLayoutId(R.layout.item_questionnaire);
			List<ViewItem> viewItems = new ArrayList<ViewItem>();
			TextItem textItem = new TextItem();
			textItem.setViewId(R.id.questionnair_name);
			textItem.setText(bean.getSurvey_name());
			viewItems.add(textItem);
			TextItem textItem1 = new TextItem();
			textItem1.setViewId(R.id.questionnair_time);
			textItem1.setText(bean.getCreate_time());
			viewItems.add(textItem1);
			item.setItems(viewItems);
			items.add(item);
		}
		if (adapter == null) {
			ItemListeners clickListeners = new ItemListeners();
			// a long click asks whether to delete the questionnaire
			clickListeners.setLongClickListener(new ItemListeners.LongClickListener() {
				@Override
				public void onLongClick(View parentView, View view, ViewGroup listView, final int position) {
					// A new dialog is built on every long press, so its listener captures the
					// position just pressed.
					deleteDialog = null;
					deleteDialog = new ConfirmDialog(CellMyQuestionnaire.this,
							"您确定要删除此条调查问卷吗？", "", "确定", "取消");
					deleteDialog.setCancelable(true);
					deleteDialog
							.setListener(new ConfirmDialog.ConfirmListener() {
								@Override
								public void onConfirm() {
									deleteDialog
											.dismiss();
									// The delete request uses the id at the position pressed. On
									// success the same index is removed and the rows are rebuilt
									// from questionnaires. The callback runs list and view changes
									// on the UI thread.
									QuestionnaireManager.getInstance().deleteQuestionnaire(questionnaires.get(position).getSurvey_id(), new ResultCallback(){
										@Override
										public void onResult(final RequestResult result) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(result.getResultCode().isSuccess()){
														questionnaires.remove(position);
														showQuestionnaires(questionnaires);
													}else{
														Toast.makeText(CellMyQuestionnaire.this, "删除失败", Toast.LENGTH_SHORT).show();
													}
												}
											});
										}
									});
								}

								@Override
								public void onCancel() {
									deleteDialog
											.dismiss();
								}
							});
					deleteDialog.show();
				}
			});
			adapter = new SimpleModeAdapter(CellMyQuestionnaire.this, items, clickListeners);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_questionnaire);
		TitleBarHelper.setupTitleWithRightText(this, "我的调查问卷", "新建问卷",
				new TitleBarCallback() {
					@Override
					protected void onRightClick() {
						Intent intent = new Intent(CellMyQuestionnaire.this,
								CellCreateQuestionnaire.class);
						startActivity(intent);
					}
					@Override
					protected void onBackClick(Activity activity) {
						activity.finish();
					}
				});
		// Tapping the refresh view reruns the same load.
		RefreshViews.setRefreshClickListener(this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadQuestionnaires();
					}
				});
		// The no-data view is configured with null title arguments before the first load decides
		// which view to show.
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		listView = (ListView)findViewById(R.id.questionnaire_list);
		// Loading runs here and from the refresh view only; onResume just calls super, so
		// returning from the creation screen does not reload the list.
		loadQuestionnaires();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
