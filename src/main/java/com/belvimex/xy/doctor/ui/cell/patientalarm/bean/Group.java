package com.belvimex.xy.doctor.ui.cell.patientalarm.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;

/**
 * A patient group as the group editor holds it while editing: its name and icon.
 */
public class Group {
    /**
     * Holds the edited name and icon; both stay null until their setters run.
     */
    private String name;
    private HeadIcon icon;

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }
}
