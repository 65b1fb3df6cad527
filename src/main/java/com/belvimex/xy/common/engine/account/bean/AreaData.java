package com.belvimex.xy.common.engine.account.bean;

import java.util.List;

/** Every province with its cities and districts. */
public class AreaData {
    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }

    public void setProvince(List<Province> province) {
        this.province = province;
    }

    /** The province of that name and its position, or null. */
    public ProvinceMatch isExsitProvince(String name) {
        int index = AreaBase.indexOf(province, name);
        // get is reached only with a found index, so a null province list gives null rather than
        // throwing.
        return index < 0 ? null : new ProvinceMatch(index, province.get(index));
    }
}
