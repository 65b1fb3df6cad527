/*
 * List adapter that shows drug names as single-select rows. Tapping a row's content area while
 * mode is -1 or 2 unmarks the previously marked image, marks the tapped one and writes that drug
 * into CellDrug's static selectedDrug; in any other mode it shows a toast asking the user to clear
 * the typed drug first. Rows report themselves disabled, so selection happens only through the
 * per-row listener.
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

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellDrug;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Drug;

import java.util.List;

public final class DrugAdapter extends BaseAdapter {
	/**
	 * The one image currently shown as selected, kept across rows so that the next tap can reset
	 * it to "selectno".
	 */
	ImageView selectedImage = null;
	private Context context;
	private LayoutInflater inflater;
	private List<Drug> drugs;
	/**
	 * Decides whether taps select: only -1 and 2 allow it.
	 */
	private int mode;
	private int layoutId;

	public DrugAdapter(int mode, Context context, List<Drug> drugs, int layoutId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.drugs = drugs;
		this.layoutId = R.layout.item_drug_list;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return drugs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return drugs.get(arg0);
	}

	@Override
	public boolean isEnabled(int position) {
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
		final DrugViewHolder holder;
		// Views are recycled through the holder stored as the view's tag, so findViewById runs
		// once per inflated row.
		if (convertView == null) {
			holder = new DrugViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_medicine_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_medicine);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		} else {
			holder = (DrugViewHolder) convertView.getTag();
		}
		holder.nameView.setText(drugs.get(position).getMedicine_name());
		// The listener is set again on every bind so that it captures the position the recycled
		// view now shows.
		holder.contentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mode == -1|| mode == 2) {
					if (selectedImage != null) {
						selectedImage.setBackgroundResource(R.drawable.selectno);
					}
					// The image is looked up inside the tapped layout, so the mark lands on the
					// same row's check image.
					ImageView img = (ImageView) v.findViewById(R.id.img_medicine);
					img.setBackgroundResource(R.drawable.selectok);
					CellDrug.selectedDrug = drugs.get(position);
					selectedImage = img;
				} else {
					PluginBaseActivity.showToast("请先清空输入药品");
				}
			}
		});
		return convertView;
	}

	final class DrugViewHolder {
		TextView nameView;
		ImageView imageView;
		LinearLayout contentLayout;

	}
}
