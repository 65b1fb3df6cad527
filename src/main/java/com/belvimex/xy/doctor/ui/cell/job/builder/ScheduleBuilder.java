/*
 * Builds a Schedule from parameters kept in static fields. setMorningSchedule and
 * setTelephoneSchedule store a start day number and the list references they are given.
 * buildSchedule reads those fields to create seven clinic slots and seven phone slots, then hands
 * the result to the callback before it returns. Both setters must be called first, because an
 * unset list makes buildSchedule throw NullPointerException.
 */
package com.belvimex.xy.doctor.ui.cell.job.builder;

import com.belvimex.xy.doctor.ui.cell.job.model.HalfDaySlot;
import com.belvimex.xy.doctor.ui.cell.job.model.Schedule;
import com.belvimex.xy.doctor.ui.cell.job.model.WeekdaySlot;
import com.belvimex.xy.doctor.ui.cell.job.weekday.Weekday;

import java.util.List;

public final class ScheduleBuilder {

    private static int morningStart;

    private static List<Integer> morningDays;
    private static boolean morningEnabled;
    private static boolean afternoonEnabled;


    private static int telephoneStart;

    private static List<Integer> telephoneDays;
    private static List<Integer> telephoneHours;

    public static void setTelephoneSchedule(int start, List<Integer> days, List<Integer> hours) {
        telephoneStart = start;
        telephoneDays = days;
        telephoneHours = hours;
    }

    public static void setMorningSchedule(int start, List<Integer> days, boolean morning, boolean afternoon) {
        morningStart = start;
        morningDays = days;
        morningEnabled = morning;
        afternoonEnabled = afternoon;
    }


    public static void buildSchedule(ScheduleCallback callback) {

        Schedule schedule = new Schedule();
        for (int i = 0; i < 7; i++) {
            HalfDaySlot slot = new HalfDaySlot();
            slot.label = Weekday.values()[i].getLabel();
            // Day i shows start plus i, so a start of 20 gives 20 through 26.
            slot.dayNumber = Integer.toString(morningStart + i);

            // Day indices outside 0 to 6 never match, and a repeated index only sets the same
            // flags again.
            for (int j = 0; j < morningDays.size(); j++) {
                if (i == morningDays.get(j)) {
                    slot.selected = true;
                    slot.amAvailable = morningEnabled;
                    slot.pmAvailable = afternoonEnabled;
                }
            }
            schedule.morningSlots.add(slot);


            WeekdaySlot phoneSlot = new WeekdaySlot();
            phoneSlot.label = Weekday.values()[i].getLabel();
            phoneSlot.dayNumber = Integer.toString(telephoneStart + i);

            for (int j = 0; j < telephoneDays.size(); j++) {
                if (i == telephoneDays.get(j)) {
                    phoneSlot.selected = true;
                    // Looping over k on the outside keeps the hours ascending and drops values
                    // outside 0 to 12, so telephoneHours [10, 1, 2] gives [1, 2, 10]. A repeated
                    // value is added twice.
                    for (int k = 0; k <= 12; k++) {
                        for (int m = 0; m < telephoneHours.size(); m++) {
                            if (k == telephoneHours.get(m)) {
                                phoneSlot.hours.add(k);
                            }
                        }
                    }
                }
            }
            schedule.telephoneSlots.add(phoneSlot);
        }
        callback.onScheduleBuilt(schedule);
    }


    public static interface ScheduleCallback {
        public void onScheduleBuilt(Schedule schedule);
    }
}
