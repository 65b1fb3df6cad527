package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;

/**
 * 修改检查计划项: the check item (from CellCheckType), its expected result, how often (a count
 * and a unit, 1 天, 2 周, 3 月) and the plan's start and end dates. Saving hands back "checkPlan",
 * its "item" index and the dates, as the path screens read them.
 */
public class CellModifyCheckPlanDetail extends CellXiaojingBase implements View.OnClickListener {
    private static final String[] UNITS = {"", "天", "周", "月"};
    CheckPlan checkPlan;
    int itemIndex;
    TextView startTimeText, endTimeText, nameText, resultText, cycleText, unitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_add_check_plan);
        checkPlan = (CheckPlan) getIntent().getSerializableExtra("checkPlan");
        itemIndex = getIntent().getIntExtra("item", 0);
        ((TextView) findViewById(R.id.tv_num)).setText("检查计划项" + (itemIndex + 1));
        startTimeText = (TextView) findViewById(R.id.tv_plan_starttime);
        startTimeText.setText(getIntent().getStringExtra("checkstarttime"));
        endTimeText = (TextView) findViewById(R.id.tv_plan_endtime);
        endTimeText.setText(getIntent().getStringExtra("checkendtime"));
        nameText = (TextView) findViewById(R.id.tv_check_name);
        nameText.setText(checkPlan.getItem_name());
        resultText = (TextView) findViewById(R.id.tv_result);
        resultText.setText(checkPlan.getRpp_value());
        cycleText = (TextView) findViewById(R.id.tv_check_cycle);
        cycleText.setText(checkPlan.getUse_cycle() == 0 ? "" : String.valueOf(checkPlan.getUse_cycle()));
        unitText = (TextView) findViewById(R.id.tv_cycle_unit);
        unitText.setText(UNITS[checkPlan.getUse_cycle_value() % UNITS.length]);
        for (int id : new int[] {R.id.rl_plan_starttime, R.id.rl_plan_endtime, R.id.rl_check, R.id.rl_result,
                R.id.rl_check_cycle, R.id.rl_cycle_unit}) {
            findViewById(id).setOnClickListener(this);
        }
        TitleBarHelper.setupTitleWithRightText(this, "检查计划", "保存", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                if (startTimeText.getText().toString().equals("")) {
                    showToast("请选择开始时间");
                } else if (endTimeText.getText().toString().equals("")) {
                    showToast("请选择结束时间");
                } else if (checkPlan.getItem_name() == null) {
                    showToast("请补全检查项目");
                } else if (checkPlan.getUse_cycle() == 0 || checkPlan.getUse_cycle_value() == 0) {
                    showToast("请补全周期");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("checkPlan", checkPlan);
                    intent.putExtra("item", itemIndex);
                    intent.putExtra("checkstarttime", startTimeText.getText().toString());
                    intent.putExtra("checkendtime", endTimeText.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            protected void onBackClick(Activity activity) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_plan_starttime:
            case R.id.rl_plan_endtime:
                final TextView dateText = v.getId() == R.id.rl_plan_starttime ? startTimeText : endTimeText;
                new BirthdayPickerDialog(this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdaySetListener() {
                    @Override
                    public void onBirthdaySet(String date) {
                        dateText.setText(date);
                    }
                }, dateText.getText().toString()).show();
                break;
            case R.id.rl_check:
                startActivityForResult(new Intent(this, CellCheckType.class), 0);
                break;
            case R.id.rl_result:
                startActivityForResult(new Intent(this, CellUserInfoEdit.class).putExtra("content", resultText.getText().toString()), 1);
                break;
            case R.id.rl_check_cycle:
                startActivityForResult(new Intent(this, CellUserInfoEdit.class).putExtra("content", cycleText.getText().toString())
                        .putExtra("max_limit", 2).putExtra("input_type", 1), 2);
                break;
            case R.id.rl_cycle_unit:
                checkPlan.setUse_cycle_value(checkPlan.getUse_cycle_value() % 3 + 1);
                unitText.setText(UNITS[checkPlan.getUse_cycle_value()]);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0) {
            checkPlan.setItem_name(data.getStringExtra("checktype_name"));
            checkPlan.setItem_code(data.getStringExtra("id"));
            nameText.setText(checkPlan.getItem_name());
        } else if (requestCode == 1) {
            checkPlan.setRpp_value(data.getStringExtra("content"));
            resultText.setText(checkPlan.getRpp_value());
        } else if (requestCode == 2) {
            String count = data.getStringExtra("content");
            checkPlan.setUse_cycle(count.isEmpty() ? 0 : Integer.parseInt(count));
            cycleText.setText(count);
        }
    }
}
