/*
 * Binds CircleDoctor items into rows of an alphabetical list grouped by each item's letter field:
 * 'A'–'Z' map to sections 0–25 and any other value to section 26. bindView asks
 * getSectionForPosition and getPositionForSection whether a row is the first of its section, and
 * only such rows show a header. The selected state of the row's image follows the item's isSelect
 * flag.
 */
package com.belvimex.xy.doctor.ui.cell.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.circle.bean.CircleDoctor;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医生adapter
 *
 */
public final class CircleDoctorAdapter extends BaseItemAdapter implements SectionIndexer {
	private List<CircleDoctor> doctors;
	private List<CircleDoctor> selectedDoctors;
	private boolean showSelect;
	
	public CircleDoctorAdapter(Context context, List<CircleDoctor> items, int selectId, boolean isShowSelect) {
		super(context, items, R.layout.circle_list_item);
		doctors = items;
		selectedDoctors = new ArrayList<>();
		showSelect = true;
	}

	@Override
	public void bindView(ViewHolder holder, Object obj, int pos) {
		final CircleDoctor circleDoctor = (CircleDoctor) obj;
		TextView title_head = (TextView) holder.findView(R.id.list_item_head);
		TextView doctor_name = (TextView) holder.findView(R.id.doctor_name);
		TextView doctor_title = (TextView) holder.findView(R.id.doctor_title);
		ImageView img_head = (ImageView) holder.findView(R.id.img_isSelect);

		if (showSelect) {
			img_head.setVisibility(View.VISIBLE);
		}

		if (circleDoctor.isSelect()) {
			img_head.setSelected(true);
		} else {
			img_head.setSelected(false);
		}

		// Example: letter 'C' gives section 2; if the first 'C' item is at index 4, only row 4
		// shows header "C". A non-letter item gets section 26, whose lookup for '[' returns -1
		// unless some item has that letter, so row 0 shows "#" and later such rows hide the
		// header.
		int section = getSectionForPosition(pos);
		// 如果是当前section第一个item,显示分组的title
		if (pos == 0 && getPositionForSection(section) == -1) {
			title_head.setVisibility(View.VISIBLE);
			title_head.setText("#");
		} else {
			if (pos == getPositionForSection(section)) {
				title_head.setVisibility(View.VISIBLE);
				char letter = (char) (getSectionForPosition(pos) + 65);
				if (letter >= 'A' && letter <= 'Z') {
					title_head.setText(String.valueOf(letter));
				}
			} else {
				title_head.setVisibility(View.GONE);
			}
		}

		doctor_name.setText(circleDoctor.getCircle_name());
		doctor_title.setText(circleDoctor.getCircle_title());
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans the items in order and returns the first index whose letter equals 'A' + section,
		// or -1 when none matches; this scan runs for every bound row.
		char putSection = (char) (section + 65);
		for (int i = 0; i < getCount(); i++) {
			CircleDoctor doctor = (CircleDoctor) items.get(i);
			if (doctor.getLetter() == putSection) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		CircleDoctor doctor = (CircleDoctor) items.get(position);
		int firstLetter = doctor.getLetter();
		if (firstLetter >= 'A' && firstLetter <= 'Z') {
			return firstLetter - 65;
		} else {
			return 26;
		}
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

}
