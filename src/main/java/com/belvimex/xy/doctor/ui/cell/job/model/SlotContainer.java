/*
 * Base holder for the selected-day index set that both grids share.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

public class SlotContainer {

    public HourSet hours = new HourSet();
}
