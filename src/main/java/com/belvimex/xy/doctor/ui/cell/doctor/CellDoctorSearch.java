/*
 * Search screen that keeps recent keywords in the "HISTORY" preferences as an int "total" plus
 * keys "history0" to "history{total-1}", most recent first. loadHistory appends the stored
 * keywords to history, rebuilds the rows and binds the adapter once, and saveHistory writes the
 * list back. Submitting a keyword or tapping a history row moves that keyword to the front, saves
 * it, sets the result and finishes. Because loadHistory appends, every caller clears history
 * first.
 */
package com.belvimex.xy.doctor.ui.cell.doctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CellDoctorSearch extends CellXiaojingBase {

	/**
	 * 搜索图标
	 */
	ImageView searchIcon;
	/**
	 * 记录输入
	 */
	EditText searchInput;

	/**
	 * 清除图标
	 */
	ImageView clearIcon;

	/**
	 * 取消搜索
	 */
	private TextView cancelButton;

	/**
	 * 清除历史按钮
	 */
	private TextView clearHistoryButton;
	/**
	 * 历史记录表
	 */
	private ListView historyList;
	/**
	 * 适配
	 */
	private SimpleModeAdapter adapter;
	/**
	 * 数据列表
	 */
	private List<RowModel> items = new ArrayList<>();

	// 搜索保存状态
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * 历史记录
	 */
	List<String> history = new ArrayList<>();

	/**
	 * A missing key reads as the empty string.
	 */
	final void loadHistory() {
		int total = preferences.getInt("total", 0);
		for (int i = 0; i < total; i++) {
			history.add(preferences.getString("history" + i, ""));
		}

		// The local list named items inside the loop hides this field, which is why the row is
		// added through this.items below.
		items.clear();
		for (String item : history) {

			RowModel current = new RowModel();
			current.setLayoutId(R.layout.item_history);
			List<ViewItem> items = new ArrayList<>();

			// 标题
			TextItem info = new TextItem();
			info.setViewId(R.id.tv_history_info);
			info.setText(item);
			items.add(info);

			current.setItems(items);

			this.items.add(current);
		}

		// Created once over this.items; later loads refill that same list and only notify the
		// adapter.
		if (adapter == null) {
			ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new ItemListeners.ClickListener() {

				@Override
				public void onClick(View view, View rootView,
						ViewGroup itemView, int position) {
					Intent intent = new Intent();
					setResult(resultCode, intent);
					// The loop moves the tapped keyword to the front by shifting earlier entries
					// down: tapping c in [a, b, c] gives index 2, then [a, a, b], then [c, a, b].
					String keyword = history.get(position);
					int index = history.indexOf(keyword);
					for (int i = index; i > 0; i--) {
						history.set(i, history.get(i - 1));
					}
					history.set(0, keyword);
					saveHistory();
					finish();
				}
			});
			adapter = new SimpleModeAdapter(this, items, listeners);
			historyList.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();

	}

	/**
	 * Writes total and one key per entry, then commits before returning. Keys left from a longer
	 * old list stay stored but are never read, because loadHistory stops at total.
	 */
	final void saveHistory() {
		editor = preferences.edit();
		editor.putInt("total", history.size());
		for (int i = 0; i < history.size(); i++) {
			editor.putString("history" + i, history.get(i));
		}
		editor.commit();
	}

	int resultCode;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 0 reloads the list from preferences; it is cleared first because loadHistory
		// appends.
		switch (requestCode) {
		case 0:
			history.clear();
			loadHistory();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_doctor_search);

		historyList = (ListView) findViewById(R.id.lv_doctors);

		searchIcon = (ImageView) findViewById(R.id.iv_search);
		searchIcon.setBackgroundResource(R.drawable.search);
		searchInput = (EditText) findViewById(R.id.et_search_info);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		clearIcon.setBackgroundResource(R.drawable.back);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		cancelButton.setTextColor(getResources().getColor(
				R.color.text_blue_color));

		clearHistoryButton = (TextView) findViewById(R.id.tv_clear_history);
		clearHistoryButton.setTextColor(getResources().getColor(
				R.color.text_blue_color));
		clearHistoryButton
				.setBackgroundResource(R.drawable.common_white_button_blue_selector);
		clearHistoryButton.setGravity(Gravity.CENTER);

		searchInput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Enter raises both down and up events, so acting only on ACTION_UP handles each
				// press once; returning false leaves the event to the default handling as well.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						hideKeyboard();
						String keyword = searchInput.getText().toString()
								.trim();
						// Input that is empty after trimming is not saved; the field is cleared
						// and the search icon returns.
						if (keyword.length() > 0) {
							clearIcon.setVisibility(View.VISIBLE);
							searchIcon.setVisibility(View.GONE);
							// 保存当前搜索关键字
							if (!history.contains(keyword)) {
								history.add(0, keyword);
								saveHistory();
							} else {
								int index = history.indexOf(keyword);
								for (int i = index; i > 0; i--) {
									history.set(i, history.get(i - 1));
								}
								history.set(0, keyword);
								saveHistory();
							}
							Intent intent = new Intent();
							setResult(resultCode, intent);
							finish();
						} else {
							searchInput.setText("");
							clearIcon.setVisibility(View.GONE);
							searchIcon.setVisibility(View.VISIBLE);
						}
					}
				}
				return false;
			}
		});

		this.searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Only deleting the last single character counts as emptied: "a" to "" shows the
				// search icon, while any other change, including clearing "abc" at once, shows the
				// clear icon.
				if (before == 1 && s.length() == 0) {
					clearIcon.setVisibility(View.GONE);
					searchIcon.setVisibility(View.VISIBLE);
				} else {
					clearIcon.setVisibility(View.VISIBLE);
					searchIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		this.clearIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two visibility calls come after setText because clearing "abc" makes the
				// watcher show the clear icon, and these lines then override it.
				searchInput.setText("");
				clearIcon.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
			}
		});

		this.cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.clearHistoryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing the editor removes total as well, so loadHistory reads 0 entries and
				// the list empties.
				editor = preferences.edit();
				editor.clear();
				editor.commit();
				history.clear();
				loadHistory();
			}
		});

		// Preferences are fetched before loadHistory, which reads them; the listeners set above
		// use them only on later user events.
		preferences = getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
		loadHistory();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key = event.getKeyCode();
		switch (key) {
		case KeyEvent.KEYCODE_BACK:
			// Back sets the result without an Intent, while the other exits also attach an empty
			// Intent.
			setResult(resultCode);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
