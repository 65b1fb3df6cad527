package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;

/**
 * Hands the delete result to the UI thread, because groups and the adapter are only changed there.
 */
final class CellMyGroup$5$1$1 implements GrounpBaseCallback {
    final CellMyGroup$5$1 this$2;
    final ProgressDialog2 val$progressDialog;

    CellMyGroup$5$1$1(CellMyGroup$5$1 cellMyGroup$5$1, ProgressDialog2 progressDialog2) {
        this.this$2 = cellMyGroup$5$1;
        this.val$progressDialog = progressDialog2;
    }

    @Override
    public final void onResult(RequestContentResult<GrounpBaseBean> requestContentResult) {
        this.this$2.this$1.this$0.runOnUiThread(new CellMyGroup$5$1$1$1(this, requestContentResult));
    }
}
