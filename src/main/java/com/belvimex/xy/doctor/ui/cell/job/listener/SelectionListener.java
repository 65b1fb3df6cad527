/*
 * Callback pair handed to the schedule rows; the activity answers both with toasts.
 */
package com.belvimex.xy.doctor.ui.cell.job.listener;

public interface SelectionListener {
    void onSlotSelected(String hour, String day);

    void onPeriodSelected(boolean morning, String day);
}
