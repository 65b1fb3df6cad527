package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;

import com.belvimex.plugin.ui.helper.TitleBarEvents;

/**
 * Title bar actions: back closes the screen, and the right text opens group creation.
 */
final class CellMyGroup$1 extends TitleBarEvents.TitleBarCallback {
    final CellMyGroup this$0;

    CellMyGroup$1(CellMyGroup cellMyGroup) {
        this.this$0 = cellMyGroup;
    }

    @Override
    protected final void onBackClick(Activity activity) {
        activity.finish();
    }

    @Override
    protected final void onRightClick() {
        Intent intent = new Intent(this.this$0, CellAddGroup.class);
        // Request code 1 makes onActivityResult reload the list with TYPE_FIRST.
        this.this$0.startActivityForResult(intent, 1);
    }
}
