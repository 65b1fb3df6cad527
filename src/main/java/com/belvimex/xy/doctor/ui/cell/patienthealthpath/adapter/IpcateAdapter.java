/*
 * List adapter that shows check categories as single-select rows. Tapping a row's content area
 * resets the previously marked image to "selectno", marks the tapped row's image "selectok" and
 * stores the item in CellCheckType's static selectedIpcate. Rows report themselves disabled, so
 * this listener is the only way to select.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.bean.IpcateBean;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellCheckType;

import java.util.List;

public final class IpcateAdapter extends BaseAdapter {
	/**
	 * Holds the last marked image so that a new selection can unmark it; it starts null, so the
	 * first tap has nothing to reset.
	 */
	ImageView selectedImage = null;
	private Context context;
	private LayoutInflater inflater;
	private List<IpcateBean> items;

	private int layoutId;

	public IpcateAdapter(Context context, List<IpcateBean> items, int layoutId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.layoutId = R.layout.item_drug_list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling the rows suppresses ListView item clicks, so selection depends on the
		// contentLayout listener.
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public long getItemId(int arg0) {
		
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final IpcateViewHolder holder;
		// A new row is inflated only when no recycled view exists; otherwise the holder is read
		// back from the view's tag.
		if (convertView == null) {
			holder = new IpcateViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_medicine_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_medicine);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		} else {
			holder = (IpcateViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getIpcate_name());
		// The listener is set again on each bind so that the captured position matches the data
		// the row now shows.
		holder.contentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (selectedImage != null) {
					selectedImage.setBackgroundResource(R.drawable.selectno);
				}
				ImageView img = (ImageView) v.findViewById(R.id.img_medicine);
				img.setBackgroundResource(R.drawable.selectok);
				// The selection goes to a static field that CellCheckType reads, not back to the
				// adapter.
				CellCheckType.selectedIpcate = items.get(position);
				selectedImage = img;
				
			}
		});
		return convertView;
	}

	final class IpcateViewHolder {
		TextView nameView;
		ImageView imageView;
		LinearLayout contentLayout;

	}
}
