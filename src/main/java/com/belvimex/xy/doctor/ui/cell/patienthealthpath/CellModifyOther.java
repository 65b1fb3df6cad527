/*
 * Edits one Other item in place through the shared plan-item screen. onCreate reads the item from
 * "other" and fills four rows. editRow starts a sub-editor for each row with its own request code,
 * and onActivityResult writes the returned text into the item and its row. Treatment comes from
 * CellTreatment under request 1. Name, cycle and instruction go through the plain text editor
 * under requests 0, 2 and 3.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Other;

import java.io.Serializable;

/**
 * 修改自定义项: a custom plan item's name, treatment (from CellTreatment), cycle and instruction,
 * and the plan's start and end dates. Saving hands back "other", its "item" index and the dates.
 */
public class CellModifyOther extends CellModifyPlanItem {
    Other other;
    TextView nameText, treatmentText, cycleText, instructionText;

    public CellModifyOther() {
        super("other", "other");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must pass "other"; the rows below read from it right away.
        other = (Other) getIntent().getSerializableExtra("other");
        // This sets the layout before the views below are looked up, since findViewById needs it
        // in place.
        showPlanItem(R.layout.cell_add_other, "自定义项", "自定义项", R.id.rl_other_name, R.id.rl_other_treatment,
                R.id.rl_other_cycle, R.id.rl_other_instruction);
        nameText = (TextView) findViewById(R.id.tv_other_name);
        nameText.setText(other.getName());
        treatmentText = (TextView) findViewById(R.id.tv_other_treatment);
        treatmentText.setText(other.getTreatment());
        cycleText = (TextView) findViewById(R.id.tv_other_cycle);
        cycleText.setText(other.getCycle());
        instructionText = (TextView) findViewById(R.id.tv_other_instruction);
        instructionText.setText(other.getInstruction());
    }

    @Override
    Serializable item() {
        return other;
    }

    @Override
    String missing() {
        // Only a null name blocks saving; treatment, cycle and instruction may stay empty.
        return other.getName() == null ? "请补全自定义项名称" : null;
    }

    @Override
    void editRow(int id) {
        // Treatment is chosen on its own screen instead of being typed, and comes back under
        // request 1.
        if (id == R.id.rl_other_treatment) {
            startActivityForResult(new Intent(this, CellTreatment.class), 1);
        } else {
            // Request 0 edits the name, 2 the cycle and 3 the instruction.
            int request = id == R.id.rl_other_name ? 0 : id == R.id.rl_other_cycle ? 2 : 3;
            // The row's current text is passed so the editor opens on it; any row other than name
            // or cycle counts as the instruction.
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
            // String.valueOf turns a missing Medicine_name into the text "null" rather than null.
            other.setTreatment(String.valueOf(data.getCharSequenceExtra("Medicine_name")));
            treatmentText.setText(other.getTreatment());
        } else if (requestCode == 0) {
            // An empty name is accepted here; only a null name fails missing().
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
