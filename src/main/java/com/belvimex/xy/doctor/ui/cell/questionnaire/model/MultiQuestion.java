/*
 * Pairs a multiple-choice question's title with its options list. The list is stored by reference,
 * so changes made to it through the fragment show here.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.model;

import java.util.List;

/**
 * 多选问题
 */
public final class MultiQuestion {
    private String title;   //问题标题
    private List<MultiOption> options;   //选项

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setOptions(List<MultiOption> options) {
        this.options = options;
    }

    public final List<MultiOption> getOptions() {
        return options;
    }
}
