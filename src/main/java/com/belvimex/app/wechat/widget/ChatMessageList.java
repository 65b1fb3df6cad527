package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.adapter.MessageAdapter;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.CustomChatRowProvider;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: a pull-to-refresh list of chat rows over the messages it holds.
 */
public class ChatMessageList extends RelativeLayout {

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /** True when the tap is handled here and the row does nothing more. */
        boolean onBubbleClick(EMMessage message, int needUpdate);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(EMMessage message);
    }

    private final PullToRefreshListView pullToRefreshListView;
    private final ListView listView;
    /**
     * The adapter is built over this list, and getMessages hands out this same object.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter messageAdapter;

    public ChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_message_list, this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();
    }

    /** Sets the list's adapter, with the custom rows of the provider if one is given. */
    public void init(CustomChatRowProvider customChatRowProvider) {
        messageAdapter = new MessageAdapter(getContext(), listView, messages);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        listView.setAdapter(messageAdapter);
    }

    public ListView getListView() {
        return listView;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    public List<EMMessage> getMessages() {
        return messages;
    }

    /** Adds the messages the list doesn't hold yet. */
    public void addMessages(List<EMMessage> newMessages) {
        // Nothing is redrawn here; call one of the refresh methods afterwards.
        EMMessage.getUnion(messages, newMessages);
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        // Only valid after init, because messageAdapter is null until then.
        messageAdapter.setItemClickListener(listener);
    }

    public void refresh() {
        messageAdapter.refresh();
    }

    public void refreshSelectLast() {
        messageAdapter.refreshSelectLast();
    }

    /** After count older messages went in at the head, keeps the rows shown where they were. */
    public void refreshInFirstVisble(int count) {
        // Null when the list shows no rows; the offset is then 0.
        View first = listView.getChildAt(0);
        // Example: row 3 is first at top -12 px and 10 messages go in at the head. Row 3 is now at
        // position 13, and it is put back at -12.
        messageAdapter.refreshFirstVisible(listView.getFirstVisiblePosition() + count, first == null ? 0 : first.getTop());
    }
}
