/*
 * Shows a pull-to-refresh list of score (积分) records, one row per Wealth entry, loaded page by
 * page from WealthManager. The constructor inflates the layout and wires the list. startLoading,
 * the retry click or a pull calls requestWealth, whose callback moves to the UI thread and hands
 * the result to ListLoadHandler. On success the whole itemList is rebuilt from wealthList and
 * shown through refreshAdapter. pageNo is the shared page cursor: pull-up advances it, pull-down
 * and reload reset it to 1, and an empty page steps it back.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.treasure.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.wealth.WealthManager;
import com.belvimex.xy.doctor.engine.wealth.bean.Wealth;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayTreasureDetailScore extends LinearLayout {
    private Context context;
    private PullToRefreshListView pullListView;
    private ListView listView;

    // 数据
    private List<Wealth> wealthList = new CopyOnWriteArrayList<Wealth>();
    /**
     * Display rows rebuilt from wealthList on each successful load; this same list object is given
     * to SimpleModeAdapter when the adapter is created.
     */
    private List<RowModel> itemList = new CopyOnWriteArrayList<RowModel>();
    /**
     * Guards startLoading so its dialog-backed load starts once; in this class only reload sets it
     * back to false, not the end of a request.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set by the constructor; requestWealth sends startPage + 1 as the first argument, so a
     * startPage of 0 sends 1.
     */
    private int startPage = 0;
    /**
     * 1-based page index sent with a page size of 20; after two pull-ups it is 3, and if page 3
     * comes back empty it drops back to 2.
     */
    private int pageNo = 1;
    private SimpleModeAdapter adapter;
    /**
     * Sent with every request; it stays null unless setCategoryCode runs before loading, and the
     * same holds for subCategoryCode.
     */
    private String categoryCode;
    private String subCategoryCode;

    /**
     * Requests page pageNo of 20 entries; d may be null, as the pull handlers pass, and is handed
     * to ListLoadHandler together with the result.
     */
    private void requestWealth(final ProgressDialog2 d) {
        WealthManager.getInstance().loadWealthList(startPage + 1, categoryCode, subCategoryCode, pageNo, 20, new WealthListCallback() {
            @Override
            public void onWealthListLoaded(final RequestContentResult<List<Wealth>> result) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because Android views and the adapter may only be
                        // touched there; wealthList is passed in for ListLoadHandler to fill, and
                        // onSuccess reads it afterwards.
                        ListLoadHandler.handleResultDefault(LayTreasureDetailScore.this, result, wealthList, pullListView, pullListView, d, new ListLoadHandler.ListCallback() {
                            @Override
                            public void onSuccess() {
                                // Rebuilds every row from the full wealthList instead of
                                // appending, so itemList always mirrors wealthList in the same
                                // order.
                                itemList.clear();
                                for (Wealth wealth : wealthList) {
                                    RowModel row = new RowModel();
                                    row.setLayoutId(R.layout.item_treasure_detail);

                                    List<ViewItem> viewItems = new ArrayList<>();
                                    TextItem dateItem = new TextItem();
                                    dateItem.setViewId(R.id.tv_date);
                                    // Reformats created_time from yyyy-MM-dd HH:mm down to the day
                                    // of month with a 日 suffix plus the time, dropping year and
                                    // month.
                                    dateItem.setText(DateUtil2.convertDateFormat(wealth.getCreated_time(), "yyyy-MM-dd HH:mm", "dd日 HH:mm"));
                                    viewItems.add(dateItem);

                                    TextItem contentItem = new TextItem();
                                    contentItem.setViewId(R.id.tv_content);
                                    contentItem.setText(wealth.getDescrip());
                                    viewItems.add(contentItem);

                                    TextItem numItem = new TextItem();
                                    numItem.setViewId(R.id.tv_num);
                                    // Negative amounts already carry their minus sign, while zero
                                    // and positive amounts get an explicit plus: 5 shows +5 and -3
                                    // shows -3, each in the theme's positive or negative color.
                                    if (wealth.getAffect() < 0) {
                                        numItem.setText(wealth.getAffect() + "");
                                        numItem.setTextColor(getResources().getColor(ThemeConfig.getInstance().negativeColor));
                                    } else {
                                        numItem.setText("+" + wealth.getAffect());
                                        numItem.setTextColor(getResources().getColor(ThemeConfig.getInstance().positiveColor));
                                    }
                                    viewItems.add(numItem);

                                    row.setItems(viewItems);

                                    itemList.add(row);
                                }
                                refreshAdapter();
                            }

                            @Override
                            protected void onEmpty() {
                                // An empty page after a pull-up undoes the increment, so the next
                                // pull-up asks for the same page again; page 1 is left as is.
                                if (pageNo != 1) {
                                    pageNo--;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Both directions first stamp the header with the current date and time, then request data.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Resets pageNo to 1 and empties both lists before fetching, so the new first page
            // replaces the old data instead of being appended to it.
            resetList();
            requestWealth(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Moves to the next page; onEmpty undoes this if that page returns no entries.
            pageNo = pageNo + 1;
            requestWealth(null);
        }
    };

    /**
     * Scrolls to the top and clears both lists; refreshAdapter then shows the empty list until new
     * data arrives.
     */
    private void resetList() {
        pageNo = 1;
        listView.setSelection(0);
        wealthList.clear();
        itemList.clear();
        refreshAdapter();
    }

    /**
     * The first call creates the adapter bound to itemList and sets it on the list; later calls
     * only notify it of changes.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new SimpleModeAdapter(context, itemList, null);
            pullListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * compareAndSet turns repeated calls into no-ops until reload clears the flag, though a dialog
     * object is still built on each call.
     */
    public void startLoading() {
        final ProgressDialog2 d = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener((Activity) context));
        if (loading.compareAndSet(false, true)) {
            d.show();
            requestWealth(d);
        }
    }

    /**
     * Mode.BOTH enables pull-down refresh and pull-up paging. context must be an Activity because
     * it is cast for the no-data view and the dialogs. The retry click shows its own dialog and
     * bypasses the loading flag.
     */
    public LayTreasureDetailScore(Context context ,int startPage) {
        super(context);
        this.context = context;
        this.startPage = startPage;

        LayoutInflater.from(context).inflate(R.layout.tab_pager_treasure_detail, this, true);
        pullListView = (PullToRefreshListView) findViewById(R.id.lv);
        pullListView.setBackgroundResource(ThemeConfig.getInstance().pullRefreshBackground);
        pullListView.setOnRefreshListener(refreshListener);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(context, pullListView);
        listView = pullListView.getRefreshableView();
        NoDataViews.showNoDataWithAction((Activity) context, this, null, null, null);
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog2 d = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener((Activity) context));
                d.show();
                requestWealth(d);
            }
        });

        ((TextView)findViewById(R.id.score)).setText("积分");
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Clears the flag and the list but fetches nothing; startLoading must be called afterwards to
     * load page 1.
     */
    public void reload() {
        loading.set(false);
        resetList();
    }

    public void setSubCategoryCode(String subCategoryCode) {
        this.subCategoryCode = subCategoryCode;
    }
}
