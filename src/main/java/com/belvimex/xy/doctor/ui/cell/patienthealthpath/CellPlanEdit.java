/*
 * Edits one line of text within a length window and returns it to the caller. The maximum is
 * enforced while typing by a length filter. The minimum is checked only on save, against the
 * trimmed text. Back closes the screen without setting a result.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;

/**
 * 编辑计划项内容: the text of one row of a plan list ("content", between "min_limit" and
 * "max_limit" characters), handed back as "content" with the row's "position" unchanged.
 */
public class CellPlanEdit extends CellXiaojingBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_user_info_edit);
        // The default is 0, so without min_limit any text, even empty, can be saved.
        final int minLimit = getIntent().getIntExtra("min_limit", 0);
        final EditText contentEdit = (EditText) findViewById(R.id.et_content);
        // Without max_limit the cap is Integer.MAX_VALUE, which in effect means no limit.
        contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(getIntent().getIntExtra("max_limit", Integer.MAX_VALUE))});
        // The text is set after the filter, so a longer initial content is cut to max_limit.
        contentEdit.setText(getIntent().getStringExtra("content"));
        TitleBarHelper.setupTitleWithRightText(this, "编辑", "保存", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                // The text is trimmed before both the check and the reply; with min 2, the input "
                // a " has length 1 and shows the toast.
                String text = contentEdit.getText().toString().trim();
                if (text.length() < minLimit) {
                    showToast("请至少输入" + minLimit + "个字");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("content", text)
                        .putExtra("position", getIntent().getIntExtra("position", 0)));
                finish();
            }

            @Override
            protected void onBackClick(Activity activity) {
                activity.finish();
            }
        });
    }
}
