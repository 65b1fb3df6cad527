/*
 * Fields shared by both slot kinds: the selected flag, the weekday label and the displayed day
 * number.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

public class TimeSlot {

    public boolean selected;

    public String label;

    public String dayNumber;
}
