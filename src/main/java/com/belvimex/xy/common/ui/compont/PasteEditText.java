/*
 * An EditText that turns a paste command into a no-op when no clipboard service exists or the
 * clipboard holds no text. Every other context-menu action and every text change goes to EditText
 * unchanged.
 */
package com.belvimex.xy.common.ui.compont;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText {
    /**
     * Each constructor stores the context here. The paste check, however, uses getContext().
     */
    private Context context;

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PasteEditText(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Pure pass-through to EditText.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onTextContextMenuItem(int id) {
        // Ignore paste when the clipboard has no text
        if (id == android.R.id.paste) {
            // "clipboard" is the Context.CLIPBOARD_SERVICE name, cast to the legacy
            // android.text.ClipboardManager, which offers getText.
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService("clipboard");
            if (clip == null) {
                // Returning false reports the item as unhandled and skips the superclass paste.
                return false;
            }
            if (clip.getText() == null) {
                return false;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
