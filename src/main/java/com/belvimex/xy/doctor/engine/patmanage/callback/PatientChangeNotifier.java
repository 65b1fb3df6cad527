package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.xy.doctor.engine.patmanage.listener.OnPageSelectListener;

import java.util.List;

/**
 * Tells PatientManager's page listeners about a removed patient; holds the manager's own list, so
 * listeners added later are told too.
 */
public final class PatientChangeNotifier {
    private final List<OnPageSelectListener> listeners;

    public PatientChangeNotifier(List<OnPageSelectListener> listeners) {
        this.listeners = listeners;
    }

    public void onPatientDeleted(int patientId) {
        // Adding or removing a listener inside onPageSelect throws ConcurrentModificationException
        // if the list is an ArrayList.
        for (OnPageSelectListener listener : listeners) {
            // The removed patient's id is passed as the page argument.
            listener.onPageSelect(patientId);
        }
    }
}
