/*
 * Holds the views of one day cell and paints it from a TimeSlot. The slot's label and day number
 * go into the two texts, and a selected slot tints the background with a color chosen by the job
 * kind.
 */
package com.belvimex.xy.doctor.ui.cell.job.widget;

import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.job.model.TimeSlot;

public final class DayCellHolder {

    private TextView dayInMonthText;
    private TextView dayInWeekText;
    private View backgroundView;

    private int selectedOutsideColor;

    private int selectedTelephoneColor;

    public DayCellHolder(final View itemView) {
        backgroundView = itemView.findViewById(R.id.background_view);
        dayInWeekText = (TextView) itemView.findViewById(R.id.day_in_week_text);
        dayInMonthText = (TextView) itemView.findViewById(R.id.day_in_month_text);
        selectedOutsideColor = itemView.getContext().getResources().getColor(R.color.outside_job_selected);
        selectedTelephoneColor = itemView.getContext().getResources().getColor(R.color.telephone_job_selected);
    }


    /**
     * Job 0 uses the outside color and job 1 the telephone color. An unselected slot gets color 0,
     * which is fully transparent. Any other job value leaves the background as it was.
     */
    public final void bind(final TimeSlot timeSlot, final int job) {
    	if(job == 0){
    		 backgroundView.setBackgroundColor(timeSlot.selected ? selectedOutsideColor : 0);
    	}else if(job==1){
    		 backgroundView.setBackgroundColor(timeSlot.selected ? selectedTelephoneColor : 0);
    	}
        dayInWeekText.setText(timeSlot.label);
        dayInMonthText.setText(timeSlot.dayNumber);
    }
}
