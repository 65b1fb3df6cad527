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
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Other;

/**
 * 修改自定义项: a custom plan item's name, treatment (from CellTreatment), cycle and instruction,
 * and the plan's start and end dates. Saving hands back "other", its "item" index and the dates.
 */
public class CellModifyOther extends CellXiaojingBase implements View.OnClickListener {
    Other other;
    int itemIndex;
    TextView startTimeText, endTimeText, nameText, treatmentText, cycleText, instructionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_add_other);
        other = (Other) getIntent().getSerializableExtra("other");
        itemIndex = getIntent().getIntExtra("item", 0);
        ((TextView) findViewById(R.id.tv_num)).setText("自定义项" + (itemIndex + 1));
        startTimeText = (TextView) findViewById(R.id.tv_plan_starttime);
        startTimeText.setText(getIntent().getStringExtra("otherstarttime"));
        endTimeText = (TextView) findViewById(R.id.tv_plan_endtime);
        endTimeText.setText(getIntent().getStringExtra("otherendtime"));
        nameText = (TextView) findViewById(R.id.tv_other_name);
        nameText.setText(other.getName());
        treatmentText = (TextView) findViewById(R.id.tv_other_treatment);
        treatmentText.setText(other.getTreatment());
        cycleText = (TextView) findViewById(R.id.tv_other_cycle);
        cycleText.setText(other.getCycle());
        instructionText = (TextView) findViewById(R.id.tv_other_instruction);
        instructionText.setText(other.getInstruction());
        for (int id : new int[] {R.id.rl_plan_starttime, R.id.rl_plan_endtime, R.id.rl_other_name, R.id.rl_other_treatment,
                R.id.rl_other_cycle, R.id.rl_other_instruction}) {
            findViewById(id).setOnClickListener(this);
        }
        TitleBarHelper.setupTitleWithRightText(this, "自定义项", "保存", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                if (startTimeText.getText().toString().equals("")) {
                    showToast("请选择开始时间");
                } else if (endTimeText.getText().toString().equals("")) {
                    showToast("请选择结束时间");
                } else if (other.getName() == null) {
                    showToast("请补全自定义项名称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("other", other);
                    intent.putExtra("item", itemIndex);
                    intent.putExtra("otherstarttime", startTimeText.getText().toString());
                    intent.putExtra("otherendtime", endTimeText.getText().toString());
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
        int id = v.getId();
        if (id == R.id.rl_plan_starttime || id == R.id.rl_plan_endtime) {
            final TextView dateText = id == R.id.rl_plan_starttime ? startTimeText : endTimeText;
            new BirthdayPickerDialog(this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdaySetListener() {
                @Override
                public void onBirthdaySet(String date) {
                    dateText.setText(date);
                }
            }, dateText.getText().toString()).show();
        } else if (id == R.id.rl_other_treatment) {
            startActivityForResult(new Intent(this, CellTreatment.class), 1);
        } else {
            // Request 0 edits the name, 2 the cycle and 3 the instruction.
            int request = id == R.id.rl_other_name ? 0 : id == R.id.rl_other_cycle ? 2 : 3;
            TextView text = request == 0 ? nameText : request == 2 ? cycleText : instructionText;
            startActivityForResult(new Intent(this, CellUserInfoEdit.class).putExtra("content", text.getText().toString()), request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            other.setTreatment(String.valueOf(data.getCharSequenceExtra("Medicine_name")));
            treatmentText.setText(other.getTreatment());
        } else if (requestCode == 0) {
            other.setName(data.getStringExtra("content"));
            nameText.setText(other.getName());
        } else if (requestCode == 2) {
            other.setCycle(data.getStringExtra("content"));
            cycleText.setText(other.getCycle());
        } else if (requestCode == 3) {
            other.setInstruction(data.getStringExtra("content"));
            instructionText.setText(other.getInstruction());
        }
    }
}
