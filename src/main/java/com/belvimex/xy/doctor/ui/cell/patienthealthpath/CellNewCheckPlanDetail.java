package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 新建检查计划项: opens CellModifyCheckPlanDetail on a blank item, numbered after the "size" items the path already has, and hands
 * the saved item back as the one-item list "checkPlans" with the plan's dates, as the path screens read
 * it. Leaving CellModifyCheckPlanDetail without saving leaves the path unchanged.
 */
public class CellNewCheckPlanDetail extends CellXiaojingBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CheckPlan item = new CheckPlan();
            Intent intent = new Intent(this, CellModifyCheckPlanDetail.class);
            intent.putExtra("checkPlan", item);
            intent.putExtra("item", getIntent().getIntExtra("size", 0));
            intent.putExtra("checkstarttime", getIntent().getStringExtra("checkstarttime"));
            intent.putExtra("checkendtime", getIntent().getStringExtra("checkendtime"));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("checkPlans", new ArrayList<>(Collections.singletonList(data.getSerializableExtra("checkPlan"))));
            result.putExtra("checkstarttime", data.getStringExtra("checkstarttime"));
            result.putExtra("checkendtime", data.getStringExtra("checkendtime"));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
