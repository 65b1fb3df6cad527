/*
 * Empty RelativeLayout subclass whose only constructor passes a null context.
 */
package com.belvimex.xy.doctor.ui.cell.question.view;

import android.widget.RelativeLayout;

public class LayQuestionRecordList extends RelativeLayout {
    protected LayQuestionRecordList() {
        super(null);
    }
}
