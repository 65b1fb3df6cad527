package com.belvimex.xy.common.engine.account.bean;

/**
 * A named area (province, city or district) with its area id, as the area picker lists it.
 */
public class AreaBase {
    private String name;
    private int areaid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    /** The position of the area named name in the list, or -1. */
    static int indexOf(java.util.List<? extends AreaBase> areas, String name) {
        // A null list gives -1 and the first match wins. Every listed area needs a name, since
        // equals is called on it.
        for (int i = 0; areas != null && i < areas.size(); i++) {
            if (areas.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
