/*
 * Opens the team screen or the new-friends screen, depending on the id of the clicked view,
 * starting the activity from that view's context; other ids do nothing.
 */
package com.belvimex.xy.doctor.ui.cell.circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belvimex.xy.doctor.R;

public class CellMyCircle extends LinearLayout implements View.OnClickListener {

    private Context context;

    @Override
    public void onClick(View v) {
        // context is taken from the clicked row, so these startActivity calls
        // use that row's context.
        context = v.getContext();
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_myteam:
                intent = new Intent(context, CellMyTeam.class);
                context.startActivity(intent);
                break;
            case R.id.rl_mynewfriend:
                intent = new Intent(context, CellNewFriends.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The constructor is protected, so instances can be created only from this package or from
     * subclasses.
     */
    protected CellMyCircle() {
        super(null);
    }
}
