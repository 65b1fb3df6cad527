package com.belvimex.xy.doctor.ui.cell.patientalarm.bean;

import java.io.Serializable;

/**
 * A custom ("other") plan item of a rehabilitation path: its name, treatment, cycle and
 * instruction, as the path screens show and edit them.
 */
public class Other implements Serializable {
    /**
     * All four fields are null on a new item; CellModifyOther refuses to save while the name is
     * null. Serializable so the item can travel in Intent extras.
     */
    private String name;
    private String treatment;
    private String cycle;
    private String instruction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
