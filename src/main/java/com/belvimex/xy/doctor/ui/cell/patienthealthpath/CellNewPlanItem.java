package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 新建计划项: opens the item's editor on a blank item, numbered after the "size" items the path
 * already has, and hands the saved item back as a one-item list with the plan's dates, as the path
 * screens read it. Leaving the editor without saving leaves the path unchanged. The extras are named
 * after the kind: item "<kind>", list "<kind>s" ("others" for "other"), dates "<prefix>starttime" and
 * "<prefix>endtime".
 */
abstract class CellNewPlanItem extends CellXiaojingBase {
    private final Class<?> editor;
    private final String itemKey;
    private final String datePrefix;

    CellNewPlanItem(Class<?> editor, String itemKey, String datePrefix) {
        this.editor = editor;
        this.itemKey = itemKey;
        this.datePrefix = datePrefix;
    }

    /** The blank item the editor starts from. */
    abstract Serializable newItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the editor is already open and its result still
        // arrives here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, editor);
            intent.putExtra(itemKey, newItem());
            // The new item's index is the current count, so it is numbered after the existing
            // ones, e.g. size 2 shows as item 3.
            intent.putExtra("item", getIntent().getIntExtra("size", 0));
            intent.putExtra(datePrefix + "starttime", getIntent().getStringExtra(datePrefix + "starttime"));
            intent.putExtra(datePrefix + "endtime", getIntent().getStringExtra(datePrefix + "endtime"));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            // Put as an ArrayList, which is Serializable; e.g. "checkPlan" comes back as
            // "checkPlans" holding one item.
            result.putExtra(itemKey + "s", new ArrayList<>(Collections.singletonList(data.getSerializableExtra(itemKey))));
            result.putExtra(datePrefix + "starttime", data.getStringExtra(datePrefix + "starttime"));
            result.putExtra(datePrefix + "endtime", data.getStringExtra(datePrefix + "endtime"));
            setResult(RESULT_OK, result);
        }
        // Finishes after a cancel too, with no result set, so the caller sees a cancel.
        finish();
    }
}
