/*
 * Maps pharmacy plan type codes to display colors and flavor codes to text labels.
 */
package com.belvimex.xy.doctor.ui.cell.patient.assist;

import android.content.Context;

import com.belvimex.xy.doctor.R;

public final class PharmacyPlanHelper {

    /**
     * Type 3 gives the week color, 1 the day color and 2 the month color; 4 and any other value
     * get the dieb color.
     */
    public static int planColor(Context context, int plan_type) {
        // 1:每天 2:每月 3:每周
        return plan_type == 3 ? context.getResources().getColor(R.color.pharmacy_plan_week_color) : plan_type == 1 ? context.getResources().getColor(R.color.pharmacy_plan_day_color) : plan_type == 2 ? context.getResources().getColor(R.color.pharmacy_plan_month_color) : plan_type
                == 4 ? context.getResources().getColor(R.color.pharmacy_plan_dieb_color) : context.getResources().getColor(R.color.pharmacy_plan_dieb_color);
    }

    public static String getFlavorLabel(int flavor) {
        // Codes other than 0, 1 or 2 return the empty string.
        String fl = "";
        if (flavor == 0) {
            fl = "适中";
        } else if (flavor == 2) {
            fl = "偏咸";
        } else if (flavor == 1) {
            fl = "偏淡";
        }
        return fl;
    }
}
