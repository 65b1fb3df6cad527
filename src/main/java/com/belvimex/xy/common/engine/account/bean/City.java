package com.belvimex.xy.common.engine.account.bean;

import java.util.List;

public class City extends AreaBase {
    private List<District> district;

    public List<District> getDistrict() {
        return district;
    }

    public void setDistrict(List<District> district) {
        this.district = district;
    }

    /** The city's district of that name and its position, or null. */
    public DistrictMatch isExsitDistrict(String name) {
        // The index is the district's position in getDistrict(); this city's list holds the
        // district itself.
        int index = indexOf(district, name);
        return index < 0 ? null : new DistrictMatch(index);
    }
}
