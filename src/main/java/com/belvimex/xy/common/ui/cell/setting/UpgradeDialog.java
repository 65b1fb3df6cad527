/*
 * Shows an upgrade prompt with a title, a text body, and confirm and cancel buttons, themed from
 * ThemeConfig and sized to 90% of the screen width. The constructor stores the texts. onCreate
 * inflates the layout, applies colors and texts, and passes button taps to the UpgradeCallback
 * given through setCallback. The body is filled in only after the first layout pass, when
 * TextWrapListener knows the view's width. It then inserts line breaks so every line fits that
 * width.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;

/**
 *
 * 说明：升级提示框
 *
 */
public final class UpgradeDialog extends Dialog {
    private Context context;
    private String title;
    private String confirmText;
    private boolean hideCancel;
    private String cancelText;
    private String content;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    private ImageView lineImage;
    /**
     * The callback is optional. With none set, both buttons do nothing, and this class itself
     * never dismisses the dialog from a button.
     */
    private UpgradeCallback callback;

    public UpgradeDialog(Context context, String title, String content,
                         String confirmText, String cancelText) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    /**
     * 功能描述：创建Dialog后调用此方法
     */
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final View view = LayoutInflater.from(context).inflate(R.layout.upgrade_dialog,
                null);
        this.setContentView(view);
        lineImage = (ImageView) view.findViewById(R.id.iv_line);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        // The theme's primary color is used for the divider, the title and the cancel text. The
        // confirm button uses the theme's own confirm background.
        lineImage.setBackgroundResource(ThemeConfig.getInstance().primaryResId);
        titleView.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().primaryResId));
        cancelButton.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().primaryResId));
        confirmButton.setBackgroundResource(ThemeConfig.getInstance().confirmBackgroundResId);
        titleView.setText(title);
        // The body text is set in the listener instead of here, because wrapping needs the
        // measured width, which is known only after layout.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new TextWrapListener());
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The dialog is 90% of the screen width, with the fraction truncated: a screen 1080 px
        // wide gives 972 px.
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        }
    }


    private final class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps are only reported to the callback, and dismissing the dialog is left to it.
            if (callback != null) {
                int id = v.getId();
                if (id == R.id.confirm) {
                    callback.onConfirm();
                } else if (id == R.id.cancel) {
                    callback.onCancel();
                }
            }
        }
    }

    /**
     * The listener rewraps the content character by character, so a long line breaks after the
     * last character that fits rather than at a word boundary.
     */
    private final class TextWrapListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // 关闭监听器，防止被死循环调用
            contentView.setText(content);
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            TextView target = contentView;
            String textStr = target.getText().toString();
            TextPaint textPaint = target.getPaint();
            float padding = target.getPaddingLeft() + target.getPaddingRight();
            // The usable width leaves out the left and right padding. A 600 px view with 20 px
            // padding on each side leaves 560.
            float width = target.getWidth() - padding;
            // With no usable width, textStr becomes null and the final check skips the second
            // setText.
            if (width <= 0) {
                textStr = null;
            } else {
                String indent = "";
                float indentWidth = 0.0F;
                String space = "";
                if (!TextUtils.isEmpty(indent)) {
                    float indentTextWidth = textPaint.measureText(indent);
                    if (indentTextWidth < width) {
                        while (true) {
                            indentWidth = textPaint.measureText(space);
                            if (!(indentWidth < indentTextWidth))
                                break;
                            space += " ";
                        }
                    }
                }
                // Carriage returns are removed and each source line is handled on its own. Note
                // that split discards trailing empty strings.
                String lines[] = textStr.replaceAll("\r", "").split("\n");
                StringBuilder sb = new StringBuilder();
                for (String line : lines) {
                    // 没有显示不下
                    if (textPaint.measureText(line) <= width) {
                        sb.append(line);
                    } else {
                        float lineWidth = 0;
                        // 显示不下换行
                        for (int i = 0; i != line.length(); ++i) {
                            char c = line.charAt(i);
                            // A lineWidth near zero past the first character marks the start of a
                            // continuation line, which is where the indent prefix goes.
                            if (lineWidth < 0.1F && i != 0) {
                                sb.append(space);
                                lineWidth += indentWidth;
                            }
                            lineWidth += textPaint.measureText(String.valueOf(c));
                            if (lineWidth <= width) {
                                sb.append(c);
                            } else {
                                sb.append("\n");
                                lineWidth = 0;
                                // Stepping i back retries the same character on the new line. With
                                // a width of 100 and 30 px characters, three fit at 90. The fourth
                                // reaches 120, so a newline is added and that character starts the
                                // next line at 30.
                                --i;
                            }
                        }
                    }
                    // Every source line ends with a newline here, including the last one.
                    sb.append("\n");
                }
                // 去掉最后的换行，是原来没有的换行
                if (!textStr.endsWith("\n"))
                    sb.deleteCharAt(sb.length() - 1);
                textStr = sb.toString();
            }
            // An empty result leaves in place the raw content that was shown earlier.
            if (!TextUtils.isEmpty(textStr))
                contentView.setText(textStr);
        }
    }

    /**
     * Confirm and cancel taps are reported here, and implementations decide whether to dismiss the
     * dialog.
     */
    public interface UpgradeCallback {
        void onConfirm();

        void onCancel();
    }


}
