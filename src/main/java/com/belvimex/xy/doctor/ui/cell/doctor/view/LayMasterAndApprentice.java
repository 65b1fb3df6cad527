/*
 * Shows a pull-to-refresh list of doctors for one relation type and lets the user open a doctor's
 * details or remove the relation. refresh() loads once per reset, guarded by the loading flag.
 * loadDoctors requests page pageIndex, 20 doctors per page, then hands the result and the doctors
 * list to ListLoadHandler on the UI thread. Its success callback rebuilds every row in items from
 * doctors and updates the adapter. Pulling down resets to page 1 and reloads, and pulling up asks
 * for the next page. A confirmed removal resets the list and reloads it.
 */
package com.belvimex.xy.doctor.ui.cell.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.masapp.DoctorTasks;
import com.belvimex.xy.doctor.engine.masapp.callback.ApprenticeListCallback;
import com.belvimex.xy.doctor.engine.masapp.callback.MasterListCallback;
import com.belvimex.xy.doctor.engine.masapp.bean.Doctor;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayMasterAndApprentice extends LinearLayout {

	/**
	 * Rows map to doctors by position, and that position is used to find the uid for detail and
	 * removal. items must therefore stay in the same order and length.
	 */
	private List<Doctor> doctors = new CopyOnWriteArrayList<Doctor>();
	/**
	 * The adapter keeps a reference to this list, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<RowModel> items = new CopyOnWriteArrayList<RowModel>();
	private PullToRefreshListView pullListView;
	private ListView listView;
	private Context context;
	private SimpleModeAdapter adapter;
	/**
	 * Replaced by a new confirm dialog on each tap of a row's remove button.
	 */
	private ConfirmDialog dialog;
	/**
	 * refresh() sets this and only resetLoading clears it, so refresh loads at most once between
	 * resets. Pull gestures and the retry click ignore the flag.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);
	// 0 = masters list, 1 = apprentices list
	private int type = 0;
	/**
	 * The next 1-based page to request. Pull up raises it, onEmpty lowers it back, and reset()
	 * sets it to 1.
	 */
	private int pageIndex = 1;

	/**
	 * context is cast to Activity in many places here, so it must be an Activity.
	 */
	public LayMasterAndApprentice(Context context, int type) {
		super(context);
		this.context = context;
		this.type = type;
		LayoutInflater.from(this.context).inflate(R.layout.cell_pulltorefresh_list, this, true);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv);
		pullListView.getRefreshableView().setDividerHeight(0);

		pullListView.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
		pullListView.setOnRefreshListener(refreshListener);
		// BOTH turns on both pull down (reload) and pull up (next page).
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this.context, pullListView);
		listView = pullListView.getRefreshableView();
		// The empty-state text is chosen by type. Only type 0 gets a button, and a type other than
		// 0 or 1 gets no empty view.
		switch (type) {
			case 0:
				NoDataViews.showNoDataWithButtonText((Activity) this.context, LayMasterAndApprentice.this, "您还没有拜过师", "在医生主页拜师后，你的师傅就会出现在这里了哦！", "去拜师", R.style.blueButtonStyle, R.drawable.common_blue_button_selector, new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				break;
			case 1:
				NoDataViews.showNoDataWithButtonText((Activity) this.context, LayMasterAndApprentice.this, "您还没有徒弟", "其他人拜你为师后，就会出现在这里了哦！", null, 0, 0, null);
				break;
		}
		// The retry click shows its own progress dialog and loads directly, without checking or
		// setting the loading flag.
		RefreshViews.setRefreshClickListener(this, (v) -> {
			ProgressDialog2 dialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener((Activity) context));
			dialog.show();
			loadDoctors(dialog);
		});
	}

	public void refresh() {
		ProgressDialog2 dialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener((Activity) context));
		// compareAndSet lets only the first caller since the last reset go on to load. The dialog
		// built above is just dropped when the call returns here.
		if (!loading.compareAndSet(false, true)) {
			return;
		}
		dialog.show();
		loadDoctors(dialog);
	}

	/**
	 * dialog is null for pull gestures and is passed on to ListLoadHandler. The two cases differ
	 * only in which DoctorTasks call they make. Each result is posted to the UI thread before any
	 * view or list is touched.
	 */
	private void loadDoctors(ProgressDialog2 dialog) {
		switch (type) {
			case 0:
				DoctorTasks.getInstance().getMasterList(pageIndex, 20, new MasterListCallback(){

					@Override
					public void onResult(RequestContentResult<List<Doctor>> result) {
						((Activity) context).runOnUiThread(new Runnable(){
							public void run() {

								ListLoadHandler.handleResultDefault(LayMasterAndApprentice.this, result, doctors, pullListView, pullListView, dialog, new ListLoadHandler.ListCallback(){
									public void onSuccess() {
										// items is rebuilt from the whole doctors list, not just
										// from the latest result.
										items.clear();
										for (Doctor doctor : doctors) {
											RowModel row = new RowModel();
											row.setLayoutId(R.layout.item_doctor_list);
											List<ViewItem> holders = new ArrayList();
											ImageItem headItem = new ImageItem();

											headItem.setViewId(R.id.doctor_head);
											HeadIcon icon = doctor.getIcon();
											headItem.setBackgroundResId(R.drawable.garvaty);
											// A head image URL is set only when the icon exists
											// and its URL is non-empty. Otherwise the default
											// background alone is shown.
											if ((icon != null) && (!TextUtils.isEmpty(icon.getImage_url_10()))) {
												ImageItem.ImageSource source = headItem.new ImageSource();
												source.setUrl(icon.getImage_url_10());
												headItem.setSource(source);
											}
											holders.add(headItem);

											ImageItem lineItem = new ImageItem();
											lineItem.setViewId(R.id.line);
											// Only the first doctor's row shows the line view.
											// indexOf is a linear search, so this costs one scan
											// per row.
											if (doctors.indexOf(doctor) == 0) {
												lineItem.setVisibility(View.VISIBLE);
											} else {
												lineItem.setVisibility(View.GONE);
											}
											holders.add(lineItem);

											TextItem proItem = new TextItem();
											proItem.setViewId(R.id.doctor_professional_ranks);
											proItem.setTextSize(14);
											proItem.setText(doctor.getTitle_name());
											// rankWidth is 135 converted by toPixels plus the
											// title's measured width at size 14. It is then passed
											// to limitWidth, together with the screen width and
											// the name's measured width, to cap the name's width.
											int rankWidth = DensityUtils.toPixels(1, 135) + DensityUtils.measureTextWidth(doctor.getTitle_name(), DensityUtils.toPixels(2, proItem.getTextSize()));
											holders.add(proItem);

											TextItem nameItem = new TextItem();
											nameItem.setViewId(R.id.doctor_name);
											nameItem.setTextSize(16);
											nameItem.setMaxWidth(DensityUtils.limitWidth(TextLimitUtil.ScreenSize.width, DensityUtils.measureTextWidth(doctor.getName(), DensityUtils.toPixels(2, nameItem.getTextSize())), rankWidth));
											nameItem.setText(doctor.getName());
											holders.add(nameItem);

											TextItem hopsItem = new TextItem();
											hopsItem.setViewId(R.id.hospital_tv);
											hopsItem.setText(doctor.getHospital_name());
											holders.add(hopsItem);

											TextItem deptItem = new TextItem();
											deptItem.setViewId(R.id.administrative_tv);
											deptItem.setText(doctor.getDepartment_name());
											holders.add(deptItem);

											TextItem questionItem = new TextItem();
											questionItem.setViewId(R.id.tv_question);
											questionItem.setText("解除关系");
											questionItem.setClickable(true);
											questionItem.setBackgroundResId(R.drawable.common_white_button_blue_selector);
											// 17 is Gravity.CENTER, which combines
											// centre-horizontal (1) and centre-vertical (16).
											questionItem.setCenterGravity(17);
											questionItem.setTextColor(getResources().getColor(R.color.text_blue_color));
											holders.add(questionItem);

											row.setItems(holders);

											items.add(row);
										}
										refreshAdapter();
									};

									// Undoes the pull-up increment so the next pull up asks for
									// the same page again. For example, if page 3 comes back
									// empty, pageIndex returns to 2 and the next pull up requests
									// 3. Page 1 is never lowered.
									protected void onEmpty() {
										if (LayMasterAndApprentice.this.pageIndex != 1) {
											LayMasterAndApprentice.this.pageIndex -= 1;
										}
									};
								});
							}
						});
					}

				});
				break;
			case 1:
				// Builds rows the same way as the masters case above, but from the apprentice list
				// call.
				DoctorTasks.getInstance().getApprenticeList(pageIndex, 20, new ApprenticeListCallback(){

					@Override
					public void onResult(RequestContentResult<List<Doctor>> result) {
						((Activity) context).runOnUiThread(new Runnable(){
							public void run() {

								ListLoadHandler.handleResultDefault(LayMasterAndApprentice.this, result, doctors, pullListView, pullListView, dialog, new ListLoadHandler.ListCallback(){
									public void onSuccess() {
										items.clear();
										for (Doctor doctor : doctors) {
											RowModel row = new RowModel();
											row.setLayoutId(R.layout.item_doctor_list);
											List<ViewItem> holders = new ArrayList();
											ImageItem headItem = new ImageItem();

											headItem.setViewId(R.id.doctor_head);
											HeadIcon icon = doctor.getIcon();
											headItem.setBackgroundResId(R.drawable.garvaty);
											if ((icon != null) && (!TextUtils.isEmpty(icon.getImage_url_10()))) {
												ImageItem.ImageSource source = headItem.new ImageSource();
												source.setUrl(icon.getImage_url_10());
												headItem.setSource(source);
											}
											holders.add(headItem);

											ImageItem lineItem = new ImageItem();
											lineItem.setViewId(R.id.line);
											if (doctors.indexOf(doctor) == 0) {
												lineItem.setVisibility(View.VISIBLE);
											} else {
												lineItem.setVisibility(View.GONE);
											}
											holders.add(lineItem);

											TextItem proItem = new TextItem();
											proItem.setViewId(R.id.doctor_professional_ranks);
											proItem.setTextSize(14);
											proItem.setText(doctor.getTitle_name());
											int rankWidth = DensityUtils.toPixels(1, 135) + DensityUtils.measureTextWidth(doctor.getTitle_name(), DensityUtils.toPixels(2, proItem.getTextSize()));
											holders.add(proItem);

											TextItem nameItem = new TextItem();
											nameItem.setViewId(R.id.doctor_name);
											nameItem.setTextSize(16);
											nameItem.setMaxWidth(DensityUtils.limitWidth(TextLimitUtil.ScreenSize.width, DensityUtils.measureTextWidth(doctor.getName(), DensityUtils.toPixels(2, nameItem.getTextSize())), rankWidth));
											nameItem.setText(doctor.getName());
											holders.add(nameItem);

											TextItem hopsItem = new TextItem();
											hopsItem.setViewId(R.id.hospital_tv);
											hopsItem.setText(doctor.getHospital_name());
											holders.add(hopsItem);

											TextItem deptItem = new TextItem();
											deptItem.setViewId(R.id.administrative_tv);
											deptItem.setText(doctor.getDepartment_name());
											holders.add(deptItem);

											TextItem questionItem = new TextItem();
											questionItem.setViewId(R.id.tv_question);
											questionItem.setText("解除关系");
											questionItem.setClickable(true);
											questionItem.setBackgroundResId(R.drawable.common_white_button_blue_selector);
											questionItem.setCenterGravity(17);
											questionItem.setTextColor(getResources().getColor(R.color.text_blue_color));
											holders.add(questionItem);

											row.setItems(holders);

											items.add(row);
										}
										refreshAdapter();
									};

									protected void onEmpty() {
										if (LayMasterAndApprentice.this.pageIndex != 1) {
											LayMasterAndApprentice.this.pageIndex -= 1;
										}
									};
								});
							}
						});
					}
				});
				break;
		}
	}

	/**
	 * Returns to page 1 and scrolls to the top. It then clears both lists and notifies the
	 * adapter, so the list shows empty before any reload.
	 */
	private void reset() {
		pageIndex = 1;
		listView.setSelection(0);
		doctors.clear();
		items.clear();
		refreshAdapter();
	}

	/**
	 * The first call creates the adapter over items and attaches it. Later calls only notify it,
	 * since it reads the same list.
	 */
	private void refreshAdapter() {
		if (adapter == null) {
			ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new ItemListeners.ClickListener(){

				@Override
				public void onClick(View itemView, View view, ViewGroup parent, int position) {

					// The remove button asks for confirmation; a tap anywhere else on the row
					// opens the doctor's details.
					if (view.getId() == R.id.tv_question) {
						dialog = null;
						dialog = new ConfirmDialog(context, "您确定要解除师徒关系？", "", "确定", "取消");
						dialog.setCancelable(true);
						dialog.setListener(new ConfirmDialog.ConfirmListener() {
							@Override
							public void onConfirm() {
								dialog.dismiss();
								ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), false, null);
								progressDialog.show();
								// Chosen from type. Any type other than 0 or 1 leaves it null.
								String relationType = null;
								switch (type) {
									case 0:
										relationType = "master";
										break;
									case 1:
										relationType = "apprentice";
										break;
								}
								// position is the tapped row, so it indexes doctors only while
								// items still matches doctors.
								DoctorTasks.getInstance().deleteRelation(
										doctors.get(position).getUid(),
										relationType,
										new ResultCallback() {

									@Override
									public void onResult(RequestResult result) {
										((Activity) context).runOnUiThread(new Runnable(){
											public void run() {

												// On success, resetLoading clears the flag and the
												// lists, so the refresh() that follows gets past its
												// guard and reloads from page 1.
												if (result.getResultCode().isSuccess()) {
													PluginBaseActivity.showToast("成功解除关系");
													resetLoading();
													refresh();
												} else {
													PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
												}
												// The progress dialog is dismissed whether or not
												// the removal succeeded.
												progressDialog.dismiss();
											}
										});
									}

								});
							}

							@Override
							public void onCancel() {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else {
						// Uses request code 1; the hosting activity gets the result in its
						// onActivityResult.
						Intent intent = new Intent(context, CellDoctorDetail.class);
						intent.putExtra("doctorId", doctors.get(position).getUid());
						((Activity) context).startActivityForResult(intent, 1);
					}
				}

			});
			this.adapter = new SimpleModeAdapter(this.context, this.items, listeners);
			pullListView.setAdapter(this.adapter);
		} else {
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both gestures load without a progress dialog and leave the loading flag unchanged.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The label is the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			reset();
			loadDoctors(null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Incremented before loading; onEmpty rolls it back if that page has no data.
			pageIndex++;
			loadDoctors(null);
		}
	};

	/**
	 * Clears the guard and empties the list but loads nothing; refresh() has to be called
	 * afterwards to load again.
	 */
	public void resetLoading() {
		loading.set(false);
		reset();
	}

}
