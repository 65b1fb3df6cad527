/*
 * Activity that shows one event across three swipeable pages (event, medicine, factory), keeps the
 * tab highlight in step with the pager, and drives sign-up from a title-bar button. onCreate
 * builds the pages and calls loadDetail, which binds the fetched PwEyEvents to every page and
 * picks the title-bar action and status label from the event's state. When sign-up succeeds,
 * loadDetail runs again so that the button and label reflect the new state, and setResult reports
 * the change to the caller. The pages list is shared by the adapter, and its order must match the
 * tab indices.
 */
package com.belvimex.xy.doctor.ui.cell.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.events.EventDispatcher;
import com.belvimex.xy.doctor.engine.events.callback.EventCallback;
import com.belvimex.xy.doctor.engine.events.callback.StringCallback;
import com.belvimex.xy.doctor.engine.events.bean.PwEyEvents;
import com.belvimex.xy.doctor.ui.cell.event.view.ViewEventCompany;
import com.belvimex.xy.doctor.ui.cell.event.view.ViewEventDetail;
import com.belvimex.xy.doctor.ui.cell.event.view.ViewEventProduct;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户活动明细
 * 
 */
@ContentView(R.layout.cell_events_detail)
public class CellEventDetail extends CellXiaojingBase {

	/** 有数据情况下的布局 **/
    @ViewInject(R.id.has_data_layout)
    private View hasDataLayout;
	/** 翻页控件 **/
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;
	/** 左标签文字 **/
	@ViewInject(R.id.tv_event)
	TextView eventText;
	/** 中间标签文字 **/
	@ViewInject(R.id.tv_product)
	TextView productText;
	/** 右标签文字 **/
	@ViewInject(R.id.tv_company)
	TextView companyText;
	/** 左标签icon **/
	@ViewInject(R.id.iv_event)
	ImageView eventIcon;
	/** 中间标签icon **/
	@ViewInject(R.id.iv_product)
	ImageView productIcon;
	/** 右标签 **/
	@ViewInject(R.id.iv_company)
	ImageView companyIcon;
	/** 当前页面 **/
	int currentPage;
	/** 标题状态 **/
	@ViewInject(R.id.tvlabel)
	private TextView statusLabel;
	/** 活动布局 **/
	private ViewEventDetail eventView;
	/** 产品布局 **/
	private ViewEventProduct productView;
	/** 公司布局 **/
	private ViewEventCompany companyView;
	/** 布局 **/
	private LayoutInflater inflater;
	/** 活动数据 **/
	PwEyEvents eventData;
	/** 活动ID **/
	private int eventId;
	/** 报名对话框 **/
	private ConfirmDialog signupDialog;
	/** 是否报名了活动 **/
	private int resultCode;
	/**
	 * 活动详情tab页
	 */
	private final int tabEvent = 0;
	/**
	 * 产品tab页
	 */
	private final int tabProduct = 1;
	/**
	 * 公司tab页
	 */
	private final int tabCompany = 2;

	/**
	 * 页面
	 */
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// 初始化显示标签
		currentPage = tabEvent;
		// Defaults to 0 when the extra is missing; the same id is sent to both queryEvent and
		// queryMedicineStore.
		eventId = getIntent().getIntExtra("eventId", 0);
		// Starts with no right-hand button, so sign-up cannot be tried before the event's state is
		// known.
		showActionButton("");
        // 添加刷新事件
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view reloads the whole detail; it is shown only when no data has
                // loaded yet.
                loadDetail();
            }
        });	

		inflater = LayoutInflater.from(this);
		eventView = new ViewEventDetail(this);
		productView = new ViewEventProduct(this, new ViewEventProduct.SaleClickListener() {
			@Override
			public void onSaleClick() {
				// Before the first successful load eventData is null, so a tap at that point does
				// nothing.
				if (eventData != null) {
					Intent i = new Intent(CellEventDetail.this, CellEventMedicList.class);
					i.putExtra("medicineId", eventData.getMedicine_id());
					i.putExtra("medicineName", eventData.getMedicine().getName());
					startActivity(i);
				}
			}
		});
		companyView = new ViewEventCompany(this);
		// The order of the adds fixes the page indices (event 0, product 1, company 2); submit and
		// onPageSelected both rely on these indices.
		pages.add(eventView);
		pages.add(productView);
		pages.add(companyView);
		// 设置主页面显示当前标签页（索引从0开始）
		viewPager.setCurrentItem(currentPage);
		// The adapter serves the three views from pages; currentPage is tabEvent (0), so the first
		// page is the starting page.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Skips repeat selections. Otherwise all three tabs are reset to black with their
				// icons hidden, and only the selected one is turned blue with its icon shown; for
				// example, swiping from 0 to 2 leaves only companyIcon visible.
				if (currentPage != position) {
					currentPage = position;
					eventIcon.setVisibility(View.GONE);
					eventText.setTextColor(getResources().getColor(R.color.black_text_color));
					productIcon.setVisibility(View.GONE);
					productText.setTextColor(getResources().getColor(R.color.black_text_color));
					companyIcon.setVisibility(View.GONE);
					companyText.setTextColor(getResources().getColor(R.color.black_text_color));

					if (position == 0) {
						eventIcon.setVisibility(View.VISIBLE);
						eventText.setTextColor(getResources().getColor(R.color.text_blue_color));
					} else if (position == 1) {
						productIcon.setVisibility(View.VISIBLE);
						productText.setTextColor(getResources().getColor(R.color.text_blue_color));
					} else if (position == 2) {
						companyIcon.setVisibility(View.VISIBLE);
						companyText.setTextColor(getResources().getColor(R.color.text_blue_color));
					}
				}
			}
		});
		// The first fetch; later fetches come from the retry view and from a successful sign-up.
		loadDetail();
	}

	/**
	 * 通过服务器获取活动详情数据
	 */
	final void loadDetail() {
		// Cancelable wait dialog given a LoadingDialog.CancelFinishListener for this activity; it
		// is dismissed on both the success and the failure path.
		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		// The returned instance is not kept, because queryEvent is called statically.
		EventDispatcher.getInstance();
		EventDispatcher.queryEvent(eventId, new EventCallback() {
			@Override
			public void onResult(final RequestContentResult<PwEyEvents> result) {
				// Posts the view updates to the UI thread, whichever thread delivers the callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On success each page is bound: event details, medicine, and the
						// medicine's factory.
						if (result.getResultCode().isSuccess()) {
							eventData = result.getContent();
							eventView.bindEvent(eventData);
							productView.bindMedicine(eventData.getMedicine());
							companyView.bindFactory(eventData.getMedicine_factory());

							// The order of checks matters: an ended event shows neither the button
							// nor the label, whatever its enrollment. After that, is_enrolled "0"
							// is pending review, "1" is enrolled, "2" is rejected, and any other
							// value gets the 报名 button.
							if (eventData.getDoc_event_statu().equals("end")) {
								// 活动已结束
								showActionButton("");
								statusLabel.setVisibility(View.GONE);
							} else if (eventData.getIs_enrolled().equals("0")) {
								// 待审核
								showActionButton("");
								statusLabel.setVisibility(View.VISIBLE);
								statusLabel.setText("待审核");
							} else if (eventData.getIs_enrolled().equals("1")) {
								// 已报名
								showActionButton("");
								statusLabel.setVisibility(View.GONE);
							} else if (eventData.getIs_enrolled().equals("2")) {
								// 审核未通过
								showActionButton("");
								statusLabel.setVisibility(View.VISIBLE);
								statusLabel.setText("审核未通过");
							} else {
								// 未报名
								showActionButton("报名");
								statusLabel.setVisibility(View.GONE);
							}
	                        // Shows the content and hides the retry view only after a successful
	                        // bind.
	                        hasDataLayout.setVisibility(View.VISIBLE);
	                        RefreshViews.hideRefresh(CellEventDetail.this);
	                        
						} else {
	                        // 如果没有数据，则显示有错误情况下的布局
	                        if(eventData == null){
	                            // A failure with nothing loaded yet swaps the content for the
	                            // retry view. If an earlier load succeeded (for example, the
	                            // reload after sign-up), the old data stays on screen and only the
	                            // toast reports the error.
	                            RefreshViews.showRefresh(CellEventDetail.this);
	                            hasDataLayout.setVisibility(View.GONE);
	                        }else {
	                            RefreshViews.hideRefresh(CellEventDetail.this);
	                        }
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						progressDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * 是否显示添加按钮
	 * 
	 * @param action 标题栏右侧按钮文字，为空时不显示
	 */
	private void showActionButton(String action) {
		// Rebuilds the title bar on every call; the right-click handler captures this call's
		// action text.
		TitleBarHelper.setupTitleWithRightText(this, "活动详情", action, new TitleBarCallback() {
			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}

			@Override
			protected void onRightClick() {
				// Only the 报名 text starts sign-up, so with an empty action the click has no
				// effect.
				if (action.equals("报名")) {
					// A new confirm dialog is created on each click, and the listener reaches it
					// through this field.
					signupDialog = null;
					signupDialog = new ConfirmDialog(CellEventDetail.this, "确定报名参加此活动吗？", "", "确定", "取消");
					signupDialog.setCancelable(true);
					signupDialog.setListener(new ConfirmDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							signupDialog.dismiss();
							// Not cancelable and has no cancel listener, so the user waits for the
							// sign-up reply.
							final ProgressDialog2 progressDialog = new ProgressDialog2(CellEventDetail.this, getResources().getString(R.string.progress_wait), false, null);
							progressDialog.show();
							EventDispatcher.getInstance();
							// Sign-up request for this eventId. A content of "0" means the sign-up
							// awaits review, and any other content means it is accepted.
							EventDispatcher.queryMedicineStore(eventId, new StringCallback() {
								@Override
								public void onResult(final RequestContentResult<String> result) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												if (result.getContent().equals("0")) {
													PluginBaseActivity.showToast("报名成功，等待审核");
												} else {
													PluginBaseActivity.showToast("报名成功");
												}
												// Marks that a sign-up happened. loadDetail
												// refreshes the state so the 报名 button goes away,
												// and setResult passes 1 to the caller.
												resultCode = 1;

												loadDetail();
												setResult(resultCode);
											} else {
												PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
											}
											progressDialog.dismiss();
										}
									});
								}
							});

						}

						@Override
						public void onCancel() {
							signupDialog.dismiss();
						}
					});
					signupDialog.show();
				}
			}
		});
	}

	/** 标签布局的点击事件 **/
	@Event(value = { R.id.rl_event, R.id.rl_product, R.id.rl_company })
	private void submit(View v) {
		// Each tab maps to its page index; setCurrentItem triggers onPageSelected, which moves the
		// highlight.
		switch (v.getId()) {
		case R.id.rl_event:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_product:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_company:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/** 滑动对象初始化 **/
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			// Always 3 here, one per prebuilt page.
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key, so identity comparison is enough.
			return view == object;
		}

		// The views are not destroyed; they stay in pages and are added again when the pager needs
		// them.
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(pages.get(position));
			// Returns the view itself as the key that isViewFromObject matches.
			return pages.get(position);
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is read but not used, so every key goes to the default handling.
		event.getKeyCode();
		return super.onKeyDown(keyCode, event);
	}

}
