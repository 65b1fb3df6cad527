/*
 * Turns a Schedule into ListView content. addTimeHeaders groups the clinic slots into day-index
 * sets and adds a title plus a morning row and an afternoon row as headers. addPhoneHeaders
 * transposes each day's phone hours into thirteen per-hour rows and adds the phone title header.
 * The adapter's items are those hour rows. Both header methods must run before the adapter is
 * attached, because getCount stays zero until the rows exist; calling either method again appends
 * the same indices a second time.
 */
package com.belvimex.xy.doctor.ui.cell.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.job.model.DaySlots;
import com.belvimex.xy.doctor.ui.cell.job.model.HalfDaySlot;
import com.belvimex.xy.doctor.ui.cell.job.model.HourGrid;
import com.belvimex.xy.doctor.ui.cell.job.model.HourSet;
import com.belvimex.xy.doctor.ui.cell.job.model.Schedule;
import com.belvimex.xy.doctor.ui.cell.job.model.WeekdaySlot;
import com.belvimex.xy.doctor.ui.cell.job.listener.SelectionListener;
import com.belvimex.xy.doctor.ui.cell.job.widget.OutsideJobView;
import com.belvimex.xy.doctor.ui.cell.job.widget.TelephoneJobHolder;
import com.belvimex.xy.doctor.ui.cell.job.widget.TitleView;

import java.util.List;

public final class ScheduleAdapter extends BaseAdapter {
    private DaySlots daySlots;
    private HourGrid hourGrid;
    private Schedule schedule;

    private Context context;
    private SelectionListener listener;

    private List<String> timeLabels;

    public ScheduleAdapter(Context context, Schedule schedule, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.daySlots = new DaySlots();
        this.hourGrid = new HourGrid();
        this.schedule = schedule;
    }

    /**
     * Day i goes into hours when it is selected, into amHours when morning is on and into pmHours
     * when afternoon is on. With the activity's data, amHours becomes [0, 1, 2, 4] and pmHours
     * stays empty.
     */
    public final void addTimeHeaders(ListView listView) {
        for (int i = 0; i < this.schedule.morningSlots.size(); i++) {
            HalfDaySlot halfDaySlot = this.schedule.morningSlots.get(i);
            if (halfDaySlot.selected) {
                this.daySlots.hours.indices.add(i);
            }
            if (halfDaySlot.amAvailable) {
                this.daySlots.amHours.indices.add(i);
            }
            if (halfDaySlot.pmAvailable) {
                this.daySlots.pmHours.indices.add(i);
            }
        }

        TitleView titleView = new TitleView(context);
        titleView.setTitle("本周出诊时间");
        titleView.bindDays(this.schedule.morningSlots, 0);
        listView.addHeaderView(titleView);

        // Both session rows share the selected-day set, and each row gets its own session set.
        OutsideJobView outsideJobView = new OutsideJobView(this.context, this.daySlots.hours, this.listener);
        outsideJobView.setTime("上午\n8:30~12:00");
        outsideJobView.setNotifyEnabled(true);
        outsideJobView.setJob(this.daySlots.amHours);
        listView.addHeaderView(outsideJobView);

        outsideJobView = new OutsideJobView(context, this.daySlots.hours, this.listener);
        outsideJobView.setTime("下午\n13:00~17:30");
        outsideJobView.setNotifyEnabled(false);
        outsideJobView.setJob(this.daySlots.pmHours);
        listView.addHeaderView(outsideJobView);
    }

    public final void setTimeLabels(List<String> labels) {
        this.timeLabels = labels;
    }

    /**
     * Needs at least seven telephone slots, or get throws IndexOutOfBoundsException.
     */
    public final void addPhoneHeaders(ListView listView) {
        for (int i = 0; i < 7; i++) {
            WeekdaySlot weekdaySlot = this.schedule.telephoneSlots.get(i);
            if (weekdaySlot.selected) {
                this.hourGrid.hours.indices.add(i);
            }

            // one row per hour, 8:00 to 20:00
            for (int j = 0; j <= 12; j++) {
                HourSet hourSet;
                // The first day creates all thirteen rows and later days reuse them, so row j ends
                // up listing every day whose hours contain j. For example, day 0 with hours [1, 2,
                // 5, 6, 10] adds 0 to rows 1, 2, 5, 6 and 10.
                if (j < this.hourGrid.hourRows.size()) {
                    hourSet = this.hourGrid.hourRows.get(j);
                } else {
                    hourSet = new HourSet();
                    this.hourGrid.hourRows.add(hourSet);
                }

                if (weekdaySlot.hours.contains(j)) {
                    hourSet.indices.add(i);
                }
            }
        }
        TitleView titleView = new TitleView(this.context);
        titleView.setTitle("电话咨询时间");
        titleView.bindDays(this.schedule.telephoneSlots, 1);
        listView.addHeaderView(titleView);
    }

    @Override
    public final int getCount() {
        // Zero until addPhoneHeaders runs and thirteen after it; header views are not part of this
        // count.
        return this.hourGrid.hourRows.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.hourGrid.hourRows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TelephoneJobHolder holder;
        // Holder setup, labels included, happens only on inflation, so a later setTimeLabels call
        // does not reach rows that are reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_telephone, parent, false);
            holder = new TelephoneJobHolder(convertView, this.hourGrid.hours, this.listener);
            holder.setLabelCount(this.hourGrid.hourRows.size());
            holder.setLabels(this.timeLabels);
            convertView.setTag(holder);
        } else {
            holder = (TelephoneJobHolder) convertView.getTag();
        }

        holder.setSelectedIndex(position);
        // Position is an hour offset, so position 0 shows 8:00 and position 12 shows 20:00.
        holder.setTime((position + 8) + ":00");
        holder.bind(this.hourGrid.hourRows.get(position));
        return convertView;
    }
}
