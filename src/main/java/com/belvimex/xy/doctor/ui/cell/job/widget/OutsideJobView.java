/*
 * A frame that inflates the outside-job layout and passes job, time and notify settings on to an
 * OutsideJobHolder built over it.
 */
package com.belvimex.xy.doctor.ui.cell.job.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.job.model.HourSet;
import com.belvimex.xy.doctor.ui.cell.job.listener.SelectionListener;

/**
 * 出诊部分
 *
 */

public final class OutsideJobView extends FrameLayout {

    private OutsideJobHolder holder;


    public OutsideJobView(final Context context, final HourSet availableJob,
                          final SelectionListener selectionListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_outside, this, true);
        // The holder looks up its views in this frame, so it is created only after the layout has
        // been inflated into it.
        holder = new OutsideJobHolder(this, availableJob, selectionListener);
    }

    public void setJob(final HourSet job) {
        holder.bind(job);
    }

    public void setTime(final String time) {
        holder.setTime(time);
    }
    
    /**
     * 是否在选择时提示日期
     */
    public void setNotifyEnabled(boolean enabled) {
        holder.setNotifyEnabled(enabled);
    }
    
}
