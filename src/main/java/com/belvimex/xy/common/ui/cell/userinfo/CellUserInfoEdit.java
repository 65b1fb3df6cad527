/*
 * Edits one text value and returns it to the activity that started this one. onCreate reads the
 * limits and start text from the intent and configures the EditText; the title bar's save action
 * checks the minimum length and returns the trimmed text, while back finishes with no result, so
 * the caller sees RESULT_CANCELED.
 */
package com.belvimex.xy.common.ui.cell.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

/**
 * 单项文字编辑：extras "content" is the text to start from, "max_limit" and "min_limit" bound its
 * length, "input_type" 1 takes digits only; saving hands the text back as "content" with RESULT_OK.
 */
public class CellUserInfoEdit extends CellXiaojingBase {
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_user_info_edit);
		final int minLimit = getIntent().getIntExtra("min_limit", 0);
		contentEdit = (EditText) findViewById(R.id.et_content);
		// The length filter caps typed and pasted text at max_limit characters; with no extra the
		// cap is Integer.MAX_VALUE, in effect no cap.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getIntent().getIntExtra("max_limit", Integer.MAX_VALUE)) });
		if (getIntent().getIntExtra("input_type", 0) == 1) {
			// Replaces the whole input type, so only the number class applies.
			contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		String content = getIntent().getStringExtra("content");
		// A missing content extra starts the field empty instead of null.
		contentEdit.setText(content == null ? "" : content);
		TitleBarHelper.setupTitleWithRightText(this, "编辑", "保存", new TitleBarCallback() {
			@Override
			protected void onRightClick() {
				String text = contentEdit.getText().toString().trim();
				// Checks the trimmed length, so spaces don't count: with min_limit 2, " a " has
				// length 1 and shows the toast. With the default 0, any text, even empty, passes.
				if (text.length() < minLimit) {
					showToast("请至少输入" + minLimit + "个字");
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("content", text));
				finish();
			}

			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}
		});
	}
}
