/*
 * Empty RelativeLayout subclass whose only constructor passes a null context.
 */
package com.belvimex.xy.doctor.ui.cell.question.view;

import android.widget.RelativeLayout;

public class LayQuestionConsultRecord extends RelativeLayout {
    protected LayQuestionConsultRecord() {
        super(null);
    }
}
