package com.belvimex.xy.common.engine.account.bean;

import java.util.List;

public class Province extends AreaBase {
    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /** The province's city of that name and its position, or null. */
    public CityMatch isExsitCity(String name) {
        int index = indexOf(city, name);
        // This returns the list's own City, so edits to it change this province's data.
        return index < 0 ? null : new CityMatch(index, city.get(index));
    }
}
