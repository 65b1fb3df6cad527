/*
 * Binds each Patient to a row in the layout passed to the constructor, showing the name and an
 * avatar loaded by URL through ImageLoader. The section methods answer 26 for every position and
 * -1 for every section. As a result, bindView takes the first branch at position 0 and the last
 * branch at every other position. In each branch the letter header and the divider stay hidden and
 * the fooder view is shown.
 */
package com.belvimex.xy.doctor.ui.cell.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>侧关索引适配器<br>
 */
public final class PatientSectionAdapter extends BaseItemAdapter<Patient> implements SectionIndexer {

    private List<Patient> patients;
    private List<Patient> extraPatients;

    public PatientSectionAdapter(Context context, List<Patient> items, int layoutId) {
        super(context, items, layoutId);
        this.patients = items;
        extraPatients = new ArrayList<>();
    }

    @Override
    public final void bindView(ViewHolder holder, Patient item, final int position) {
        Patient patient = (Patient) item;
        TextView title = (TextView) holder.findView(R.id.list_item_head);
        TextView name = (TextView) holder.findView(R.id.doctor_name);
        CircleImageView icon = (CircleImageView) holder.findView(R.id.portrait_imageview);
        View textView = holder.findView(R.id.line);
        View foods = holder.findView(R.id.fooder);
        // Only position 0 reaches this branch; the "#" text does not appear because the title is
        // set to GONE.
        if ((position == 0) && (getPositionForSection(getSectionForPosition(position)) == -1)) {
            title.setVisibility(View.GONE);
            title.setText("#");
            textView.setVisibility(View.GONE);
            foods.setVisibility(View.VISIBLE);
        } else if (position == getPositionForSection(getSectionForPosition(position))) {
            // Position never equals -1, so with the section methods below no row enters this
            // branch.
            title.setVisibility(View.GONE);
            char startcharacter = (char) (getSectionForPosition(position) + 65);
            if (startcharacter >= 'A' && startcharacter <= 'Z') {
                title.setText(String.valueOf(startcharacter));
            }
            textView.setVisibility(View.GONE);
            foods.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            foods.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        name.setText(patient.getPatient_name());
        if (patient.getPatient_icon().getImage_url_10() != null && !TextUtils.isEmpty(patient.getPatient_icon().getImage_url_10())) {
            // A recycled view tagged with another URL is reset to the garvaty placeholder before
            // the new load starts, so the old picture does not linger.
            if (icon.getTag() != null && !icon.getTag().equals(patient.getPatient_icon().getImage_url_10())) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
            }
            icon.setTag(patient.getPatient_icon().getImage_url_10());
            ImageLoader.getInstance().displayImage(patient.getPatient_icon().getImage_url_10(), icon);
        } else {
            // With no URL, the pending load is cancelled so it cannot overwrite the placeholder,
            // and the empty tag records that the view has no URL.
            ImageLoader.getInstance().cancelDisplayTask(icon);
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
            icon.setTag("");
        }
    }

    /**
     * Returns -1 for every section, whatever the row count.
     */
    @Override
    public final int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
        }
        return -1;
    }

    /**
     * Every position falls in section 26, the section that non-letter rows get in the
     * letter-indexed adapters.
     */
    @Override
    public final int getSectionForPosition(int position) {
        return 26;
    }

    @Override
    public final Object[] getSections() {
        return new Object[0];
    }

}
