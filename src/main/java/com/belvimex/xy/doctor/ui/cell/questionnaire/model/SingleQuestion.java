/*
 * Pairs a single-choice question's title with its options list. The list is stored by reference,
 * so edits made through that list are seen here.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.model;

import java.util.List;

/**
 * 单选问题
 */
public final class SingleQuestion {
    private String title;
    private List<SingleOption> options;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setOptions(List<SingleOption> options) {
        this.options = options;
    }

    public final List<SingleOption> getOptions() {
        return options;
    }
}
