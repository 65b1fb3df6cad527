/*
 * One day's clinic entry, with flags for whether the morning and afternoon sessions are on.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

public final class HalfDaySlot extends TimeSlot {

    public boolean amAvailable;

    public boolean pmAvailable;
}
