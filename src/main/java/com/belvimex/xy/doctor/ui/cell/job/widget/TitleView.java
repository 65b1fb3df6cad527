/*
 * Builds a header with a title text and a row of seven day cells, one DayCellHolder for each of
 * the weekday_1 to weekday_7 views in title_item. bindDays then fills a week of TimeSlots into
 * those cells in order.
 */
package com.belvimex.xy.doctor.ui.cell.job.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.job.model.TimeSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 上面的日期view
 *
 */
public final class TitleView extends FrameLayout {

    private TextView titleText;
    private List<DayCellHolder> dayCells = new ArrayList<>(7);

    public TitleView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.title_item, this, true);
        titleText = (TextView) findViewById(R.id.title_text);
        for (int i = 1; i <= 7; ++i) {
            int res = context.getResources().getIdentifier("weekday_" + i, "id", context.getPackageName());
            View cellView = findViewById(res);
            DayCellHolder weekday = new DayCellHolder(cellView);
            dayCells.add(weekday);
        }
    }

    public void setTitle(final String title) {
        titleText.setText(title);
    }

    public <T extends TimeSlot> void bindDays(List<T> timeSlot,final int job) {
        // A list of any size other than seven is ignored, and the cells keep their previous
        // content. Entry i goes to the cell for weekday_(i+1).
        if (timeSlot.size() == 7) {
            for (int i = 0; i < 7; ++i) {
                dayCells.get(i).bind(timeSlot.get(i),job);
            }
        }
    }
}
