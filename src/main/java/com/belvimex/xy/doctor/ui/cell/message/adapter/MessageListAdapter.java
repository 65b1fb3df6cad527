/*
 * List adapter for message rows with an optional multi-select mode. Three parallel lists are kept
 * aligned by index with the caller's message list: selection states, the holder last used to draw
 * each row, and the messages themselves. initStates must add one state and one placeholder holder
 * per message before rows are drawn or toggled. Selection flips through toggleSelection and
 * selectAll, and the listener hears when the all-selected condition changes. collectSelectedIds
 * turns the flags into message ids, and removeSelected drops those messages and their states
 * together.
 */
package com.belvimex.xy.doctor.ui.cell.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.common.engine.message.bean.MessageBeanBase;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.belvimex.xy.doctor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageListAdapter extends BaseAdapter {

    /**
     * Selection flag for one row: 1 means selected, 0 means not. It starts at 0 from the field
     * initializer, whatever value is passed to the constructor.
     */
    final class ItemState {

        public int selected = 0;

        public ItemState(int initial) {
        }

    };

    public interface MessageSelectionListener {
        public void onAllSelectedChanged(boolean isAllSelected);
    }

    ;
    /**
     * 消息列表
     */
    public List<MessageBeanBase> messages;

    /**
     * 消息列表的每个状态
     */
    private List<ItemState> selectionStates;

    /**
     * Indexed by position; each entry is the ViewHolder that last drew that row. Placeholders
     * added by initStates have null views until getView replaces them, which is why selectAll and
     * setSelectMode check selectIcon for null.
     */
    private List<ViewHolder> holders;

    private int itemLayoutId;

    private LayoutInflater inflater;

    private Context context;

    private boolean selectMode;
    private MessageSelectionListener listener;
    private List<Integer> selectedIds;
    /**
     * Value 1 marks question messages, whose rows show a reply notice built from the patient name
     * instead of the message content.
     */
    private int listType;

    /**
     * States and holders start empty; the caller must run initStates with the same messages before
     * any row is drawn, or getView's holders.set fails on the empty list.
     */
    public MessageListAdapter(Context c, List<MessageBeanBase> array, int id, int type, MessageSelectionListener l) {
        selectionStates = new ArrayList<>();
        holders = new ArrayList<>();
        selectedIds = new ArrayList<>();
        context = c;
        inflater = LayoutInflater.from(context);
        messages = array;

        selectionStates = new ArrayList<>();

        itemLayoutId = R.layout.item_message_list;

        listener = l;
        listType = type;
    }

    /**
     * Counts the unbroken run of selected states from index 0, so the result is true only when
     * every state is selected. For example, [1,1,0] stops at 2, which is below 3, so false is
     * reported. An empty list gives 0, which is not below 0, so true is reported.
     */
    public void updateSelectAllState() {
        int selectedCounter = 0;
        for (int i = 0; i < selectionStates.size(); i++) {
            if (selectionStates.get(i).selected == 1) {
                selectedCounter++;
            } else {
                break;
            }
        }
        if (selectedCounter < selectionStates.size()) {
            listener.onAllSelectedChanged(false);
        } else {
            listener.onAllSelectedChanged(true);
        }

    }

    /**
     * Uses holders.get(position).selectIcon directly, so the position must already have been drawn
     * by getView; a placeholder holder has no icon.
     */
    public void toggleSelection(int position) {
        if ( selectionStates.get(position).selected == 0 ) {
            selectionStates.get(position).selected = 1;
            holders.get(position).selectIcon.setBackgroundResource(R.drawable.chose);
            int selectedCounter = 0;
            for (int i = 0; i < selectionStates.size(); i++) {
                if (selectionStates.get(i).selected == 1) {
                    selectedCounter++;
                } else {
                    break;
                }
            }
            // The listener is told true only when this selection completes the set, and after a
            // deselect only false is reported; other toggles send nothing.
            if (selectedCounter >= selectionStates.size()) {
                listener.onAllSelectedChanged(true);
            }
        } else {
            selectionStates.get(position).selected = 0;
            holders.get(position).selectIcon.setBackgroundResource(R.drawable.common_white_button_shape_normal);
            int selectedCounter = 0;
            for (int i = 0; i < selectionStates.size(); i++) {
                if (selectionStates.get(i).selected == 1) {
                    selectedCounter++;
                } else {
                    break;
                }
            }
            if (selectedCounter < selectionStates.size()) {
                listener.onAllSelectedChanged(false);
            }
        }
    }

    /**
     * 初始化状态信息列表
     */
    public void initStates(List<? extends MessageBeanBase> contentList) {
        // Appends to the existing lists rather than replacing them, so calling it twice for the
        // same messages leaves the lists longer than the messages.
        for (int i = 0; i < contentList.size(); i++) {
            ItemState state = new ItemState(0);
            selectionStates.add(state);
            ViewHolder holder = new ViewHolder();
            holders.add(holder);
        }
    }

    /**
     * Only the flags and icons of rows that have been drawn change here; rows not yet drawn pick
     * up the flags in getView. The listener is not notified.
     */
    public void selectAll(boolean all) {
        for(int i = 0; i < selectionStates.size(); i++) {
            if (all) {
                selectionStates.get(i).selected = 1;
                if (holders.get(i).selectIcon != null) {
                    holders.get(i).selectIcon.setBackgroundResource(R.drawable.chose);
                }
            } else {
                selectionStates.get(i).selected = 0;
                if (holders.get(i).selectIcon != null) {
                    holders.get(i).selectIcon.setBackgroundResource(R.drawable.common_white_button_shape_normal);
                }
            }
        }
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Every entry switches to mode only when mode is one of the three View visibility constants.
     * Any other value leaves visibility as it is, but still clears all selections and resets the
     * icon backgrounds.
     */
    public void setSelectMode(int mode) {
        for (int i = 0; i < selectionStates.size(); i++) {
            selectionStates.get(i).selected = 0;
            if (holders.get(i).selectIcon != null) {
                switch (mode) {
                    case View.VISIBLE:
                        holders.get(i).selectIcon.setVisibility(mode);
                        break;
                    case View.INVISIBLE:
                        holders.get(i).selectIcon.setVisibility(mode);
                        break;
                    case View.GONE:
                        holders.get(i).selectIcon.setVisibility(mode);
                        break;
                    default:
                        break;
                }

                holders.get(i).selectIcon.setBackgroundResource(R.drawable.common_white_button_selector);
            }
        }
        // getView reads this flag to show or hide each row's selection area; only View.VISIBLE
        // turns select mode on.
        if (mode == View.VISIBLE) {
            selectMode = true;
        } else {
            selectMode = false;
        }
    }

    /**
     * Walks the given messages and the states in step and removes each message whose id is in
     * selectedIds, together with its state. It relies on collectSelectedIds having filled
     * selectedIds, and on the two lists matching in order and length. The holders list is not
     * shortened.
     */
    public void removeSelected(List<MessageBeanBase> allMessages) {
        Iterator<MessageBeanBase> iter = allMessages.iterator();
        Iterator<ItemState> iter_state = selectionStates.iterator();

        while (iter.hasNext()) {
            MessageBeanBase m = iter.next();
            iter_state.next();
            for (Integer m_id : selectedIds) {
                if (m.getId() == m_id) {
                    iter.remove();
                    iter_state.remove();
                }
            }
        }
    }

    /**
     * Pairs state i with messages.get(i). For example, flags [1,0,1] over ids [7,8,9] give [7,9].
     * getSelectedIds returns this same list.
     */
    public void collectSelectedIds() {
        selectedIds.clear();

        for (int i = 0; i < selectionStates.size(); i++) {
            if (selectionStates.get(i).selected == 1) {
                selectedIds.add(messages.get(i).getId());
            }
        }
    }


    final class ViewHolder {
        RelativeLayout selectLayout;
        ImageView selectIcon;
        TextView titleView;
        TextView contentView;
        TextView dateView;
        ImageView redDot;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate the item layout and cache their views in a tag. Recycled rows reuse
        // that holder, so every field set below overwrites what an earlier position left behind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(itemLayoutId, null);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.redDot = (ImageView) convertView.findViewById(R.id.red);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBeanBase message = messages.get(position);
        holder.titleView.setText(message.getTitle());
        // The cast to QuestionMessageBean is only done for list type 1, so other types keep the
        // layout's default content text.
        switch (listType) {
            case 1:
                holder.contentView.setTextColor(context.getResources().getColor(R.color.text_shallow_blue_color));
                holder.contentView.setText(((QuestionMessageBean)message).getExtend_params().getPatient_name() + "患者回复了你，快去看看吧");
                break;
            default:
                break;
        }
        holder.dateView.setText(message.getCreated_time());
        // Is_read 0 shows the unread dot and 1 hides it; any other value leaves whatever
        // visibility the recycled row already had.
        switch (message.getIs_read()) {
            case 0:
                holder.redDot.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.redDot.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (position < messages.size()) {
            // Records which holder now draws this position, so later toggles and select-all calls
            // repaint the visible row. selectionStates must have an entry at this index.
            holders.set(position,holder);
            if (selectionStates.get(position).selected == 1) {
                holder.selectIcon.setBackgroundResource(R.drawable.chose);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.common_white_button_shape_normal);
            }
            if (selectMode) {
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
