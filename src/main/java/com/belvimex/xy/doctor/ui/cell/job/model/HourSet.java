/*
 * Day indices, 0 to 6, for one row; the initial capacity of seven fits one week.
 */
package com.belvimex.xy.doctor.ui.cell.job.model;

import java.util.ArrayList;
import java.util.List;

public final class HourSet {
    public List<Integer> indices = new ArrayList<>(7);
}
