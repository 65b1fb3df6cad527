/*
 * Adapts the shared ConfirmDialog base to this module's yes/no layout, mapping its title, message
 * and two buttons to view ids in that layout.
 */
package com.belvimex.xy.common.ui.dialog;

import android.content.Context;
import android.view.View;

import com.belvimex.xy.common.R;

public final class YesNoTextViewDialog extends com.belvimex.plugin.ui.dialog.ConfirmDialog {
    public YesNoTextViewDialog(Context context, String title, String message, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, int orientation) {
        // Sends the texts and both click listeners to the base class, together with
        // R.style.Dialog.
        super(context, title, message, positiveText, negativeText, positiveListener, negativeListener, R.style.Dialog);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_yes_or_no_textview;
    }

    @Override
    protected final int getTitleViewId() {
        return R.id.title;
    }

    @Override
    protected final int getMessageViewId() {
        return R.id.contentTip;
    }

    @Override
    protected final int getPositiveButtonId() {
        return R.id.sureBtn;
    }

    @Override
    protected final int getNegativeButtonId() {
        return R.id.cancelBtn;
    }
}
