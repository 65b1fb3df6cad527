/*
 * Shows the doctors the user follows, fetched 20 per page through CommunityManager.searchPosts and
 * shown in a pull-to-refresh list. Loads start in onCreate, from the refresh button, on pull-down
 * (back to page 1), on pull-up (next page) and in onResume when idSelection holds ids. Each result
 * is handed to the UI thread, where the entries in doctors are turned into RowModel rows in
 * listItems and the adapter is refreshed. followListener is registered with DoctorTaskManager in
 * onCreate and removed in onDestroy, and it records ids in idSelection for onResume to check.
 */
package com.belvimex.xy.doctor.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.engine.community.b.FollowsDocListener;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.IdSelection;
import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 查找关注医生
 */
public class CellCommunityMyFollows extends CellXiaojingBase implements View.OnClickListener {

    EditText searchView;
    PullToRefreshListView refreshList;
    /**
     * The inner ListView of refreshList; the adapter is attached here, not to the pull-to-refresh
     * wrapper.
     */
    ListView listView;
    SimpleModeAdapter adapter;
    /**
     * Passed to ListLoadHandler with each result.
     */
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_community_my_follows);

        searchView = (EditText) findViewById(R.id.et_search_info);
        searchView.setOnClickListener(this);
        emptyView = findViewById(R.id.all);
        refreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        listView = refreshList.getRefreshableView();

        refreshList.setOnRefreshListener(refreshListener);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this, refreshList);

        // This listener replaces the one set above. It opens the search screen with type_search 1,
        // while the title bar's right button sends 0, so CellSearchFollows can tell the two entry
        // points apart.
        searchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type_search", 1);
                intent.setClass(CellCommunityMyFollows.this, CellSearchFollows.class);
                startActivity(intent);
            }
        });

        TitleBarHelper.setupTitleWithRightText(this, "我的关注", "添加", new TitleBarCallback() {

            @Override
            protected void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("type_search", 0);
                intent.setClass(CellCommunityMyFollows.this, CellSearchFollows.class);
                startActivity(intent);
            }
        });

        NoDataViews.showNoDataWithTitle(this, null, null, null);
        // A tap on the refresh view reloads the current pageIndex behind its own wait dialog,
        // which loadFollows passes to the result handler.
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProgressDialog2 dlg = new ProgressDialog2(CellCommunityMyFollows.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunityMyFollows.this));
                dlg.show();
                loadFollows(dlg);
            }
        });
        // Register last so ids reported from here on are collected in idSelection.
        DoctorTaskManager.getInstance().addListener(followListener);

        ProgressDialog2 dlg = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        dlg.show();
        loadFollows(dlg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister so the singleton manager stops calling into this finished screen.
        DoctorTaskManager.getInstance().removeListener(followListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload from page 1 only when either id set is non-empty, so plain returns to the screen
        // do not refetch.
        if (idSelection.getPendingIds().size() > 0 || idSelection.getSelectedIds().size() > 0) {
            resetList();
            ProgressDialog2 dlg = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
            dlg.show();
            loadFollows(dlg);
        }
    }

    /**
     * Page numbers start at 1. Pull-up increments this before loading, and an empty page undoes
     * the increment.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Copy-on-write lists let a loop over a snapshot run without ConcurrentModificationException
     * while the list is cleared or appended to.
     */
    List<Object> doctors = new CopyOnWriteArrayList<Object>();
    List<RowModel> listItems = new CopyOnWriteArrayList<RowModel>();

    /**
     * Resets paging and empties both lists together, because click handling needs doctors and
     * listItems to stay aligned by position.
     */
    private void resetList() {
        pageIndex = 1;
        listItems.clear();
        doctors.clear();
        refreshAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.et_search_info:
            break;
        default:
            break;
        }
    }

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Update the LastUpdatedLabel
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Clear first, so page 1 is requested and stale rows disappear before the new result
            // arrives; pull loads pass no dialog.
            resetList();
            loadFollows(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Update the LastUpdatedLabel
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Example: on page 1 a pull-up requests page 2 with size 20; if that page is empty,
            // onEmpty sets pageIndex back to 1.
            pageIndex++;
            loadFollows(null);
        }
    };

    // Ids reported by the doctor task manager; a non-empty selection triggers a reload in onResume
    IdSelection idSelection = new IdSelection();

    final void loadFollows(final ProgressDialog2 dlg) {
        // The first argument is passed as null; only pageIndex and pageSize vary between calls.
        CommunityManager.getInstance().searchPosts(null, pageIndex, pageSize, new FollowsDocListener() {
            @Override
            public void onResult(final RequestContentResult<List<Myfollowsdoc>> result) {

                // The listener may be called off the main thread, and the adapter and views may
                // only be touched on the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // onSuccess reads doctors, so it depends on the handler having put the
                        // result into that list.
                        ListLoadHandler.handleResultDefault(CellCommunityMyFollows.this, result, doctors, emptyView, refreshList, dlg, new ListLoadHandler.ListCallback() {

                            @Override
                            public void onSuccess() {
                                // Rows are rebuilt from the whole doctors list, not appended, so
                                // row i always belongs to doctors entry i.
                                listItems.clear();
                                for (Object myfollowsdoc : doctors) {
                                    String name = null, depart = null, room = null;
                                    HeadIcon headIcon = null;
                                    // An entry of any other type still yields a row, with empty
                                    // texts and no icon.
                                    if (myfollowsdoc instanceof Myfollowsdoc) {
                                        headIcon = ((Myfollowsdoc) myfollowsdoc).getHeadicon();
                                        name = ((Myfollowsdoc) myfollowsdoc).getName();
                                        depart = ((Myfollowsdoc) myfollowsdoc).getHospital_name();
                                        room = ((Myfollowsdoc) myfollowsdoc).getDepartment_name();
                                    }
                                    // Blank or null fields become "", so no TextItem gets null
                                    // text.
                                    name = CheckUtil.isNotBlank(name) ? name : "";
                                    depart = CheckUtil.isNotBlank(depart) ? depart : "";
                                    room = CheckUtil.isNotBlank(room) ? room : "";

                                    RowModel row = new RowModel();
                                    row.setLayoutId(R.layout.item_community_message_fans);
                                    List<ViewItem> childs = new ArrayList<ViewItem>();
                                    // The icon item is added only when a head icon exists, and it
                                    // uses the image_url_10 variant.
                                    if (headIcon != null) {
                                        ImageItem icon = new ImageItem();
                                        icon.setViewId(R.id.iv_header);
                                        ImageItem.ImageSource source = icon.new ImageSource();
                                        source.setUrl(headIcon.getImage_url_10());
                                        icon.setSource(source);
                                        childs.add(icon);
                                    }

                                    TextItem nameItem = new TextItem();
                                    nameItem.setViewId(R.id.tv_name);
                                    nameItem.setText(name);
                                    childs.add(nameItem);

                                    TextItem areaItem = new TextItem();
                                    areaItem.setViewId(R.id.tv_area);
                                    areaItem.setText(depart);
                                    // The hospital line is hidden when blank, while the department
                                    // line below stays visible even when empty.
                                    if (CheckUtil.isNotBlank(depart)) {
                                        areaItem.setVisibility(View.VISIBLE);
                                    } else {
                                        areaItem.setVisibility(View.GONE);
                                    }
                                    childs.add(areaItem);

                                    TextItem roomItem = new TextItem();
                                    roomItem.setViewId(R.id.tv_relativeship);
                                    roomItem.setText(room);
                                    childs.add(roomItem);

                                    row.setItems(childs);

                                    listItems.add(row);
                                }
                                refreshAdapter();
                            }

                            @Override
                            public void onEmpty() {
                                // Page 1 is never decremented; for later pages this undoes the
                                // pull-up increment so the next pull-up asks for the same page
                                // again.
                                if (pageIndex != 1) {
                                    pageIndex--;
                                }
                            }
                        });

                    }

                });
            }
        });
    }

    /**
     * Each id reported by the manager is passed to idSelection.toggleId, and onResume checks the
     * resulting pending and selected sets.
     */
    IdCallback followListener = new IdCallback() {
        @Override
        public void onResult(int id) {
            idSelection.toggleId(id);
        }
    };

    private void refreshAdapter() {
        // The adapter is created once and keeps a reference to listItems, so later changes to that
        // same list only need notifyDataSetChanged. Assigning a new list to listItems would leave
        // the adapter on the old one.
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {

                @Override
                public void onClick(View view_clicked, View view, ViewGroup parent, final int position) {
                    Intent intent = new Intent();
                    // 跳转医生详情
                    intent.setClass(CellCommunityMyFollows.this, CellDoctorDetail.class);
                    // The cast relies on doctors.get(position) being a Myfollowsdoc at the same
                    // position as the clicked row.
                    intent.putExtra("doctorId", ((Myfollowsdoc) doctors.get(position)).getUid());
                    startActivity(intent);
                }
            });

            adapter = new SimpleModeAdapter(this, listItems, listeners);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
