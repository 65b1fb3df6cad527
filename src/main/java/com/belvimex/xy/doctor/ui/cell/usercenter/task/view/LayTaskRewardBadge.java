/*
 * Shows the user's badges in grids of five per row and lets the user claim receivable ones. The
 * constructor inflates the page and wires the refresh view to loadBadges. loadBadges fetches a
 * Badge through TaskDispatcher and, on the UI thread, either rebuilds the received grid and the
 * receivable-then-unreceived grid, or reports the error. Claiming a badge sends a request for its
 * medal id and, on success, reloads everything. The loaded flag is shared by loadBadges, the claim
 * handler and loadBadgesIfNotLoaded; it decides whether a failed load hides the content and
 * whether an outside caller triggers a fetch.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.task.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.task.TaskDispatcher;
import com.belvimex.xy.common.engine.task.bean.Badge;
import com.belvimex.xy.common.engine.task.callback.BadgeCallback;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LayTaskRewardBadge extends LinearLayout {

	/**
	 * Cast to Activity for the dialog listener and for runOnUiThread, so it must be an Activity or
	 * those casts throw ClassCastException.
	 */
	Context context;
	/**
	 * Wraps both grids; it is hidden only when a load fails before any load has succeeded.
	 */
	private View hasDataLayout;
	/**
	 * Receives one inflated row view per five received badges.
	 */
	private LinearLayout receivedLayout;
	/**
	 * Holds rows of receivable badges followed by unreceived ones, which share the last receivable
	 * row if it has free slots.
	 */
	private LinearLayout unreceivedLayout;
	/**
	 * Last successful result; the claim click handlers read medal ids from it at click time, and
	 * it is replaced only on success.
	 */
	Badge badge;

	public LayTaskRewardBadge(Context context) {
		super(context);
		this.context = context;
		// Attaches the inflated layout to this view, so the findViewById calls below search it.
		LayoutInflater.from(this.context).inflate(R.layout.tab_pager_achieve, this, true);
		hasDataLayout = findViewById(R.id.has_data_layout);
		// Tapping the refresh view retries the fetch, with a new progress dialog.
		RefreshViews.setRefreshClickListener(this, new OnClickListener() {
			public void onClick(View v) {
				loadBadges();
			}
		});
		receivedLayout = (LinearLayout) findViewById(R.id.ll_receive);
		unreceivedLayout = (LinearLayout) findViewById(R.id.ll_unreceive);
	}

	/**
	 * Fetches badges and rebuilds all grids on success; each call shows its own progress dialog,
	 * dismissed when the result arrives whatever the outcome.
	 */
	void loadBadges() {
		final ProgressDialog2 loadProgressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener((Activity) context));
		loadProgressDialog.show();
		// The result is handed to runOnUiThread before any view is touched, since views must be
		// changed on the UI thread.
		TaskDispatcher.getInstance().addCallbackTask(new BadgeCallback() {
			public void onBadgeResult(final RequestContentResult<Badge> result) {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (result.getResultCode().isSuccess()) {
							badge = result.getContent();
							loaded = true;
							RefreshViews.gone(LayTaskRewardBadge.this);
							hasDataLayout.setVisibility(VISIBLE);

							// Clearing first makes repeated loads, such as the reload after a
							// claim, rebuild the grids instead of appending duplicate rows.
							receivedLayout.removeAllViews();
							unreceivedLayout.removeAllViews();
							for (int i = 0, size = badge.getReceived().size(); i < size; i++) {

								// A new row is inflated at every fifth badge; e.g. 7 badges create
								// rows at i=0 and i=5, and the second row uses slots 1 and 2.
								if (i % 5 == 0) {
									LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_task_badge_label, null);
									receivedLayout.addView(item);
								}

								// The badge always goes into the last row, which was created on
								// this pass when i%5 is 0 and otherwise holds the earlier badges.
								LinearLayout item = (LinearLayout) receivedLayout.getChildAt(receivedLayout.getChildCount() - 1);
								LinearLayout badgel = null;
								// Slot index i%5 maps 0..4 to ll_badge1..ll_badge5.
								switch (i % 5) {
								case 0:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge1);
									break;
								case 1:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge2);
									break;
								case 2:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge3);
									break;
								case 3:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge4);
									break;
								case 4:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge5);
									break;
								}
								// Only filled slots are made visible here; slots past the last
								// badge in a row keep whatever visibility the row layout gives
								// them.
								badgel.setVisibility(VISIBLE);
								ImageView iv = (ImageView) badgel.findViewById(R.id.iv_icon);
								TextView tv_title = (TextView) badgel.findViewById(R.id.tv_title);
								TextView tv_get = (TextView) badgel.findViewById(R.id.tv_get);
								TextView tv_unget = (TextView) badgel.findViewById(R.id.tv_unget);
								ImageLoader.getInstance().displayImage(badge.getReceived().get(i).getIcon(), iv);
								tv_title.setText(badge.getReceived().get(i).getName());
								// Received badges show neither action label.
								tv_get.setVisibility(View.GONE);
								tv_unget.setVisibility(View.GONE);
							}
							
							// Receivable badges use the same row layout, but with the claim label
							// shown and clickable.
							for (int i = 0, size = badge.getReceiving().size(); i < size; i++) {

								if (i % 5 == 0) {
									LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_task_badge_label, null);
									unreceivedLayout.addView(item);
								}

								LinearLayout item = (LinearLayout) unreceivedLayout.getChildAt(unreceivedLayout.getChildCount() - 1);
								LinearLayout badgel = null;
								switch (i % 5) {
								case 0:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge1);
									break;
								case 1:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge2);
									break;
								case 2:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge3);
									break;
								case 3:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge4);
									break;
								case 4:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge5);
									break;
								}
								badgel.setVisibility(VISIBLE);
								ImageView iv = (ImageView) badgel.findViewById(R.id.iv_icon);
								TextView tv_title = (TextView) badgel.findViewById(R.id.tv_title);
								TextView tv_get = (TextView) badgel.findViewById(R.id.tv_get);
								TextView tv_unget = (TextView) badgel.findViewById(R.id.tv_unget);
								ImageLoader.getInstance().displayImage(badge.getReceiving().get(i).getIcon(), iv);
								tv_title.setText(badge.getReceiving().get(i).getName());
								tv_get.setVisibility(View.VISIBLE);
								tv_unget.setVisibility(View.GONE);
								// Copied into a final local so the click listener can still read
								// this badge's index after the loop has moved on.
								final int position = i;
								tv_get.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Reads from the badge field when clicked, so the index
										// refers to the list from the load that built this row.
										int id = Integer.valueOf(badge.getReceiving().get(position).getMedal_id());
										final ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), false, null);
										progressDialog.show();
										TaskDispatcher.getInstance().addImmediateRequestTask(id, new ResultCallback() {
											
											@Override
											public void onResult(final RequestResult result) {
												((Activity) context).runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														if (result.getResultCode().isSuccess()) {
															PluginBaseActivity.showToast("领取成功");
															// Clearing loaded before reloading means a failed
															// reload hides the grids behind the refresh view
															// instead of leaving the pre-claim state on screen.
															loaded = false;
															loadBadges();
														} else {
															PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
														}
														// Dismissed on both outcomes; on success the reload
														// shows its own dialog.
														progressDialog.dismiss();
													}
												});
											}
										});
									}
								});
							}
							
							// unreceived badges continue the rows started by the receivable ones
							for (int i = 0, size = badge.getUnreceive().size(); i < size; i++) {

								// The receivable count is added to continue the last row: with 7
								// receivable, i=0 gives 7%5=2, so no new row is made and ll_badge3
								// is used; with 0 receivable, i=0 starts a new row.
								if ((badge.getReceiving().size() + i) % 5 == 0) {
									LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_task_badge_label, null);
									unreceivedLayout.addView(item);
								}

								LinearLayout item = (LinearLayout) unreceivedLayout.getChildAt(unreceivedLayout.getChildCount() - 1);
								LinearLayout badgel = null;
								switch ((badge.getReceiving().size() + i) % 5) {
								case 0:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge1);
									break;
								case 1:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge2);
									break;
								case 2:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge3);
									break;
								case 3:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge4);
									break;
								case 4:
									badgel = (LinearLayout) item.findViewById(R.id.ll_badge5);
									break;
								}
								badgel.setVisibility(VISIBLE);
								ImageView iv = (ImageView) badgel.findViewById(R.id.iv_icon);
								TextView tv_title = (TextView) badgel.findViewById(R.id.tv_title);
								TextView tv_get = (TextView) badgel.findViewById(R.id.tv_get);
								TextView tv_unget = (TextView) badgel.findViewById(R.id.tv_unget);
								ImageLoader.getInstance().displayImage(badge.getUnreceive().get(i).getIcon(), iv);
								tv_title.setText(badge.getUnreceive().get(i).getName());
								tv_get.setVisibility(View.GONE);
								tv_unget.setVisibility(View.VISIBLE);
							}

						} else {
							// Before any success, the data area is hidden and the refresh view is
							// offered; after one, the last grids stay visible.
							if (!loaded) {
								RefreshViews.visible(LayTaskRewardBadge.this);
								hasDataLayout.setVisibility(View.GONE);
							} else {
								RefreshViews.gone(LayTaskRewardBadge.this);
							}

							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						loadProgressDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Set true by a successful load and false after a successful claim; read by the failure branch
	 * and by loadBadgesIfNotLoaded.
	 */
	boolean loaded;

	/**
	 * Repeated calls made before a result arrives each start a request, because loaded becomes
	 * true only when a result succeeds.
	 */
	public void loadBadgesIfNotLoaded() {
		if (!loaded) {
			loadBadges();
		}
	}

}
