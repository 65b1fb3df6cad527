/*
 * Binds each Patient to a list row that shows the name, an avatar loaded by URL through
 * ImageLoader, and a letter header on the first row of each letter group. Sections come from the
 * patient's getLetter(): 'A' to 'Z' map to 0 to 25, and any other character maps to 26. bindView
 * turns a position into its section and then into that section's first index; the header shows
 * only when the two match. Rows that share a letter must therefore sit together to get one header
 * per group.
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
public final class PatientListAdapter extends BaseItemAdapter<Patient> implements SectionIndexer {

    private List<Patient> patients;
    private List<Patient> extraPatients;

    public PatientListAdapter(Context context, List<Patient> items, int layoutId) {
        super(context, items, R.layout.patient_list_item);
        this.patients = items;
        extraPatients = new ArrayList<>();
    }

    @Override
    public final void bindView(ViewHolder holder, Patient item, int position) {
        Patient patient = (Patient) item;
        TextView title = (TextView) holder.findView(R.id.list_item_head);
        TextView name = (TextView) holder.findView(R.id.doctor_name);
        holder.findView(R.id.doctor_hospital);
        CircleImageView icon = (CircleImageView) holder.findView(R.id.portrait_imageview);
        View textView = holder.findView(R.id.line);
        // A first row whose letter is not 'A' to 'Z' falls in section 26, whose probe character
        // '[' normally matches no row, so the -1 result selects the "#" header.
        if ((position == 0) && (getPositionForSection(getSectionForPosition(position)) == -1)) {
            title.setVisibility(View.VISIBLE);
            title.setText("#");
            textView.setVisibility(View.GONE);
        } else if (position == getPositionForSection(getSectionForPosition(position))) {
            title.setVisibility(View.VISIBLE);
            // Example with letters A, A, B: position 2 gives section 1, whose first index is 2, so
            // the header shows "B". Position 1 gives section 0, whose first index is 0, so it
            // falls to the else branch.
            char startcharacter = (char) (getSectionForPosition(position) + 65);
            if (startcharacter >= 'A' && startcharacter <= 'Z') {
                title.setText(String.valueOf(startcharacter));
            }
            textView.setVisibility(View.GONE);
        } else {
            // Rows inside a group show the divider line instead of a header.
            textView.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        name.setText(patient.getPatient_name());
        if (patient.getPatient_icon().getImage_url_10() != null && !TextUtils.isEmpty(patient.getPatient_icon().getImage_url_10())) {
            // A recycled view still tagged with another URL gets the placeholder first, so the
            // previous patient's picture does not show while the new one loads.
            if (icon.getTag() != null && !icon.getTag().equals(patient.getPatient_icon().getImage_url_10())) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.groupperson));
            }
            icon.setTag(patient.getPatient_icon().getImage_url_10());
            ImageLoader.getInstance().displayImage(patient.getPatient_icon().getImage_url_10(), icon);
        } else {
            // Cancelling the pending load stops a late image from replacing the placeholder, and
            // the empty tag marks the view as having no URL.
            ImageLoader.getInstance().cancelDisplayTask(icon);
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.groupperson));
            icon.setTag("");
        }
    }

    /**
     * Scans the rows in order and returns the first index whose letter equals section + 65, or -1
     * when none matches. Each call costs one pass over the list, and bindView makes such calls for
     * every row it binds.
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
     * Example: 'C' (67) gives section 2, while '#' or a lowercase letter gives 26.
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
