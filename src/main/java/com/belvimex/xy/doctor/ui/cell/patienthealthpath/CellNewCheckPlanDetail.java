package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;

import java.io.Serializable;

/**
 * 新建检查计划项: a blank check item in CellModifyCheckPlanDetail, handed back as "checkPlans".
 */
public class CellNewCheckPlanDetail extends CellNewPlanItem {

    public CellNewCheckPlanDetail() {
        // Keys must match CellModifyCheckPlanDetail's: item "checkPlan", dates "checkstarttime"
        // and "checkendtime".
        super(CellModifyCheckPlanDetail.class, "checkPlan", "check");
    }

    @Override
    Serializable newItem() {
        return new CheckPlan();
    }
}
