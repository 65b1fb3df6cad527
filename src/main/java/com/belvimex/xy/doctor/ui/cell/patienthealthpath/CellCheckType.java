/*
 * Lets the user pick an examination category: categories are fetched from HealthPathManager by
 * keyword and listed, and the typed name is searched on every change. A name can also be entered
 * on CellUserInfoEdit; when it comes back, it becomes the pick as a bean without a code and the
 * list is disabled. The pick lives in the public static selectedIpcate, which onCreate clears on a
 * fresh start and confirm clears after sending. Confirm needs a pick and returns its name, its
 * code and the "position" extra received at start.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.bean.IpcateBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.IpcateCallback;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter.IpcateAdapter;

import java.util.ArrayList;
import java.util.List;

public class CellCheckType extends CellXiaojingBase implements View.OnClickListener {
	
	private RelativeLayout nameLayout;
	EditText nameEdit;
	private ImageView clearButton;
	/**
	 * Only read in the confirm handler to look up a name in checkTypes; stays 0 unless set
	 * elsewhere.
	 */
	int selectedIndex;
	/**
	 * The "position" extra from the caller, defaulting to 0, echoed back unchanged on confirm.
	 */
	int originalPosition;
	/**
	 * Static, so it outlives this activity instance; that is why onCreate and confirm both reset
	 * it.
	 */
	public static IpcateBean selectedIpcate;
	
	private IpcateAdapter adapter;
	private MyListView listView;
	
	List<IpcateBean> checkTypes = new ArrayList<>();

	/**
	 * After the name is edited elsewhere, the text is shown, the list is rebuilt and disabled, and
	 * the pick is replaced by a bean holding the typed name and no code. Confirm then sends that
	 * bean's values.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				String content = "";
				if (data != null)
					content = data.getStringExtra("content");
				nameEdit.setText(content);
				clearButton.setVisibility(View.VISIBLE);
				adapter = new IpcateAdapter(this, this.checkTypes, R.layout.item_drug_list);
				listView.setAdapter(adapter);
				selectedIpcate = new IpcateBean();
				selectedIpcate.setIpcate_name(content);
				listView.setEnabled(false);
			}
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Editing opens CellUserInfoEdit with request code 1 and the current text. Clearing
		// empties the field, which also fires the watcher and a search with an empty keyword.
		case R.id.ll_edit_name: {
			Intent intent = new Intent(this, CellUserInfoEdit.class);
			intent.putExtra("content", nameEdit.getText().toString());
			startActivityForResult(intent, 1);
		}
			break;
		case R.id.img_clear:
			nameEdit.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared only on a fresh start, so a recreated activity keeps the earlier pick.
		if (savedInstanceState == null)
			selectedIpcate = null;
		setContentView(R.layout.cell_check_list);
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		clearButton = (ImageView) findViewById(R.id.img_clear);
		clearButton.setOnClickListener(this);
		nameLayout = (RelativeLayout) findViewById(R.id.ll_edit_name);
		nameLayout.setOnClickListener(this);
		// Right after binding the name field, the soft keyboard is toggled with HIDE_NOT_ALWAYS.
		nameEdit = (EditText) findViewById(R.id.tv_edit_name);
		((InputMethodManager) nameEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
		// Every text change starts a new search with the whole field text, and over-long input is
		// trimmed.
		nameEdit.addTextChangedListener(new CharLimitWatcher());

		listView = (MyListView) findViewById(R.id.lv_check_list);
		TitleBarHelper.setupTitleWithRightText(this, "检查项目", "完成", new TitleBarCallback() {
			@Override
			protected void onRightClick() {
				if (selectedIpcate == null) {
					PluginBaseActivity.showToast("请选择查找到的检查项");
				} else {
					String str1 = selectedIpcate.getIpcate_name();
					// Reads checkTypes at selectedIndex when the list still holds that index;
					// otherwise the name is null.
					String str2 = CellCheckType.this.checkTypes != null
							&& CellCheckType.this.selectedIndex >= 0
							&& CellCheckType.this.selectedIndex < CellCheckType.this.checkTypes.size()
							? CellCheckType.this.checkTypes
							.get(CellCheckType.this.selectedIndex).getIpcate_name() : null;
					Intent intent = new Intent();
					// All three branches send the same extras, finish, then clear the static pick,
					// so the result does not depend on whether the name field is empty.
					if (!CellCheckType.this.nameEdit.getText().toString().equals("") && CellCheckType.selectedIpcate != null) {
						intent.putExtra("checktype_name", selectedIpcate.getIpcate_name());
						intent.putExtra("id", selectedIpcate.getIpcate_code());
						intent.putExtra("position", originalPosition);
						CellCheckType.this.setResult(Activity.RESULT_OK, intent);
						CellCheckType.this.finish();
						CellCheckType.selectedIpcate = null;
					} else if (CellCheckType.this.nameEdit.getText().toString().equals("")) {
						intent.putExtra("checktype_name", selectedIpcate.getIpcate_name());
						intent.putExtra("id", selectedIpcate.getIpcate_code());
						intent.putExtra("position", originalPosition);
						CellCheckType.this.setResult(Activity.RESULT_OK, intent);
						CellCheckType.this.finish();
						CellCheckType.selectedIpcate = null;
					} else {
						intent.putExtra("checktype_name", selectedIpcate.getIpcate_name());
						intent.putExtra("id", selectedIpcate.getIpcate_code());
						intent.putExtra("position", originalPosition);
						CellCheckType.this.setResult(Activity.RESULT_OK, intent);
						CellCheckType.this.finish();
						CellCheckType.selectedIpcate = null;
					}
				}
			}

			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}
		});
		// Initial load with an empty keyword. originalPosition is read afterwards, but it is only
		// used once the user confirms.
		searchCheckTypes("");
		originalPosition = getIntent().getIntExtra("position", 0);
	}

	/**
	 * Each call starts its own request; results are applied on the UI thread in arrival order, so
	 * the last reply to arrive decides the list shown.
	 */
	private void searchCheckTypes(String keyword) {
		HealthPathManager.getInstance().fetchIpcates(keyword,
				new IpcateCallback() {
					public void onResult(
							final RequestContentResult<List<IpcateBean>> result) {
						CellCheckType.this.runOnUiThread(new Runnable() {
							public void run() {
								// On success checkTypes is replaced; on failure the previous list
								// stays and a toast shows the error.
								if (result.getResultCode().isSuccess()) {
									checkTypes = result
											.getContent();
									if (!CheckUtil.isNotEmptyList(CellCheckType.this.checkTypes)) {
										CellCheckType.this.listView.setVisibility(View.GONE);
										NoDataViews.showNoData(CellCheckType.this);
										RefreshViews.hideRefresh(CellCheckType.this);
									} else {
										CellCheckType.this.listView.setVisibility(View.VISIBLE);
										NoDataViews.hideNoData(CellCheckType.this);
										RefreshViews.hideRefresh(CellCheckType.this);
										// Both branches build a new adapter over the new
										// checkTypes, because the field now points at a different
										// list.
										if (adapter == null) {
											adapter = new IpcateAdapter(CellCheckType.this,
													CellCheckType.this.checkTypes,
													R.layout.item_drug_list);
											listView.setAdapter(adapter);
										} else {
											adapter = new IpcateAdapter(CellCheckType.this,
													CellCheckType.this.checkTypes,
													R.layout.item_drug_list);
											listView.setAdapter(adapter);
											adapter.notifyDataSetChanged();
										}
									}
								} else {
									PluginBaseActivity
											.showToast(ErrorMessageHelper
													.getErrorMessage(result));
								}
							}
						});
					}

				});
	}

	/**
	 * Trims the name field back when input grows past ten characters and runs a category search on
	 * every change.
	 */
	final class CharLimitWatcher implements TextWatcher {
		private CharSequence mTemp;
		private int selectionEnd;
		private int selectionStart;
		private final int maxLength = 10;

		CharLimitWatcher() {}

		/**
		 * When the text captured before the change is over 10 characters and the cursor is past the
		 * first character, the character before the cursor is deleted and the cursor restored.
		 */
		public void afterTextChanged(Editable editable) {
			selectionStart = CellCheckType.this.nameEdit.getSelectionStart();
			selectionEnd = CellCheckType.this.nameEdit.getSelectionEnd();
			if (mTemp.length() > 10 && selectionStart > 0) {
				Toast.makeText(CellCheckType.this.getApplicationContext(),"你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
				editable.delete(selectionStart - 1, selectionEnd);
				int j = selectionStart;
				// Both the delete and this setText notify the watchers again, including another
				// search, so this method re-enters before it returns. The cursor is saved in j
				// first so it can be restored afterwards.
				CellCheckType.this.nameEdit.setText(editable);
				CellCheckType.this.nameEdit.setSelection(j);
			}
		}

		public void beforeTextChanged(CharSequence s,
				int start, int count, int after) {
			// Keeps the sequence seen before the edit; afterTextChanged checks its length against
			// 10.
			mTemp = s;
		}

		public void onTextChanged(CharSequence s,
				int start, int before, int count) {
			// Searches with the full current text, including an empty string after clearing.
			CellCheckType.this.searchCheckTypes(s.toString());
		}
	}
}
