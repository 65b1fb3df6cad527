/*
 * Works like the outside-job holder, but for the telephone layout. Seven check boxes, found by
 * telephone_weekday_1 to telephone_weekday_7, edit the weekday indices of the bound HourSet, and
 * only the days of the available set are enabled. When a day is newly checked, the
 * SelectionListener receives the currently selected label together with the 1-based day. The label
 * comes from labels, labelCount and selectedIndex, which are set through the three setters; until
 * then the label is empty.
 */
package com.belvimex.xy.doctor.ui.cell.job.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.job.model.HourSet;
import com.belvimex.xy.doctor.ui.cell.job.listener.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public final class TelephoneJobHolder {

    private TextView timeText;
    private List<CheckBox> weekdayBoxes = new ArrayList<>(7);
    private HourSet availableJob;
    private HourSet selectedJob;
    private List<String> labels;
    private int labelCount;
    private int selectedIndex;


	public TelephoneJobHolder(final View itemView, HourSet availableJob,
                              final SelectionListener selectionListener) {

        Context ctx = itemView.getContext();
        this.availableJob = availableJob;
        timeText = (TextView) itemView.findViewById(R.id.telephone_time_text);

        for (int i = 0; i < 7; i++) {
            final Integer index = i;
            int res = ctx.getResources().getIdentifier("telephone_weekday_" + (i + 1), "id", ctx.getPackageName());
            View cb = itemView.findViewById(res);
            final CheckBox checkBox = (CheckBox) cb.findViewById(R.id.check_box);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (selectedJob == null) {
                        return;
                    }
                    if (isChecked) {
                        if (!selectedJob.indices.contains(index)) {
                            selectedJob.indices.add(index);// weekday
                            // Only a newly added index is reported, so checking a day that is
                            // already present sends nothing.
                            selectionListener.onSlotSelected(getSelectedLabel(), String.valueOf(index + 1));
                        }
                    } else {
                        // The boxed Integer makes remove drop the weekday value, not the element
                        // at that position.
                        selectedJob.indices.remove(index);
                    }
                }
            });
            weekdayBoxes.add(checkBox);
        }
    }

    /**
     * Returns labels[selectedIndex] only when selectedIndex lies in 0 to labelCount-1, and an
     * empty string otherwise. With labelCount 3 and selectedIndex 1 it returns the second label;
     * with selectedIndex 3 it returns "". labelCount, not the list size, sets the range.
     */
    private String getSelectedLabel() {
        String selectedLabel="";
        for (int i=0; i < labelCount; i++) {
            if(selectedIndex==i){
                selectedLabel=labels.get(selectedIndex);
            }
        }
        return selectedLabel;
    }


    public final void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * The boxes change while selectedJob is null, so the check listeners ignore those changes.
     */
    public final void bind(final HourSet job) {
        this.selectedJob = null;
        for (int i = 0; i < 7; ++i) {
            boolean selected = job.indices.contains(i);
            CheckBox box = weekdayBoxes.get(i);
            box.setChecked(selected);
            box.setEnabled(availableJob.indices.contains(i));
        }
        this.selectedJob = job;
    }

    public final void setTime(final String time) {
        timeText.setText(time);
    }

}
