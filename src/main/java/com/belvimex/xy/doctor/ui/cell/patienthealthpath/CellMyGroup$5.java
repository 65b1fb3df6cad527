package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;

/**
 * A long press asks for confirmation before deleting the group at that row.
 */
final class CellMyGroup$5 implements ItemListeners.LongClickListener {
    final CellMyGroup this$0;

    CellMyGroup$5(CellMyGroup cellMyGroup) {
        this.this$0 = cellMyGroup;
    }

    @Override
    public final void onLongClick(View view, View view2, ViewGroup viewGroup, int i) {
        // Replaces any earlier dialog instance so that the confirm and cancel handlers dismiss the
        // current one.
        this.this$0.confirmDialog = null;
        this.this$0.confirmDialog = new ConfirmDialog(this.this$0, "你确定要删除此项？", "", "确定", "取消");
        this.this$0.confirmDialog.setCancelable(true);
        this.this$0.confirmDialog.setListener(new CellMyGroup$5$1(this, i));
        this.this$0.confirmDialog.show();
    }
}
