/*
 * List adapter that shows treatment names. Tapping a row's image sets it to "check_normal", sets
 * the previously tapped image back to "check_disable", and stores that treatment in
 * CellTreatment's static currentTreatment. CellTreatment reads this field when Done is pressed.
 * Rows report themselves disabled, so the image listener is the only way to select.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Treatment;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellTreatment;

import java.util.List;

public final class TreatmentAdapter extends BaseAdapter {
	/**
	 * The image most recently marked; it starts null, so the first tap has nothing to reset.
	 */
	ImageView selectedImage = null;
	private Context context;
	private LayoutInflater inflater;
	private List<Treatment> treatments;

	private int layoutId;

	public TreatmentAdapter(Context context, List<Treatment> treatments, int layoutId, Treatment currentTrea) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.treatments = treatments;
		this.layoutId = R.layout.item_drug_list;
	}

	@Override
	public int getCount() {
		return treatments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return treatments.get(arg0);
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are disabled for ListView item clicks, so selection comes only from the image
		// listener below.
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
		final TreatmentViewHolder holder;
		// Recycled rows reuse the holder stored in their tag; new rows are inflated from
		// item_drug_list.
		if (convertView == null) {
			holder = new TreatmentViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_medicine_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_medicine);
			convertView.setTag(holder);
		} else {
			holder = (TreatmentViewHolder) convertView.getTag();
		}
		holder.nameView.setText(treatments.get(position).getMedicine_name());
		// The listener sits on the image alone, so taps elsewhere in the row select nothing.
		holder.imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedImage != null) {
					selectedImage
							.setBackgroundResource(R.drawable.check_disable);
				}
				// The clicked view is the image itself, so it is cast directly.
				ImageView img = (ImageView) v;
				img.setBackgroundResource(R.drawable.check_normal);
				// Writing the static field is how the pick reaches CellTreatment; the activity
				// clears it after a typed name arrives.
				CellTreatment.currentTreatment = treatments.get(position);
				selectedImage = img;

			}
		});
		return convertView;
	}

	final class TreatmentViewHolder {
		TextView nameView;
		ImageView imageView;

	}
}
