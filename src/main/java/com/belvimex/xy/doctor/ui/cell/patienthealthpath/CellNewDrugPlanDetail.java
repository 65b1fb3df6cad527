package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DrugPlan;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 新建用药计划项: opens CellModifyDrugPlanDetail on a blank item, numbered after the "size" items the path already has, and hands
 * the saved item back as the one-item list "drugPlans" with the plan's dates, as the path screens read
 * it. Leaving CellModifyDrugPlanDetail without saving leaves the path unchanged.
 */
public class CellNewDrugPlanDetail extends CellXiaojingBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DrugPlan item = new DrugPlan();
            // The item editor reads the start date of a blank plan as empty text.
            item.setStart_time("");
            Intent intent = new Intent(this, CellModifyDrugPlanDetail.class);
            intent.putExtra("drugPlan", item);
            intent.putExtra("item", getIntent().getIntExtra("size", 0));
            intent.putExtra("drugstarttime", getIntent().getStringExtra("drugstarttime"));
            intent.putExtra("drugendtime", getIntent().getStringExtra("drugendtime"));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("drugPlans", new ArrayList<>(Collections.singletonList(data.getSerializableExtra("drugPlan"))));
            result.putExtra("drugstarttime", data.getStringExtra("drugstarttime"));
            result.putExtra("drugendtime", data.getStringExtra("drugendtime"));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
