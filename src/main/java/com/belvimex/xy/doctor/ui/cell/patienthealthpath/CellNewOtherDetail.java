package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Other;

import java.io.Serializable;

/**
 * 新建自定义项: a blank custom item in CellModifyOther, handed back as "others".
 */
public class CellNewOtherDetail extends CellNewPlanItem {

    public CellNewOtherDetail() {
        // Item "other" and dates prefixed "other"; the list comes back as "others".
        super(CellModifyOther.class, "other", "other");
    }

    @Override
    Serializable newItem() {
        return new Other();
    }
}
