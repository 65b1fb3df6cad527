/*
 * One day's phone entry, whose hours are ascending offsets from 8:00 within 0 to 12.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

import java.util.ArrayList;
import java.util.List;

public final class WeekdaySlot extends TimeSlot {

    public List<Integer> hours = new ArrayList<>();
}
