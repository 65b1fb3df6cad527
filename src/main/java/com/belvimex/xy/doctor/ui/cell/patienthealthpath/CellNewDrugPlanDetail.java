package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DrugPlan;

import java.io.Serializable;

/**
 * 新建用药计划项: a blank drug item in CellModifyDrugPlanDetail, handed back as "drugPlans".
 */
public class CellNewDrugPlanDetail extends CellNewPlanItem {

    public CellNewDrugPlanDetail() {
        // Item "drugPlan" and dates prefixed "drug" must match what CellModifyDrugPlanDetail reads
        // and returns.
        super(CellModifyDrugPlanDetail.class, "drugPlan", "drug");
    }

    @Override
    Serializable newItem() {
        DrugPlan item = new DrugPlan();
        // The item editor reads the start date of a blank plan as empty text.
        item.setStart_time("");
        return item;
    }
}
