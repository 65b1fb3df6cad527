/*
 * Text of one multiple-choice option, set to an empty string when the fragments create it.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.model;

/**
 * 多选问题的选项
 */
public final class MultiOption {
    private String text;  //选项文本

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
