/*
 * Keeps two live lists of doctor ids; toggleId removes an id from selectedIds or, when it is not
 * there, appends it to pendingIds.
 */
package com.belvimex.xy.common.engine.doctor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IdSelection {
    private List<Integer> pendingIds = new CopyOnWriteArrayList();
    private List<Integer> selectedIds = new CopyOnWriteArrayList();

    public IdSelection () {
    }

    public final List<Integer> getPendingIds() {
        return pendingIds;
    }

    public final void toggleId(int doctorId) {
        // Boxing selects remove(Object), so the id is removed by value rather than taken as an
        // index; repeated toggles can add one id to pendingIds more than once.
        if (!selectedIds.remove (new Integer(doctorId))) {
            pendingIds.add (new Integer(doctorId));
        }
    }

    public final List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public final void clear() {
        selectedIds.clear();
        pendingIds.clear();
    }
}
