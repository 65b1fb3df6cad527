/*
 * Phone-grid hour rows; ScheduleAdapter adds one row per hour from 8:00.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

import java.util.ArrayList;
import java.util.List;

public final class HourGrid extends SlotContainer {

    public List<HourSet> hourRows = new ArrayList<>();
}
