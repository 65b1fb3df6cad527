package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;

import java.io.Serializable;

/**
 * 修改计划项: one plan item's editor with the plan's start and end dates, as the path screens open
 * it. The item comes and goes under "<itemKey>" with its "item" index and the dates as
 * "<datePrefix>starttime" and "<datePrefix>endtime". Saving needs both dates and what missing()
 * names; the date rows open the date picker, the item's own rows go to editRow.
 */
abstract class CellModifyPlanItem extends CellXiaojingBase implements View.OnClickListener {
    /**
     * itemKey names the item extra in both directions; datePrefix goes before "starttime" and
     * "endtime", e.g. "check" gives "checkstarttime".
     */
    private final String itemKey;
    private final String datePrefix;
    int itemIndex;
    TextView startTimeText, endTimeText;

    CellModifyPlanItem(String itemKey, String datePrefix) {
        this.itemKey = itemKey;
        this.datePrefix = datePrefix;
    }

    /** The item as edited so far. */
    abstract Serializable item();

    /** The toast for what the item still lacks, or null when it can be saved. */
    abstract String missing();

    /** Opens the editor of one of the item's own rows. */
    abstract void editRow(int id);

    /** Shows the layout numbered "label N" with the dates and the save title, and hands the given rows' taps to editRow. */
    final void showPlanItem(int layout, String label, String title, int... rows) {
        setContentView(layout);
        // itemIndex is zero-based and the label shows it plus one, so index 0 reads "检查计划项1".
        itemIndex = getIntent().getIntExtra("item", 0);
        ((TextView) findViewById(R.id.tv_num)).setText(label + (itemIndex + 1));
        startTimeText = (TextView) findViewById(R.id.tv_plan_starttime);
        startTimeText.setText(getIntent().getStringExtra(datePrefix + "starttime"));
        endTimeText = (TextView) findViewById(R.id.tv_plan_endtime);
        endTimeText.setText(getIntent().getStringExtra(datePrefix + "endtime"));
        findViewById(R.id.rl_plan_starttime).setOnClickListener(this);
        findViewById(R.id.rl_plan_endtime).setOnClickListener(this);
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        TitleBarHelper.setupTitleWithRightText(this, title, "保存", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                // The checks run in order and stop at the first gap: start date, end date, then
                // the item's own fields.
                if (startTimeText.getText().toString().equals("")) {
                    showToast("请选择开始时间");
                } else if (endTimeText.getText().toString().equals("")) {
                    showToast("请选择结束时间");
                } else if (missing() != null) {
                    // missing() is called twice here, so it must give the same answer and have no
                    // side effects.
                    showToast(missing());
                } else {
                    Intent intent = new Intent();
                    // The index goes back unchanged so the caller can replace the right item.
                    intent.putExtra(itemKey, item());
                    intent.putExtra("item", itemIndex);
                    intent.putExtra(datePrefix + "starttime", startTimeText.getText().toString());
                    intent.putExtra(datePrefix + "endtime", endTimeText.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            protected void onBackClick(Activity activity) {
                // Back finishes with no result set, so the caller sees a cancel and keeps its
                // item.
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any other registered row belongs to the subclass.
        if (v.getId() != R.id.rl_plan_starttime && v.getId() != R.id.rl_plan_endtime) {
            editRow(v.getId());
            return;
        }
        // The picker opens on the row's current date text, which may be empty.
        final TextView dateText = v.getId() == R.id.rl_plan_starttime ? startTimeText : endTimeText;
        new BirthdayPickerDialog(this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdaySetListener() {
            @Override
            public void onBirthdaySet(String date) {
                dateText.setText(date);
            }
        }, dateText.getText().toString()).show();
    }
}
