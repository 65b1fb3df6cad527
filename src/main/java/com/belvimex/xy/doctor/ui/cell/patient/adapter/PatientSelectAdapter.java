/*
 * Binds each Patient to a selectable row in item_group_select_head. A row shows a letter header on
 * the first row of each letter group, the name, an avatar loaded through ImageLoader, and a check
 * image. The check image depends on whether the patient's id appears in selectedPatients. Sections
 * use getLetter(): 'A' to 'Z' map to 0 to 25 and other characters to 26, and bindView shows a
 * header only where a position is its section's first index. The selected list is kept by
 * reference, so changes the caller makes to it appear on the next bind.
 */
package com.belvimex.xy.doctor.ui.cell.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * <b>功能描述：</b>侧关索引适配器<br>
 */
public final class PatientSelectAdapter extends BaseItemAdapter<Patient> implements SectionIndexer {

    private List<Patient> patients;
    /**
     * Held by reference; the ids it contains decide which rows show selectok instead of selectno.
     */
    private List<Patient> selectedPatients;//选中列表
    public PatientSelectAdapter(Context context, List<Patient> items, List<Patient> selectedPatients, int layoutId) {
        super(context, items, R.layout.item_group_select_head);
        this.patients = items;
        this.selectedPatients = selectedPatients;
    }

    @Override
    public final void bindView(ViewHolder holder, Patient item, int position) {
        Patient patient = (Patient) item;
        TextView title = (TextView) holder.findView(R.id.list_item_head);
        TextView name = (TextView) holder.findView(R.id.doctor_name);
        ImageView isSelect = (ImageView) holder.findView(R.id.img_isSelect);
        CircleImageView icon = (CircleImageView) holder.findView(R.id.portrait_imageview);
        View textView = holder.findView(R.id.line);
        // A first row whose letter is not 'A' to 'Z' gets the "#" header, since section 26's probe
        // character '[' matches no row and yields -1.
        if ((position == 0) && (getPositionForSection(getSectionForPosition(position)) == -1)) {
            title.setVisibility(View.VISIBLE);
            title.setText("#");
            textView.setVisibility(View.GONE);
        } else if (position == getPositionForSection(getSectionForPosition(position))) {
            title.setVisibility(View.VISIBLE);
            // The first row of a letter group gets its letter; for example, section 3 becomes 'D'.
            // Section 26 would give '[', which the range check leaves unset.
            char startcharacter = (char) (getSectionForPosition(position) + 65);
            if (startcharacter >= 'A' && startcharacter <= 'Z') {
                title.setText(String.valueOf(startcharacter));
            }
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        name.setText(patient.getPatient_name());
        if (patient.getPatient_icon().getImage_url_10() != null && !TextUtils.isEmpty(patient.getPatient_icon().getImage_url_10())) {
            // A recycled view tagged with another URL is reset to the placeholder before loading,
            // so the previous patient's picture is not shown meanwhile.
            if (icon.getTag() != null && !icon.getTag().equals(patient.getPatient_icon().getImage_url_10())) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.groupperson));
            }
            icon.setTag(patient.getPatient_icon().getImage_url_10());
            ImageLoader.getInstance().displayImage(patient.getPatient_icon().getImage_url_10(), icon);
        } else {
            // Without a URL, the pending load is cancelled so it cannot land on this row, and the
            // empty tag records that.
            ImageLoader.getInstance().cancelDisplayTask(icon);
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.groupperson));
            icon.setTag("");
        }
        // Scans the whole selected list without stopping early; a match on any entry marks the
        // row, so each bind costs one pass over the selection.
        boolean flag = false;
        for (Patient patient1 : selectedPatients) {
            if (patient1.getPatient_id() == patient.getPatient_id()) {
                flag = true;
            }
        }
        if (flag) {
            isSelect.setBackgroundResource(R.drawable.selectok);
        } else {
            isSelect.setBackgroundResource(R.drawable.selectno);
        }
    }

    /**
     * Scans the rows and returns the first index whose letter is section + 65 (for example,
     * section 0 looks for 'A'), or -1 when no row matches.
     */
    @Override
    public final int getPositionForSection(int section) {
        char firstChar = (char) (section + 65);
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).getLetter() == firstChar) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: 'B' (66) gives section 1, while a digit or '#' gives 26.
     */
    @Override
    public final int getSectionForPosition(int position) {
        int aa = items.get(position).getLetter();
        if (aa >= 65 && aa <= 90) {//大寫字母，索引为实际数值减65
            aa = aa - 65;
        } else {
            aa = 26;//非大寫字母，即最后〈#〉行
        }
        return aa;
    }

    @Override
    public final Object[] getSections() {
        return new Object[0];
    }
}
