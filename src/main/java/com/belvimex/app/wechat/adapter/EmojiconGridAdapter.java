/*
 * Supplies the grid cells for a list of Emojicon items. Each cell uses one of two row layouts,
 * picked by the Type fixed at construction, and getView then fills in the cell's name and image. A
 * recycled view always comes from the same layout, because the type never changes after
 * construction.
 */
package com.belvimex.app.wechat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.Emojicon;
import com.belvimex.app.wechat.bean.Emojicon.Type;

import java.util.List;

public class EmojiconGridAdapter extends ArrayAdapter<Emojicon> {

	/**
	 * BIG_EXPRESSION selects the big-expression layout; any other value, including null, selects
	 * the regular layout.
	 */
	private Type emojiconType;

	public EmojiconGridAdapter(Context context, int textViewResourceId,
			List<Emojicon> objects, Type emojiconType) {
		super(context, textViewResourceId, objects);
		this.emojiconType = emojiconType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (emojiconType == Type.BIG_EXPRESSION) {
				convertView = View.inflate(getContext(),
						R.layout.chat_row_big_expression, null);
			} else {
				convertView = View.inflate(getContext(),
						R.layout.chat_row_expression, null);
			}
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_expression);
		// The inflated layout may have no name view, so it is null-checked before use.
		TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
		Emojicon emojicon = getItem(position);
		if (textView != null && emojicon.getName() != null) {
			textView.setText(emojicon.getName());
		}
		// An item whose emoji text equals this marker shows the delete drawable instead of its own
		// icon.
		if ("em_delete_delete_expression".equals(emojicon.getEmojiText())) {
			imageView.setImageResource(R.drawable.delete_expression);
		} else {
			// An icon id of 0 leaves the image unset, so a recycled cell keeps the drawable it
			// already had.
			if (emojicon.getIcon() != 0) {
				imageView.setImageResource(emojicon.getIcon());
			}
		}
		return convertView;
	}

}
