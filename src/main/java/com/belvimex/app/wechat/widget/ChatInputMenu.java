/*
 * Ties the primary input line to a container under it that shows either the "+" menu or the emoji
 * grid, one at a time. The constructor only finds the views. init must run before use, because it
 * builds the "+" menu, fills the grid and installs the primary menu's listener. Grid taps go to
 * the primary menu as text to insert or as a delete. Sends and press-to-speak touches pass up to
 * the ChatInputMenuListener.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.adapter.EmojiconGridAdapter;
import com.belvimex.app.wechat.bean.Emojicon;
import com.belvimex.app.wechat.util.SmileUtils;

import java.util.List;

/**
 * The chat's input: the primary menu, and under it, opened by its toggles, the "+" menu or the
 * emoji grid.
 */
public class ChatInputMenu extends LinearLayout {

    /**
     * Callbacks to the screen that hosts the menu; every call site checks for null, so sends and
     * press-to-speak touches are dropped while none is set.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(Emojicon emojicon);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }

    ChatPrimaryMenu chatPrimaryMenu;
    /**
     * Holds both the "+" menu and the emoji grid; its visibility decides whether either one is
     * shown at all.
     */
    private final View extendMenuContainer;
    private final ChatExtendMenu chatExtendMenu;
    private final GridView emojiconGrid;
    private ChatInputMenuListener listener;

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inflation must come before the findViewById calls, because the lookups search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.chat_input_menu, this);
        chatPrimaryMenu = (ChatPrimaryMenu) findViewById(R.id.primary_menu);
        extendMenuContainer = findViewById(R.id.extend_menu_container);
        chatExtendMenu = (ChatExtendMenu) findViewById(R.id.extend_menu);
        emojiconGrid = (GridView) findViewById(R.id.emojicon_grid);
    }

    /** Builds the "+" menu from the registered items and the emoji grid (the default set for null). */
    public void init(List<Emojicon> emojicons) {
        chatExtendMenu.init();
        // A null list falls back to the default set, which ends with the delete key; a caller's
        // own list gets a delete entry only if it carries SmileUtils.DELETE_KEY.
        final List<Emojicon> icons = emojicons != null ? emojicons : SmileUtils.getEmojicons();
        emojiconGrid.setAdapter(new EmojiconGridAdapter(getContext(), 1, icons, Emojicon.Type.NORMAL));
        emojiconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emojicon emojicon = icons.get(position);
                // The position indexes the same list the adapter was given, so grid cells map one
                // to one onto entries.
                if (SmileUtils.DELETE_KEY.equals(emojicon.getEmojiText())) {
                    chatPrimaryMenu.onEmojiconDeleteEvent();
                } else {
                    chatPrimaryMenu.onEmojiconInputEvent(emojicon.getEmojiText());
                }
            }
        });
        chatPrimaryMenu.setChatPrimaryMenuListener(new ChatPrimaryMenu.ChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onToggleExtendClicked() {
                // Example: with the grid open, tapping "+" shows the menu and hides the grid while
                // the container stays open; tapping "+" again closes the container.
                toggle(chatExtendMenu, emojiconGrid);
            }

            @Override
            public void onToggleEmojiconClicked() {
                toggle(emojiconGrid, chatExtendMenu);
            }

            @Override
            public void onEditTextClicked() {
                // Tapping the text box closes the container, so whichever part was open gives way.
                hideExtendMenuContainer();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Returns false when no listener is set, so the touch is not consumed.
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    /** Opens the container on the shown part, or closes it when that part is already open. */
    private void toggle(View shown, View hidden) {
        // Closes only when the container and the requested part are both visible; otherwise the
        // requested part is shown and the other hidden, whatever state the container was in.
        if (extendMenuContainer.getVisibility() == VISIBLE && shown.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
        } else {
            extendMenuContainer.setVisibility(VISIBLE);
            shown.setVisibility(VISIBLE);
            hidden.setVisibility(GONE);
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       ChatExtendMenu.ChatExtendMenuItemClickListener listener) {
        chatExtendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    public void hideExtendMenuContainer() {
        extendMenuContainer.setVisibility(GONE);
    }

    /** False when back only closed the open menu, true when the screen may go back. */
    public boolean onBackPressed() {
        // The back press is consumed only while the container is open, and that press closes it.
        if (extendMenuContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }
}
