/*
 * Switches between text mode (text box, with send or "+") and voice mode (press-to-speak button).
 * Taps are reported to one ChatPrimaryMenuListener, which ChatInputMenu installs. Emoji arrive
 * from outside through onEmojiconInputEvent and onEmojiconDeleteEvent, which edit the text box at
 * its cursor. Press-to-speak touches are handed to the listener and are not handled here.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.config.ChatUiOptions;
import com.belvimex.app.wechat.util.SmileUtils;

/**
 * The input line: text box and send button, or the press-to-speak button in voice mode, with the
 * emoji and "+" toggles.
 */
public class ChatPrimaryMenu extends LinearLayout implements View.OnClickListener {

    /**
     * Package-private, so only code in this package, such as ChatInputMenu, can install it.
     */
    interface ChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }

    private final EditText editText;
    private final View buttonSetModeVoice;
    private final View buttonSetModeKeyboard;
    private final TextView buttonPressToSpeak;
    private final View buttonMore;
    private final View buttonSend;
    private ChatPrimaryMenuListener listener;
    private VoiceRecorderView voiceRecorderView;

    public ChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_primary_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        buttonPressToSpeak = (TextView) findViewById(R.id.btn_press_to_speak);
        buttonMore = findViewById(R.id.btn_more);
        buttonSend = findViewById(R.id.btn_send);
        // With no configured options, a default ChatUiOptions supplies the max lines and the send
        // button background.
        ChatUiOptions options = ChatUiConfiguration.getInstance().getAudioUiOptions();
        if (options == null) {
            options = new ChatUiOptions();
        }
        editText.setMaxLines(options.getEditMaxNum());
        buttonSend.setBackgroundResource(options.getSendButtonBackground());
        buttonSetModeVoice.setOnClickListener(this);
        buttonSetModeKeyboard.setOnClickListener(this);
        buttonMore.setOnClickListener(this);
        buttonSend.setOnClickListener(this);
        // Every click routes to onClick, which branches on the view id.
        editText.setOnClickListener(this);
        findViewById(R.id.iv_face).setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button stands in for "+" while there is text.
                buttonSend.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                buttonMore.setVisibility(s.length() > 0 ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Without a listener, the touch is not consumed here and falls through to the button's own
        // handling.
        buttonPressToSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    void setChatPrimaryMenuListener(ChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public void setPressToSpeakRecorderView(VoiceRecorderView voiceRecorderView) {
        this.voiceRecorderView = voiceRecorderView;
    }

    public void setButtonText(int resId) {
        buttonPressToSpeak.setText(resId);
    }

    /** Puts an emoji's text in at the cursor, shown as its picture. */
    void onEmojiconInputEvent(CharSequence emojiText) {
        // Inserts at the selection start, so any selected text stays in place rather than being
        // replaced; getSmiledText gives the code its image span so it shows as the picture.
        editText.getText().insert(editText.getSelectionStart(), SmileUtils.getSmiledText(getContext(), emojiText));
    }

    /** Deletes the character or emoji before the cursor. */
    void onEmojiconDeleteEvent() {
        // With the cursor at 0 there is nothing before it, and nothing happens.
        int end = editText.getSelectionStart();
        if (end > 0) {
            String before = editText.getText().subSequence(0, end).toString();
            // Example: with "hi[:D]" and the cursor at 6, the text before ends with ']' and the
            // last '[' is at 2, so 2–6 is removed; with "hi" and the cursor at 2, only index 1
            // goes. The span back to the last '[' is removed whatever lies between.
            int start = before.endsWith("]") && before.lastIndexOf('[') >= 0 ? before.lastIndexOf('[') : end - 1;
            editText.getText().delete(start, end);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            String content = editText.getText().toString();
            // Blank or whitespace-only text is not sent, and nothing is sent without a listener;
            // the text that is sent keeps its spaces, since only the check trims.
            if (content.trim().length() > 0 && listener != null) {
                // The box is cleared before the listener runs, and the TextWatcher then swaps send
                // back for "+".
                editText.setText("");
                listener.onSendBtnClicked(content);
            }
        } else if (id == R.id.btn_set_mode_voice || id == R.id.btn_set_mode_keyboard) {
            // One branch serves both mode buttons: voice mode hides the voice button and the text
            // box and shows the keyboard and press-to-speak buttons, and keyboard mode reverses
            // all four.
            boolean voice = id == R.id.btn_set_mode_voice;
            buttonSetModeVoice.setVisibility(voice ? GONE : VISIBLE);
            buttonSetModeKeyboard.setVisibility(voice ? VISIBLE : GONE);
            buttonPressToSpeak.setVisibility(voice ? VISIBLE : GONE);
            editText.setVisibility(voice ? GONE : VISIBLE);
        } else if (id == R.id.btn_more && listener != null) {
            // Toggle and text box taps are dropped while no listener is set.
            listener.onToggleExtendClicked();
        } else if (id == R.id.iv_face && listener != null) {
            listener.onToggleEmojiconClicked();
        } else if (id == R.id.et_sendmessage && listener != null) {
            listener.onEditTextClicked();
        }
    }
}
