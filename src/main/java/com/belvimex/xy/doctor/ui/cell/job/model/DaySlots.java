/*
 * Clinic day indices: the inherited selected days plus the morning and afternoon sets.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

public final class DaySlots extends SlotContainer {

    public HourSet amHours = new HourSet();
    public HourSet pmHours = new HourSet();
}
