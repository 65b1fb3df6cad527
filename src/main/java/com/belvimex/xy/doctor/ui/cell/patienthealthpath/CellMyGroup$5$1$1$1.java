package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;

/**
 * Applies the delete result on the UI thread and always dismisses the progress dialog, on success
 * or failure.
 */
final class CellMyGroup$5$1$1$1 implements Runnable {
    final CellMyGroup$5$1$1 this$3;
    final RequestContentResult val$result;

    CellMyGroup$5$1$1$1(CellMyGroup$5$1$1 cellMyGroup$5$1$1, RequestContentResult requestContentResult) {
        this.this$3 = cellMyGroup$5$1$1;
        this.val$result = requestContentResult;
    }

    @Override
    public final void run() {
        if (this.val$result.getResultCode().isSuccess()) {
            // Removes by the position captured at long-click time. If groups changed while the
            // request was in flight, a different entry may be removed, or the lookup may throw.
            this.this$3.this$2.this$1.this$0.groups.remove(this.this$3.this$2.this$1.this$0.groups.get(this.this$3.this$2.val$position));
            this.this$3.this$2.this$1.this$0.buildAdapter();
        } else {
            PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(this.val$result));
        }
        this.this$3.val$progressDialog.dismiss();
    }
}
