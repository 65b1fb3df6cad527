/*
 * Wires seven weekday check boxes, found by the ids weekday_1 to weekday_7, to the weekday indices
 * 0 to 6 of an HourSet. bind shows a job's days, enables only the days in the available set, and
 * then makes that job the one the boxes edit. Checking a box adds its index and tells the
 * SelectionListener; unchecking removes it. The boxes change nothing until bind has been called.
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

public final class OutsideJobHolder {


    private List<CheckBox> weekdayBoxes = new ArrayList<>(7);
    private TextView timeText;

    private HourSet availableJob;
    private HourSet selectedJob;

    /**
     * 是否在选择时提示日期
     */
    private boolean notifyEnabled;

    public OutsideJobHolder(final View itemView, HourSet availableJob,
                            final SelectionListener selectionListener) {
        Context ctx = itemView.getContext();
        this.availableJob = availableJob;

        timeText = (TextView) itemView.findViewById(R.id.time_text);
        for (int i = 0; i < 7; i++) {
            final Integer index = i;
            // The id is resolved by name at runtime, so the layout must define weekday_1 through
            // weekday_7, each holding a check_box child.
            int res = ctx.getResources().getIdentifier("weekday_" + (i + 1), "id", ctx.getPackageName());
            View cb = itemView.findViewById(res);
            final CheckBox checkBox = (CheckBox) cb.findViewById(R.id.check_box);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (selectedJob == null) {
                        return;
                    }
                    if (isChecked) {
                        // The contains check stops a duplicate index and a repeated callback. The
                        // callback gets the 1-based day, so index 0 is reported as "1".
                        if (!selectedJob.indices.contains(index)) {
                            selectedJob.indices.add(index);
                            selectionListener.onPeriodSelected(notifyEnabled, String.valueOf(index + 1));
                        }
                    } else {
                        // index is a boxed Integer, so remove drops the weekday value itself
                        // rather than an element at that position.
                        selectedJob.indices.remove(index);
                    }
                }
            });
            weekdayBoxes.add(checkBox);
        }
    }


    /**
     * 重置状态
     */
    public final void bind(final HourSet job) {
        // Clears selectedJob while the checked states are set, so the setChecked calls here are
        // ignored by the listener and neither change the previous job nor notify about it.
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

    public final void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }
}
