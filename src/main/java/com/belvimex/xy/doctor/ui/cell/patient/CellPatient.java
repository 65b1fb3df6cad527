package com.belvimex.xy.doctor.ui.cell.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.telephone.ConnectionListener;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ImageItem.ImageSource;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.ItemListeners.ClickListener;
import com.belvimex.plugin.ui.adapter.ItemListeners.LongClickListener;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog.ConfirmListener;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.AppQueryHelper;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.ListLoadHandler.ListCallback;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.push.PushManager2;
import com.belvimex.xy.doctor.engine.push.listener.PushListener;
import com.belvimex.xy.doctor.engine.push.bean.PushBean;
import com.belvimex.xy.doctor.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.PatientListCallback;
import com.belvimex.xy.doctor.engine.question.bean.PatientBean;
import com.belvimex.xy.doctor.ui.cell.patient.view.DrawableCenterTextView;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellMyGroup;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellMyRehabilitationPath;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.doctor.ui.cell.questionnaire.CellMyQuestionnaire;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CellPatient extends LinearLayout implements OnClickListener {

	Context context;
	private SimpleModeAdapter adapter;
	private List<RowModel> items = new CopyOnWriteArrayList<RowModel>();
	List<PatientBean> patientList = new ArrayList<PatientBean>();
	private DrawableCenterTextView groupButton;          //宣教
	private DrawableCenterTextView recoveryButton;       //康复
	private TextView contactButton;         //随访
	private DrawableCenterTextView investigationButton;     //调查
	
	private PullToRefreshListView listView;

	private AtomicBoolean loading = new AtomicBoolean(false);
	// 通知当前未读，修改顶部数字
	UnreadCountListener countListener;

	public CellPatient(Context context, UnreadCountListener countListener) {
		super(context);
		this.context = context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_patient, this);
		this.countListener = countListener;
		
		PushManager2.getInstance().addListener(pushListener);
		groupButton = (DrawableCenterTextView) findViewById(R.id.grounp);
		recoveryButton = (DrawableCenterTextView) findViewById(R.id.recovery);
		contactButton = (TextView) findViewById(R.id.contact);
		investigationButton = (DrawableCenterTextView) findViewById(R.id.investigation);
		listView = (PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
		listView.setMode(Mode.DISABLED);

		//设置刷新
		final Context parentContext = context;
		NoDataViews.showNoDataWithAction((Activity) context, this, null, null, null);
		RefreshViews.setRefreshClickListener(this, new OnClickListener() {
			public void onClick(View paramAnonymousView) {
				final ProgressDialog2 progressDialog = new ProgressDialog2(parentContext, getResources()
						.getString(R.string.progress_wait), false, new CancelFinishListener(
						(Activity) parentContext));
				progressDialog.show();
				loadData(progressDialog, SelectionUtil.TYPE_FIRST);
			}
		});
		
		phoneStateListener = new ConnectionListener() {

			@Override
			public void onNetworkChanged(int status) {
			}
		};
		TelePhonyManager.getInstance().addListener(phoneStateListener);
		
		groupButton.setOnClickListener(this);
		recoveryButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		investigationButton.setOnClickListener(this);

	}

	private ConnectionListener phoneStateListener;

	final void loadData(final ProgressDialog2 progressDialog, final int dir) {
		QuestionRequests.getInstance().queryPatients(dir, Integer.MAX_VALUE, 0, new PatientListCallback() {

			@Override
			public void onResult(final RequestContentResult<List<PatientBean>> result) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 定义策略
						int mode = dir == SelectionUtil.TYPE_FIRST ? ListLoadHandler.MODE_PREPEND
								: ListLoadHandler.MODE_APPEND;
						ListCallback listener = new ListLoadHandler.ListCallback() {

							@SuppressWarnings("deprecation")
							@Override
							public void onSuccess() {
								if (CheckUtil.isNotEmptyList(patientList)) {
									patientList = result.getContent();
								}

								items.clear();
								int unreadCount = 0;
								// 根据数据列表，构造每一个数据项所需要的 RowModel
								for (int i = 0; i < patientList.size(); i++) {

									PatientBean pb = patientList.get(i);
									RowModel row = new RowModel();
									row.setLayoutId(R.layout.item_patient_consult);
									List<ViewItem> viewList = new ArrayList<ViewItem>();

									TextItem patientTime = new TextItem();
									patientTime.setViewId(R.id.patient_time);
									patientTime.setText(pb.getCreated_time());

									Paint paint = new Paint();
									float duplicateLength = paint.measureText(pb.getCreated_time());
									viewList.add(patientTime);

									TextItem name = new TextItem();
									name.setViewId(R.id.patient_doctor_name);
									name.setText(pb.getPatient_name());
									// 名字最大宽度要减去时间文字的宽度
									name.setMaxWidth(TextLimitUtil.ScreenSize.width
											- DensityUtils.dip2px(context, 80.0f + duplicateLength));
									viewList.add(name);

									if (pb.getAsk_type() == 0) {

										TextItem content = new TextItem();
										content.setViewId(R.id.patient_doctor_content);
										content.setText(pb.getContent());
										viewList.add(content);

									} else {
										TextItem content = new TextItem();
										content.setViewId(R.id.patient_doctor_content);
										String str = "";
										switch (pb.getAsk_type()) {
										// 问题类型 0 ：文本咨询 1 ：语音咨询
										case 1:
											str = "[语音]";
											break;
										case 2:
											str = "[图片]";
											break;
										case 3:
											str = "[病历]";
											break;
										case 4:
											str = "[该版本暂不支持此类型]";
											break;
										case 5:
											str = "[该版本暂不支持此类型]";
											break;
										case 6:
											str = "[该版本暂不支持此类型]";
											break;
										case 7:
											str = "[该版本暂不支持此类型]";
											break;
										}
										content.setText(str);
										viewList.add(content);

									}

									TextItem patient_count = new TextItem();
									patient_count.setViewId(R.id.patient_count);
									if (pb.getCount() == 0) {
										patient_count.setVisibility(View.GONE);
									} else {
										patient_count.setVisibility(View.VISIBLE);
										// 显示消息个数
										patient_count.setText(pb.getCount() + "");
										unreadCount += pb.getCount();
									}
									viewList.add(patient_count);

									ImageItem image = new ImageItem();
									image.setViewId(R.id.patient_imageview);

									if (!StringUtils.isEmpty(pb.getPatient_icon().getImage_url_10())) {
										ImageSource iSource = image.new ImageSource();
										iSource.setUrl(pb.getPatient_icon().getImage_url_10());

										image.setSource(iSource);
									}
									// 可以点击
									image.setClickable(true);
									viewList.add(image);

									AppQueryHelper.addHeaderDivider(viewList, i);
									AppQueryHelper.addFooterDivider(viewList, patientList.size(), i);
									row.setItems(viewList);
									items.add(row);// row

								}

								countListener.onUnreadCountChanged(unreadCount);

								if (adapter == null) {
									ItemListeners itemListeners = new ItemListeners();
									itemListeners.setClickListener(new ClickListener() {

										@Override
										public void onClick(View view, View itemView, final ViewGroup parent,
												int position) {

											PatientBean patientBean = patientList.get(position);

											Intent intent = new Intent(context, CellQuestionChatDetail2.class);
											intent.putExtra("docName", patientBean.getPatient_name());
											intent.putExtra("docId", patientBean.getPatient_id());
											intent.putExtra("question_type", 2);

											context.startActivity(intent);

										}
									});

									itemListeners.setLongClickListener(new LongClickListener() {

										@Override
										public void onLongClick(View view, View itemView, ViewGroup parent,
												final int position) {
											final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定删除该聊天吗？", "", "确定", "取消");
											confirmDialog.setCancelable(true);
											confirmDialog.setListener(new ConfirmListener() {

												@Override
												public void onConfirm() {
													//调 删除的接口
													final ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources()
															.getString(R.string.progress_wait), false, new CancelFinishListener(
																	(Activity) context));
													progressDialog.show();
													
													QuestionRequests.getInstance().deleteQuestionUser(
															patientList.get(position).getPatient_id(), new ResultCallback() {

																@Override
																public void onResult(RequestResult result) {
																	if (result.getResultCode().isSuccess()) {
																		confirmDialog.dismiss();
																		loadData(progressDialog, SelectionUtil.TYPE_FIRST);
																	} else {
																		progressDialog.dismiss();
																	}
																}
															});// 调用删除聊天接口,
												}

												@Override
												public void onCancel() {
													confirmDialog.dismiss();

												}
											});
											confirmDialog.show();
										}
									});

									adapter = new SimpleModeAdapter(context, items, itemListeners);
									listView.setAdapter(adapter);

								} else {
									adapter.notifyDataSetChanged();
								}

							}

							@Override
							protected void onEmpty() {

							}

						};
						ListLoadHandler.handleResult(CellPatient.this, result, patientList, listView, listView, mode,
								progressDialog, listener);
					}
				});

			}
		});

	}

	PushListener pushListener = new PushListener() {

		@Override
		public void onPush(PushBean pushBean) {
			Object params = pushBean.getParams();
			if (params instanceof QuestionPushParam) {
				loadData(null, SelectionUtil.TYPE_FIRST);
			}
		}
	};

	public final void unregisterListeners() {
		TelePhonyManager.getInstance().removeListener(phoneStateListener);
		PushManager2.getInstance().removeListener(pushListener);
	}

	public static interface UnreadCountListener {

		void onUnreadCountChanged(int count);

	}

	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadData(null, SelectionUtil.TYPE_FIRST);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadData(null, SelectionUtil.TYPE_SECOND);
		}
	};

	private void resetState() {
		loading.set(false);
		items.clear();
		patientList.clear();
	}

	public final void refresh() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources()
				.getString(R.string.progress_wait), false, new CancelFinishListener((Activity) context));
		if (loading.compareAndSet(false, true)) {
			progressDialog.show();
			resetState();
			loadData(progressDialog, SelectionUtil.TYPE_FIRST);
		}
	}

	
	/**
	 * 重新加载数据
	 */
	public final void reloadData() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources()
				.getString(R.string.progress_wait), false, new CancelFinishListener((Activity) context));
		progressDialog.show();
		resetState();
		loadData(progressDialog, SelectionUtil.TYPE_FIRST);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		
		//宣教
		case R.id.grounp:
			Intent mygroupIntent = new Intent(context, CellMyGroup.class);
			context.startActivity(mygroupIntent);
			break;

		//康复
        case R.id.recovery:
            Intent myRehabilitationIntent = new Intent(context, CellMyRehabilitationPath.class);
            context.startActivity(myRehabilitationIntent);
			break;

		//随访
		case R.id.contact:
            Intent mypatientIntent = new Intent(context, CellMyPatient.class);
            context.startActivity(mypatientIntent);
			break;

		//调查
		case R.id.investigation:
			context.startActivity(new Intent(context, CellMyQuestionnaire.class));
			break;
		}
	}
}
