package com.belvimex.xy.common.engine.account.bean;

/** Where a district stands in its city's list. */
public class DistrictMatch {
    private final int index;

    /**
     * Unlike the other matches, it keeps only the position and not the area.
     */
    public DistrictMatch(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
