package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Maps pull-down to a TYPE_FIRST load and pull-up to a TYPE_SECOND load. Each also stamps the
 * current time as the last-updated label.
 */
final class CellMyGroup$2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CellMyGroup this$0;

    CellMyGroup$2(CellMyGroup cellMyGroup) {
        this.this$0 = cellMyGroup;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.formatDateTime(this.this$0.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL));
        // Goes through access$4000, which resets pageIndex to 1 before loading.
        CellMyGroup.access$4000(this.this$0, SelectionUtil.TYPE_FIRST, null);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.formatDateTime(this.this$0.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL));
        CellMyGroup.access$4200(this.this$0, SelectionUtil.TYPE_SECOND, null);
    }
}
