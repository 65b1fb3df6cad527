package com.belvimex.xy.common.engine.account.bean;

/** A city found by name and where it stands in its province's list. */
public class CityMatch {
    private final int index;
    private final City city;

    /**
     * city is the list's own object, so changes to it show in the province's data.
     */
    public CityMatch(int index, City city) {
        this.index = index;
        this.city = city;
    }

    public int getIndex() {
        return index;
    }

    public City getCity() {
        return city;
    }
}
