/*
 * Output of ScheduleBuilder: seven clinic entries and seven phone entries, one pair for each
 * weekday and aligned by index.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

import java.util.ArrayList;
import java.util.List;

public final class Schedule {
    public List<HalfDaySlot> morningSlots;
    public List<WeekdaySlot> telephoneSlots;

    public Schedule() {
        this.morningSlots = new ArrayList<>();
        this.telephoneSlots = new ArrayList<>();
    }
}
