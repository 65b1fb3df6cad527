/*
 * Backs the chat ListView with a list of EMMessage objects, turning each message into a ChatRow
 * view chosen by its type. getView asks createChatRowIfNoOrNotMatch for a row, where an installed
 * CustomChatRowProvider takes precedence over the built-in rows. It then binds the message and
 * click listener to the row. Refresh and scroll requests go through a Handler on the thread that
 * created the adapter, so notifyDataSetChanged and selection changes run in queued order, and the
 * refresh methods skip or drop duplicate pending requests. The list is held by reference, so the
 * caller's later changes show after a refresh.
 */
package com.belvimex.app.wechat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.ChatMessageList;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAlarm;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAlarmException;
import com.belvimex.app.wechat.widget.chatrow.ChatRowCase;
import com.belvimex.app.wechat.widget.chatrow.ChatRowDefault;
import com.belvimex.app.wechat.widget.chatrow.ChatRowExculate;
import com.belvimex.app.wechat.widget.chatrow.ChatRowImage;
import com.belvimex.app.wechat.widget.chatrow.ChatRowText;
import com.belvimex.app.wechat.widget.chatrow.ChatRowVoice;
import com.belvimex.app.wechat.widget.chatrow.CustomChatRowProvider;
import com.belvimex.plugin.engine.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private final static String TAG = "msg";

	// message type
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	/**
	 * These are the values getItemViewType returns; they must stay in 0..10 because
	 * getViewTypeCount reports 11 types.
	 */
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
	private static final int MESSAGE_TYPE_SENT_VOICE = 4;
	private static final int MESSAGE_TYPE_RECV_VOICE = 5;
	private static final int MESSAGE_TYPE_ALARM = 6; // 提醒消息
	private static final int MESSAGE_TYPE_ALARMEXCEPTION = 7; // 询问异常
	private static final int MESSAGE_TYPE_CASE = 8; // 病例
	private static final int MESSAGE_TYPE_EXECULATE = 9; // 续方
	private static final int MESSAGE_TYPE_DEFAULT = 10; // 默认

	// REFRESH the listview
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	// SELECT the last item
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	// SELECT the item
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;
	// SET to first visible
	private static final int HANDLER_MESSAGE_FIRST_VISIBLE = 3;

	private Context context;

	/**
	 * The constructor always replaces this initial list with the caller's list, which may be null;
	 * getCount and getItem treat null as empty.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	private ListView listView;

	/**
	 * The bubble backgrounds are only stored here and handed out through the getters; nothing in
	 * this class applies them.
	 */
	private Drawable myBubbleBg;
	private Drawable otherBuddleBg;

	/**
	 * This is optional; when it is set and returns a row for a message, that row replaces the
	 * built-in type switch.
	 */
	private CustomChatRowProvider customRowProvider;
	private ChatMessageList.MessageListItemClickListener itemClickListener;

	public MessageAdapter(Context context, ListView listView,
			List<EMMessage> messages) {
		this.context = context;
		this.listView = listView;
		this.messages = messages;
	}

	/**
	 * arg1 and arg2 carry the positions: SEEK_TO selects arg1, and FIRST_VISIBLE refreshes and
	 * then places a row using arg1 and arg2.
	 */
	Handler handler = new Handler() {
		private void refreshList() {
			notifyDataSetChanged();
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				if (messages.size() > 0) {
					listView.setSelection(messages.size());
				}
				break;
			case HANDLER_MESSAGE_SEEK_TO:
				int position = message.arg1;
				listView.setSelection(position);
				break;
			case HANDLER_MESSAGE_FIRST_VISIBLE:
				refreshList();
				// With arg1 = 4 and arg2 = 12, item 5 is placed with its top 12 pixels below the
				// list's top.
				listView.setSelectionFromTop(message.arg1 + 1, message.arg2);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Returns the custom row if the provider supplies one; otherwise reuses
	 * the given row when it matches the message type, or creates a new one.
	 */
	protected ChatRow createChatRowIfNoOrNotMatch(Context context,
			ChatRow converView, EMMessage message, int position) {
		// The switch starts from the recycled row, so a type it does not list returns that row
		// unchanged.
		ChatRow chatRow = converView;
		// The provider is called twice for the same message and position, once to test and once to
		// take the row, so it must give the same answer both times.
		if (customRowProvider != null
				&& customRowProvider.getCustomChatRow(message, position, this) != null) {
			chatRow = customRowProvider.getCustomChatRow(message, position,
					this);
		} else {
			// Each case reuses the recycled row only when it is already the matching ChatRow
			// subclass; for example, a ChatRowText handed in for an IMAGE message is replaced by a
			// new ChatRowImage.
			switch (message.getType()) {
			case TXT:
				chatRow = converView instanceof ChatRowText ? converView
						: new ChatRowText(context, message, position,
								MessageAdapter.this);
				break;
			case IMAGE:
				chatRow = converView instanceof ChatRowImage ? converView
						: new ChatRowImage(context, message, position,
								MessageAdapter.this);
				break;
			case VOICE:
				chatRow = converView instanceof ChatRowVoice ? converView
						: new ChatRowVoice(context, message, position,
								MessageAdapter.this);
				break;
			case ALARM:
				chatRow = converView instanceof ChatRowAlarm ? converView
						: new ChatRowAlarm(context, message, position,
								MessageAdapter.this);
				break;
			case ALARMEXCEPTION:
				chatRow = converView instanceof ChatRowAlarmException ? converView
						: new ChatRowAlarmException(context, message, position,
								MessageAdapter.this);
				break;
			case CASE:
				chatRow = converView instanceof ChatRowCase ? converView
						: new ChatRowCase(context, message, position,
								MessageAdapter.this);
				break;
			case EXECULATE:
				chatRow = converView instanceof ChatRowExculate ? converView
						: new ChatRowExculate(context, message, position,
								MessageAdapter.this);
				break;
			case DEFAULT:
				chatRow = converView instanceof ChatRowDefault ? converView
						: new ChatRowDefault(context, message, position,
								MessageAdapter.this);
				break;
			default:
				break;
			}
		}

		return chatRow;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	/**
	 * 根据类型获取消息
	 * 
	 * @param type
	 *            the message type to match
	 * @return the messages of the given type
	 */
	public <T> List<EMMessage> getEmmessageByType(EMMessage.Type type) {
		// Builds a new list in the adapter's order, so changing the result does not touch the
		// adapter; if the emptiness check fails, the result is empty.
		List<EMMessage> ems = new ArrayList<EMMessage>();
		if (CheckUtil.isNotEmptyList(this.messages)) {
			for (EMMessage em : this.messages) {
				if (em.getType().equals(type)) {
					ems.add(em);
				}
			}
		}
		return ems;
	}

	@Override
	public EMMessage getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		return messages != null && position < messages.size() ? messages
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when messages are inserted before it.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Text, image and voice messages each map to two ids, split by direction, while the five
		// notice types get one id each whatever their direction. For example, a received IMAGE
		// gives 3 and a sent one gives 2. A missing message or an unlisted type gives -1, which
		// ListView treats as a view it does not recycle.
		EMMessage message = getItem(position);
		if (message == null) {
			return -1;
		}
		if (message.getType() == EMMessage.Type.TXT) {
			return message.getDirect() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT
					: MESSAGE_TYPE_SENT_TXT;
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			return message.getDirect() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE
					: MESSAGE_TYPE_SENT_IMAGE;

		} else if (message.getType() == EMMessage.Type.VOICE) {
			return message.getDirect() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE
					: MESSAGE_TYPE_SENT_VOICE;
		} else if (message.getType() == EMMessage.Type.ALARM) {// 提醒
			return MESSAGE_TYPE_ALARM;
		} else if (message.getType() == EMMessage.Type.ALARMEXCEPTION) {// 询问
			return MESSAGE_TYPE_ALARMEXCEPTION;
		} else if (message.getType() == EMMessage.Type.CASE) {// 病例
			return MESSAGE_TYPE_CASE;
		} else if (message.getType() == EMMessage.Type.EXECULATE) {// 续方
			return MESSAGE_TYPE_EXECULATE;
		} else if (message.getType() == EMMessage.Type.DEFAULT) {// 默认
			return MESSAGE_TYPE_DEFAULT;
		}

		return -1;// invalid
	}

	public Drawable getMyBubbleBg() {
		return myBubbleBg;
	}

	public Drawable getOtherBuddleBg() {
		return otherBuddleBg;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		// The cast holds because this adapter returns only ChatRow views, so convertView is either
		// null or a ChatRow.
		ChatRow chatRow = (ChatRow) createChatRowIfNoOrNotMatch(context,
				(ChatRow) convertView, message, position);
		// Binding runs on every call, for new and recycled rows alike, so a reused row shows the
		// current message.
		chatRow.setUpView(message, position, itemClickListener);
		// The tag records which message a reused row is currently showing.
		chatRow.setTag(message.getMsgId());
		return chatRow;
	}

	@Override
	public int getViewTypeCount() {
		// This must be one more than the largest id getItemViewType returns; the ids run from 0 to
		// 10.
		return 11;
	}

	public void refresh() {
		// Requests are merged: while a refresh is queued, further calls are dropped, so several
		// calls yield one notifyDataSetChanged.
		if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
			handler.sendMessage(msg);
		}
	}

	public void refreshFirstVisible(int visibleItem, int firstItemTop) {
		// While one request is queued, later calls are ignored along with their arguments, so the
		// first caller's position wins.
		if (!handler.hasMessages(HANDLER_MESSAGE_FIRST_VISIBLE)) {
			Message msg = handler
					.obtainMessage(HANDLER_MESSAGE_FIRST_VISIBLE);
			msg.arg1 = visibleItem;
			msg.arg2 = firstItemTop;
			handler.sendMessage(msg);
		}
	}

	public void refreshSeekTo(int position) {
		// The refresh is sent unconditionally and ahead of the seek; same-thread Handler messages
		// run in send order, so the list updates before the selection moves.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));

		Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	public void refreshSelectLast() {
		// Pending messages are cleared first, so repeated calls restart the delays instead of
		// stacking up. The refresh then runs after 50 ms, and the select runs 50 ms after that,
		// once the list has been updated.
		handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
		handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);

		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 50);
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
	}

	public void setCustomChatRowProvider(CustomChatRowProvider rowProvider) {
		customRowProvider = rowProvider;
	}

	public void setItemClickListener(
			ChatMessageList.MessageListItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setMyBubbleBg(Drawable bg) {
		myBubbleBg = bg;

	}

	public void setOtherBuddleBg(Drawable bg) {
		otherBuddleBg = bg;

	}

}
