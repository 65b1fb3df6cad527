/*
 * Specializes the shared LoadingDialog with this module's look. The constructor passes the
 * message, the indeterminate flag and the cancel listener through, adding the ConfirmDialog style
 * and the theme's progress drawable. The overrides give the layout and the ids of its message text
 * and progress bar.
 */
package com.belvimex.xy.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;

public final class ProgressDialog2 extends LoadingDialog {
    public ProgressDialog2(Context context, String message, boolean indeterminate, DialogInterface.OnCancelListener cancelListener) {
        super(context, message, indeterminate, cancelListener, R.style.ConfirmDialog, context.getResources().getDrawable(ThemeConfig.getInstance().progressDrawable));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.progress_dialog;
    }

    @Override
    protected final int getMessageViewId() {
        return R.id.common_loadlayout_text;
    }

    @Override
    protected final int getProgressBarId() {
        return R.id.progressBar;
    }
}
