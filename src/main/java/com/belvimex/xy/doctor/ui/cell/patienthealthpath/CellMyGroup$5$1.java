package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.grounp.manager.GrounpManager;

/**
 * Confirm handler for deletion. It holds the row position captured when the row was long-pressed.
 */
final class CellMyGroup$5$1 implements ConfirmDialog.ConfirmListener {
    final CellMyGroup$5 this$1;
    final int val$position;

    CellMyGroup$5$1(CellMyGroup$5 cellMyGroup$5, int i) {
        this.this$1 = cellMyGroup$5;
        this.val$position = i;
    }

    @Override
    public final void onCancel() {
        this.this$1.this$0.confirmDialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        this.this$1.this$0.confirmDialog.dismiss();
        // The dialog is cancelable; its CancelFinishListener takes the activity, and the delete
        // request still runs.
        ProgressDialog2 progressDialog2 = new ProgressDialog2(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.progress_wait), true,
                new LoadingDialog.CancelFinishListener(this.this$1.this$0));
        progressDialog2.show();
        // The id is read from groups at confirm time, using the position captured at long-click
        // time.
        GrounpManager.getInstance().deleteGroup(this.this$1.this$0.groups.get(this.val$position).getDug_id(),
                new CellMyGroup$5$1$1(this, progressDialog2));
    }
}
