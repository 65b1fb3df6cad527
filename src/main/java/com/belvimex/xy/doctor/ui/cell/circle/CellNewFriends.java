/*
 * Shows a fixed list of twenty identical doctor rows in a pull-to-refresh list and opens the
 * doctor detail screen when a row is tapped. onCreate injects the views, sets the title and the
 * refresh listener, and builds the row models. It then binds them through SimpleModeAdapter. No
 * rows are loaded from anywhere else, so refreshing does not change the list.
 */
package com.belvimex.xy.doctor.ui.cell.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_new_friends)
public class CellNewFriends extends CellXiaojingBase {
    @ViewInject(R.id.pullToRefreshListView)
    PullToRefreshListView friendListView;
    SimpleModeAdapter adapter;
    List<RowModel> items = new ArrayList<RowModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRightText(this, "新的朋友", "", null);
        friendListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this, friendListView);
        // refreshListener is a field initializer, so it is already set here: field initializers
        // run during construction, before onCreate.
        friendListView.setOnRefreshListener(refreshListener);
        items.clear();
        // Each of the twenty rows uses item_doctor_search and fills four views: a head image with
        // no source set, plus name, rank and hospital text.
        for (int i = 0; i < 20; i++) {
            RowModel item = new RowModel();
            item.setLayoutId(R.layout.item_doctor_search);
            List<ViewItem> viewItems = new ArrayList<ViewItem>();
            ImageItem imageItem = new ImageItem();
            imageItem.setViewId(R.id.doctor_head);
            viewItems.add(imageItem);
            TextItem titleItem = new TextItem();
            titleItem.setViewId(R.id.doctor_name);
            titleItem.setText("韩梅梅");
            viewItems.add(titleItem);
            TextItem ranksItem = new TextItem();
            ranksItem.setViewId(R.id.doctor_professional_ranks);
            ranksItem.setText("主任医师");
            viewItems.add(ranksItem);
            TextItem hospitalItem = new TextItem();
            hospitalItem.setViewId(R.id.hospital_tv);
            hospitalItem.setText("沈阳市第四六三医院");
            viewItems.add(hospitalItem);
            item.setItems(viewItems);
            items.add(item);
        }
        // The click listener ignores the position, so every row opens the same detail screen with
        // no extras.
        ItemListeners itemListeners = new ItemListeners();
        itemListeners.setClickListener(new ItemListeners.ClickListener() {
            @Override
            public void onClick(View v, View row, ViewGroup container, int position) {
                Intent intent = new Intent(CellNewFriends.this, CellDoctorDetail.class);
                startActivity(intent);
            }
        });
        if (adapter == null) {
            // The adapter is constructed only after all twenty rows are in items, so the list view
            // sees the full list from its first layout.
            adapter = new SimpleModeAdapter(this, items, itemListeners);
            friendListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // Updates the last-updated label on pull down and pull up, and ends the refresh
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The label is the current time from the application context, formatted with date and
            // time and abbreviated names.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // 显示最后更新时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // onRefreshComplete is called straight away, so the pull gesture ends as soon as the
            // label is set.
            refreshView.onRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 显示最后更新时间
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            refreshView.onRefreshComplete();
        }
    };
}
