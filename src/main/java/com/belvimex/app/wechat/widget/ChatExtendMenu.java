/*
 * A four-column grid of icon-and-label menu entries. registerMenuItem adds entries to a list. The
 * public init() then wraps that list in an adapter, so items should be registered before init() is
 * called. Each cell is a ChatMenuItem. A click passes the entry's registered id and the clicked
 * view to that entry's listener, if one was given.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.plugin.ui.helper.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatExtendMenu extends GridView {
    protected Context                           context;
    private List<ChatMenuItemModel>             itemModels = new ArrayList<ChatMenuItemModel>();

    public ChatExtendMenu(Context context) {
        super(context);
        init(context, null);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        // Delegates to the two-argument constructor, so defStyle is not applied.
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setNumColumns(4);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8 dp to pixels for the current screen density before using it as row spacing.
        setVerticalSpacing(DensityUtils.dpToPx(context, 8.0F));
    }

    /**
     * init grid
     */
    public void init() {
        ItemAdapter itemAdapter = new ItemAdapter(context, itemModels);
        setAdapter(itemAdapter);
        
    }

    public void registerMenuItem(int nameRes, int imgRes, int id, ChatExtendMenuItemClickListener itemClickListener) {
        // Resolves the string resource and delegates to the String overload.
        registerMenuItem(context.getString(nameRes), imgRes, id, itemClickListener);
    }

    public void registerMenuItem(String name, int imgRes, int id, ChatExtendMenuItemClickListener itemClickListener) {
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.name = name;
        item.image = imgRes;
        item.id = id;
        item.clickListener = itemClickListener;
        // Entries appear in the grid in the order they are registered.
        itemModels.add(item);
    }

    private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {
        private Context context;

        public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
            // The resource id passed here goes unused, because getView below builds its own views
            // instead of letting ArrayAdapter inflate one.
            super(context, 1, objects);
            this.context = context;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChatMenuItem menuItem = null;
            // Recycled views are reused by casting them back to ChatMenuItem; this holds because
            // this adapter only ever returns ChatMenuItem views.
            if (convertView == null) {
                menuItem = new ChatMenuItem(context);
            } else {
                menuItem = (ChatMenuItem) convertView;
            }
            menuItem.setImage(getItem(position).image);
            menuItem.setText(getItem(position).name);
            // A fresh listener is set on each bind, replacing the one from the view's previous
            // position, so a recycled cell reports the entry it currently shows.
            menuItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Entries registered with a null listener ignore clicks.
                    if (getItem(position).clickListener != null) {
                        getItem(position).clickListener.onClick(getItem(position).id, v);
                    }
                }
            });
            return menuItem;
        }
    }

    public interface ChatExtendMenuItemClickListener {
        void onClick(int id, View view);
    }

    /**
     * Plain holder for one registered entry: icon resource, label, caller-chosen id and optional
     * click listener.
     */
    class ChatMenuItemModel {
        int                            image;
        String                         name;
        int                            id;
        ChatExtendMenuItemClickListener clickListener;
    }

    class ChatMenuItem extends LinearLayout {
        private ImageView imageView;
        private TextView textView;


        public ChatMenuItem(Context context) {
            super(context);
            init(context, null);
        }

        public ChatMenuItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        public ChatMenuItem(Context context, AttributeSet attrs, int defStyle) {
            this(context, attrs);
        }

        private void init(Context context, AttributeSet attrs) {
            // Inflates chat_menu_item into this layout so the image and text views can be found
            // next.
            LayoutInflater.from(context).inflate(R.layout.chat_menu_item, this);
            imageView = (ImageView) findViewById(R.id.image);
            textView = (TextView) findViewById(R.id.text);
        }

        public void setImage(int resid) {
        	// The icon is set as the view's background, not its image source.
        	imageView.setBackgroundResource(resid);
        }

        public void setText(int resid) {
            textView.setText(resid);
        }

        public void setText(String text) {
            textView.setText(text);
        }

    }
}
