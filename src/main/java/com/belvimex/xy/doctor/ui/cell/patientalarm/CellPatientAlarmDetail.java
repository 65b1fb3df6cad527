/*
 * Shows one alarm's details: a list of advice rows inside a pull-to-refresh scroll view, and a
 * reply button that opens a text-entry dialog. loadAdvice rebuilds three fixed advice rows into
 * the list the adapter shares. It also installs the refresh listener, the refresh labels and the
 * reply click handler. Because a refresh calls loadAdvice again, all three are set once more on
 * every refresh. onClick creates the reply dialog on first use and keeps it. Its submit button
 * closes it only when the text is non-empty and passes the dialog's limit check.
 */
package com.belvimex.xy.doctor.ui.cell.patientalarm;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.view.EditTextDialogFragment;
import com.belvimex.xy.common.ui.helper.InputValidator;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_patient_alarm_detail)
public class CellPatientAlarmDetail extends CellXiaojingBase implements View.OnClickListener {
	@ViewInject(R.id.all)
	PullToRefreshScrollView scrollView;
	@ViewInject(R.id.lv_advice)
	ListView adviceList;
	@ViewInject(R.id.tv_reply)
	TextView replyText;
	SimpleModeAdapter adapter;
	/**
	 * Shared with the adapter, so loadAdvice refills this list in place.
	 */
	List<RowModel> items = new ArrayList<RowModel>();

	private void loadAdvice() {
		// Keeps the count at three per load instead of growing by three on each refresh.
		items.clear();
		for (int i = 0; i < 3; i++) {
			RowModel rowModel = new RowModel();
			rowModel.setLayoutId(R.layout.item_patient_alarm_advice);
			List<ViewItem> item = new ArrayList<ViewItem>();
			TextItem title = new TextItem();
			title.setViewId(R.id.left_title);
			title.setTextColor(getResources().getColor(R.color.text_blue_color));
			// Only the first row is titled 建议; rows one and two are titled 追加建议.
			if (i == 0) {
				title.setText("建议");
			} else {
				title.setText("追加建议");
			}
			item.add(title);
			TextItem content = new TextItem();
			content.setViewId(R.id.right_content);
			content.setText("张三");
			item.add(content);
			rowModel.setItems(item);
			items.add(rowModel);
		}

		if (adapter == null) {
			ItemListeners itemListeners = new ItemListeners();
			itemListeners.setClickListener(new ItemListeners.ClickListener() {

				@Override
				public void onClick(View rowView, View view, ViewGroup parent, int position) {
				}
			});
			adapter = new SimpleModeAdapter(this, items, itemListeners);
			adviceList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Runs on every load, including loads started from a refresh. So the mode, listener,
		// labels and reply click handler below are set again each time.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadAdvice();
				// loadAdvice has returned by now, so the pull indicator can be reset immediately.
				scrollView.onRefreshComplete();
			}
		});
		PullToRefreshHelper.setupLabels(this, scrollView);
		replyText.setOnClickListener(this);
	}

	/**
	 * Created lazily in onClick and reused, so later taps show the same dialog instance.
	 */
	EditTextDialogFragment replyDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reply:
			if (replyDialog == null) {
				// The first button dismisses the dialog and empties its text. The second validates
				// the text before closing.
				replyDialog = new EditTextDialogFragment("建议", new OnClickListener() {
					@Override
					public void onClick(View v) {
						replyDialog.dismiss();
						replyDialog.setContent("");
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Empty text shows a toast and leaves the dialog open.
						if (StringUtils.isEmpty(replyDialog.getContent()))
							PluginBaseActivity.showToast("请输入评论内容");
						else {
							// A zero result closes and clears the dialog. Any other value goes to
							// InputValidator.showInputError with 3, and the dialog stays open.
							final int errorText = replyDialog.getLimitCount();
							if (errorText == 0) {
								replyDialog.dismiss();
								replyDialog.setContent("");
							} else {
								com.belvimex.xy.common.ui.helper.InputValidator
										.showInputError(errorText, 3);
							}
						}

					}
				}, 3, 200);
			}

			// The isShowing check stops a second tap from showing the fragment while it is already
			// displayed.
			if (replyDialog != null && !replyDialog.isShowing())
				replyDialog.show(getFragmentManager(), "custom");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		TitleBarHelper.setupTitleWithRightText(this, "告警详情", null, null);
		// Called after injection, because loadAdvice uses the injected list, scroll view and reply
		// text.
		loadAdvice();
	}

}
