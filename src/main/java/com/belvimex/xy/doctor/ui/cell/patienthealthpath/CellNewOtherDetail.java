package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Other;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 新建自定义项: opens CellModifyOther on a blank item, numbered after the "size" items the path already has, and hands
 * the saved item back as the one-item list "others" with the plan's dates, as the path screens read
 * it. Leaving CellModifyOther without saving leaves the path unchanged.
 */
public class CellNewOtherDetail extends CellXiaojingBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Other item = new Other();
            Intent intent = new Intent(this, CellModifyOther.class);
            intent.putExtra("other", item);
            intent.putExtra("item", getIntent().getIntExtra("size", 0));
            intent.putExtra("otherstarttime", getIntent().getStringExtra("otherstarttime"));
            intent.putExtra("otherendtime", getIntent().getStringExtra("otherendtime"));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("others", new ArrayList<>(Collections.singletonList(data.getSerializableExtra("other"))));
            result.putExtra("otherstarttime", data.getStringExtra("otherstarttime"));
            result.putExtra("otherendtime", data.getStringExtra("otherendtime"));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
