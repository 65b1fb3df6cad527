/*
 * Keeps patient ids in insertion order with no duplicates, in a copy-on-write list, so one thread
 * can iterate over it while others add or clear.
 */
package com.belvimex.xy.doctor.engine.patmanage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PatientIdSet {
    private List<Integer> patientIds = new CopyOnWriteArrayList();

    public final List<Integer> getPatientIds() {
        // Returns the backing list itself, so changes made through it also change this set.
        return this.patientIds;
    }

    public final void addPatientId(int patientId) {
        Integer pid = new Integer(patientId);
        if (!this.patientIds.contains(pid)) {
            this.patientIds.add(pid);
        }
    }

    public final void clear() {
        this.patientIds.clear();
    }

    public PatientIdSet() {
    }
}
