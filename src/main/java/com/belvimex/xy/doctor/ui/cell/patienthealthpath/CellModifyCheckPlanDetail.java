/*
 * Edits one CheckPlan in place. onCreate reads the plan from the intent and fills four rows.
 * Tapping a row either opens a sub-editor with its own request code or, for the unit row, steps
 * the unit in place. onActivityResult copies each returned value into the plan and its text view,
 * while the parent class keeps the dates and calls item() and missing() on save. The unit is
 * stored as use_cycle_value and indexes UNITS, where 0 means unset.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;

import java.io.Serializable;

/**
 * 修改检查计划项: the check item (from CellCheckType), its expected result, how often (a count
 * and a unit, 1 天, 2 周, 3 月) and the plan's start and end dates. Saving hands back "checkPlan",
 * its "item" index and the dates, as the path screens read them.
 */
public class CellModifyCheckPlanDetail extends CellModifyPlanItem {
    /**
     * Index 0 is blank, so an unset unit (0) shows nothing; indexes 1 to 3 are day, week and
     * month.
     */
    private static final String[] UNITS = {"", "天", "周", "月"};
    CheckPlan checkPlan;
    TextView nameText, resultText, cycleText, unitText;

    public CellModifyCheckPlanDetail() {
        super("checkPlan", "check");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must pass "checkPlan"; the rows below read from it right away.
        checkPlan = (CheckPlan) getIntent().getSerializableExtra("checkPlan");
        // This sets the layout before the views below are looked up, since findViewById needs it
        // in place.
        showPlanItem(R.layout.cell_add_check_plan, "检查计划项", "检查计划", R.id.rl_check, R.id.rl_result,
                R.id.rl_check_cycle, R.id.rl_cycle_unit);
        nameText = (TextView) findViewById(R.id.tv_check_name);
        nameText.setText(checkPlan.getItem_name());
        resultText = (TextView) findViewById(R.id.tv_result);
        resultText.setText(checkPlan.getRpp_value());
        cycleText = (TextView) findViewById(R.id.tv_check_cycle);
        // A count of 0 means unset, so the row shows blank rather than "0".
        cycleText.setText(checkPlan.getUse_cycle() == 0 ? "" : String.valueOf(checkPlan.getUse_cycle()));
        unitText = (TextView) findViewById(R.id.tv_cycle_unit);
        // The modulo keeps any stored unit inside the array; for example, a stored 5 shows
        // UNITS[1].
        unitText.setText(UNITS[checkPlan.getUse_cycle_value() % UNITS.length]);
    }

    @Override
    Serializable item() {
        return checkPlan;
    }

    @Override
    String missing() {
        // Only a null name counts as missing here.
        if (checkPlan.getItem_name() == null) {
            return "请补全检查项目";
        }
        // Both the count and the unit must be set; for example, count 2 with unit 0 still asks for
        // the cycle.
        return checkPlan.getUse_cycle() == 0 || checkPlan.getUse_cycle_value() == 0 ? "请补全周期" : null;
    }

    @Override
    void editRow(int id) {
        switch (id) {
            case R.id.rl_check:
                // Request 0 picks a check type, which supplies both the name and the code.
                startActivityForResult(new Intent(this, CellCheckType.class), 0);
                break;
            case R.id.rl_result:
                startActivityForResult(new Intent(this, CellUserInfoEdit.class).putExtra("content", resultText.getText().toString()), 1);
                break;
            case R.id.rl_check_cycle:
                // Request 2 edits the count, and max_limit caps the text at 2 characters.
                startActivityForResult(new Intent(this, CellUserInfoEdit.class).putExtra("content", cycleText.getText().toString())
                        .putExtra("max_limit", 2).putExtra("input_type", 1), 2);
                break;
            case R.id.rl_cycle_unit:
                // This steps the unit 1→2→3→1; an unset 0 becomes 1, and an out-of-range 5 becomes
                // 3.
                checkPlan.setUse_cycle_value(checkPlan.getUse_cycle_value() % 3 + 1);
                // No modulo is needed here, because the value is now always 1 to 3.
                unitText.setText(UNITS[checkPlan.getUse_cycle_value()]);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply leaves the plan and the rows untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0) {
            checkPlan.setItem_name(data.getStringExtra("checktype_name"));
            // The type's "id" extra becomes the item code, kept alongside its name.
            checkPlan.setItem_code(data.getStringExtra("id"));
            nameText.setText(checkPlan.getItem_name());
        } else if (requestCode == 1) {
            checkPlan.setRpp_value(data.getStringExtra("content"));
            resultText.setText(checkPlan.getRpp_value());
        } else if (requestCode == 2) {
            String count = data.getStringExtra("content");
            // An emptied field stores 0, which missing() treats as unset; "3" stores 3.
            checkPlan.setUse_cycle(count.isEmpty() ? 0 : Integer.parseInt(count));
            // The row shows the typed text as it came back; for example, "03" shows as "03" while
            // the plan holds 3.
            cycleText.setText(count);
        }
    }
}
