package com.belvimex.xy.doctor.engine.patmanage.listener;

/**
 * Told the id of a patient whose entry changed (PatientManager calls it after a patient is
 * removed), so a page can reload that patient's list when it shows again.
 */
public interface OnPageSelectListener {
    /**
     * patientId is the removed patient's id, not a page index.
     */
    void onPageSelect(int patientId);
}
