/*
 * Styles a group-type label from a numeric type: 0 and 1 each get their own text and background,
 * and any other value blanks and hides the label.
 */
package com.belvimex.xy.common.ui.cell.community.helper;

import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.common.R;

public final class GroupTypeLabel {

    /**
     * The 0 and 1 branches do not change visibility, so a label hidden earlier stays hidden.
     */
    public static void setGroupType(TextView gruopType, int communityType) {
        if (communityType == 0) {
            gruopType.setText("平台群");
            gruopType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_shape);
        } else if (1 == communityType) {
            gruopType.setText("医生群");
            gruopType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_shape);
        } else {
            gruopType.setText("");
            gruopType.setVisibility(View.GONE);
        }
    }

}
