/*
 * Gives ProgressViewDialogBase this module's layout, message view and progress bar ids, along with
 * the theme's progress drawable.
 */
package com.belvimex.xy.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.belvimex.plugin.ui.dialog.ProgressViewDialogBase;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;

public class ProgressViewDialog extends ProgressViewDialogBase {
    /**
     * The (Context, AttributeSet) form is the one used when inflating from XML. After the base
     * constructor runs, it sets the theme drawable and a default wait message.
     */
    public ProgressViewDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminateDrawable2(getResources().getDrawable(ThemeConfig.getInstance().progressDrawable));
        setMessage(getResources().getString(R.string.progress_wait));
    }

    /**
     * Programmatic form: the caller's message and the theme drawable go straight to the base
     * constructor.
     */
    public ProgressViewDialog(Context context, String message) {
        super(context, message, context.getResources().getDrawable(ThemeConfig.getInstance().progressDrawable));
    }

    @Override
    protected final int getMessageViewId() {
        return R.id.common_loadlayout_text;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.progress_view_dialog;
    }

    @Override
    protected final int getProgressBarId() {
        return R.id.progressBar;
    }
}
