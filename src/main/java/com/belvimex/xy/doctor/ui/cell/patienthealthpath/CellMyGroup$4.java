package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.ui.adapter.ItemListeners;

import java.io.Serializable;

/**
 * Row tap handler. The row position indexes groups directly, which relies on buildAdapter keeping
 * rows in the same order as groups.
 */
final class CellMyGroup$4 implements ItemListeners.ClickListener {
    final CellMyGroup this$0;

    CellMyGroup$4(CellMyGroup cellMyGroup) {
        this.this$0 = cellMyGroup;
    }

    @Override
    public final void onClick(View view, View view2, ViewGroup viewGroup, int i) {
        Intent intent = new Intent();
        // In pick mode (type 3), the screen returns the chosen group's name and id with RESULT_OK
        // (-1) and finishes.
        if (this.this$0.type == 3) {
            intent.setClass(this.this$0, CellAddNewPathDetail.class);
            intent.putExtra("groupname", this.this$0.groups.get(i).getDug_name());
            intent.putExtra("groupid", this.this$0.groups.get(i).getDug_id());
            this.this$0.setResult(-1, intent);
            this.this$0.finish();
            return;
        }
        intent.setClass(this.this$0, CellModifyGroup.class);
        Bundle bundle = new Bundle();
        // The bean is cast to Serializable; this throws ClassCastException if GrounpPatientBean
        // does not implement it.
        bundle.putSerializable("group", (Serializable) this.this$0.groups.get(i));
        intent.putExtra("position", i);
        intent.putExtras(bundle);
        // Request code 2 makes onActivityResult clear the list and reload it.
        this.this$0.startActivityForResult(intent, 2);
    }
}
