/*
 * Shows a doctor's weekly work page. onCreate fills fixed sample day and hour lists and passes
 * them to ScheduleBuilder's static setters. It then builds a Schedule, and the callback creates a
 * ScheduleAdapter, adds the clinic and phone headers to the ListView and attaches the adapter. The
 * setters must run before buildSchedule, which reads their static fields. The callback runs before
 * buildSchedule returns, so listView must already be looked up. Taps on the rows come back through
 * SelectionListener and only show toasts.
 */
package com.belvimex.xy.doctor.ui.cell.job;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.ui.cell.job.adapter.ScheduleAdapter;
import com.belvimex.xy.doctor.ui.cell.job.model.Schedule;
import com.belvimex.xy.doctor.ui.cell.job.listener.SelectionListener;
import com.belvimex.xy.doctor.ui.cell.job.builder.ScheduleBuilder;
import com.belvimex.xy.doctor.ui.cell.job.builder.ScheduleBuilder.ScheduleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工作界面(编辑工作)
 */
public class CellMyJob extends CellXiaojingBase {

    ListView listView;

    private List<Integer> morningDays;
    private List<Integer> afternoonDays;
    private List<Integer> telephoneHours;

    List<String> timeLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belvimex.xy.doctor.R.layout.cell_my_job);

        // Thirteen labels, one for each phone-grid row; the adapter shows row position plus 8 as
        // the hour, so index 0 is 8:00 and index 12 is 20:00.
        timeLabels = new ArrayList<>();
        morningDays = new ArrayList<>();
        afternoonDays = new ArrayList<>();
        telephoneHours = new ArrayList<>();

        timeLabels.add("8:00");
        timeLabels.add("9:00");
        timeLabels.add("10:00");
        timeLabels.add("11:00");
        timeLabels.add("12:00");
        timeLabels.add("13:00");
        timeLabels.add("14:00");
        timeLabels.add("15:00");
        timeLabels.add("16:00");
        timeLabels.add("17:00");
        timeLabels.add("18:00");
        timeLabels.add("19:00");
        timeLabels.add("20:00");

        // With morning enabled and afternoon disabled below, the clinic headers mark days 0, 1, 2
        // and 4 in the morning row only.
        morningDays.add(0);
        morningDays.add(1);
        morningDays.add(2);
        morningDays.add(4);

        // Passed as the telephone days rather than to the clinic schedule, so days 0, 2, 4 and 6
        // get phone hours.
        afternoonDays.add(0);
        afternoonDays.add(2);
        afternoonDays.add(4);
        afternoonDays.add(6);

        // Hour offsets from 8:00 applied to every phone day: 1, 2, 5, 6 and 10 become 9:00, 10:00,
        // 13:00, 14:00 and 18:00.
        telephoneHours.add(1);
        telephoneHours.add(2);
        telephoneHours.add(5);
        telephoneHours.add(6);
        telephoneHours.add(10);

        TitleBarHelper.setupTitleWithRightText(this, "我的工作", "编辑",
                new TitleBarCallback() {
                    @Override
                    protected void onBackClick(Activity activity) {
                        activity.finish();
                    }

                    @Override
                    protected void onRightClick() {

                    }
                });

        listView = (ListView) this.findViewById(com.belvimex.xy.doctor.R.id.list_view);

        // A start of 20 makes the seven days show the numbers 20 through 26.
        ScheduleBuilder.setMorningSchedule(20, morningDays, true, false);
        ScheduleBuilder.setTelephoneSchedule(20, afternoonDays, telephoneHours);
        ScheduleBuilder scheduleBuilder = new ScheduleBuilder();
        scheduleBuilder.buildSchedule(new ScheduleCallback() {

            @Override
            public void onScheduleBuilt(Schedule schedule) {
                ScheduleAdapter adapter = new ScheduleAdapter(
                        CellMyJob.this, schedule, new SelectionListener() {

                    @Override
                    public void onPeriodSelected(boolean morning, String day) {
                        if (morning) {
                            PluginBaseActivity.showToast("上午星期:" + day);
                        } else {
                            PluginBaseActivity.showToast("下午星期:" + day);
                        }
                    }

                    @Override
                    public void onSlotSelected(String hour, String day) {
                        PluginBaseActivity.showToast("时间:" + hour + "---星期:" + day);
                    }
                });

                // Labels must be set before any row is drawn, since getView hands them to a holder
                // only when it inflates that row. Both header calls come before setAdapter,
                // because addPhoneHeaders creates the rows that getCount reports.
                adapter.setTimeLabels(timeLabels);
                adapter.addTimeHeaders(listView);
                adapter.addPhoneHeaders(listView);

                listView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
