/*
 * Shows a themed two-button dialog with the title, message, confirm text and cancel text given to
 * the constructor. The strings are only stored at construction. onCreate inflates the layout,
 * fills and colors the views, and wires both buttons to a handler that calls the listener
 * according to the clicked view's id. Neither button dismisses the dialog here, so the listener
 * must do that itself.
 */
package com.belvimex.xy.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;

public final class ConfirmDialog extends Dialog {
    private boolean cancelHidden;
    private TextView cancelView;
    private String cancelText;
    private TextView confirmView;
    private String confirmText;
    private String content;
    private TextView contentView;
    private Context context;
    private ConfirmListener listener;
    private String title;
    private TextView titleView;

    /**
     * Callbacks for the two buttons. Each one is called on a click only if a listener has been
     * set.
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Reads the listener at click time, so setListener works whether it is called before or after
     * the dialog is shown. With no listener, a click does nothing.
     */
    private final class ButtonClickHandler implements View.OnClickListener {
        private ButtonClickHandler() {
        }

        @Override
        public final void onClick(View v) {
            if (listener != null) {
                int id = v.getId();
                if (id == R.id.confirm) {
                    listener.onConfirm();
                } else if (id == R.id.cancel) {
                    listener.onCancel();
                }
            }
        }
    }

    public ConfirmDialog(Context context, String title, String content, String confirmText, String cancelText) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout root's size attributes are ignored; the window
        // width is set below instead.
        View view = LayoutInflater.from(this.context).inflate(R.layout.common_yesno_dialog, null);
        setContentView(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.contentView = (TextView) view.findViewById(R.id.content);
        this.confirmView = (TextView) view.findViewById(R.id.confirm);
        this.cancelView = (TextView) view.findViewById(R.id.cancel);
        // Only the title and the confirm button take the theme text color; the content and cancel
        // views keep the layout's colors.
        this.titleView.setTextColor(this.context.getResources().getColor(ThemeConfig.getInstance().themeTextColor));
        this.confirmView.setTextColor(this.context.getResources().getColor(ThemeConfig.getInstance().themeTextColor));
        this.titleView.setText(this.title);
        this.contentView.setText(this.content);
        this.confirmView.setText(this.confirmText);
        this.cancelView.setText(this.cancelText);
        this.confirmView.setOnClickListener(new ButtonClickHandler());
        this.cancelView.setOnClickListener(new ButtonClickHandler());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes 90% of the screen width; for example, a 1080px-wide screen gives 972px.
        lp.width = (int) (((double) this.context.getResources().getDisplayMetrics().widthPixels) * 0.9d);
        window.setAttributes(lp);
        if (this.cancelHidden) {
            this.cancelView.setVisibility(View.GONE);
        }
    }
}
