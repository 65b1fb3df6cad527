package com.belvimex.xy.common.engine.account.bean;

/** A province found by name and where it stands in the list. */
public class ProvinceMatch {
    private final int index;
    private final Province province;

    /**
     * province is the list's own object, and index is its position in AreaData's list.
     */
    public ProvinceMatch(int index, Province province) {
        this.index = index;
        this.province = province;
    }

    public int getIndex() {
        return index;
    }

    public Province getProvince() {
        return province;
    }
}
