/*
 * Lets the user browse recommended community groups or search groups by keyword, in one
 * pull-to-refresh list that pages in both directions. The screen starts in recommend mode. A
 * keyboard search switches searchMode to search, and that flag then decides which backing list
 * (recommendGroups or searchGroups), which loader and which joined flag each refresh, retry, row
 * click and state event uses. Loaders send page and pageSize, and hand results on the UI thread to
 * ListLoadHandler together with the backing list. On success the shared items rows are rebuilt and
 * the adapter refreshed. A StateListener registered with CommunityManager in onCreate and removed
 * in onDestroy flips joined flags, and a result code of 1 from the detail screen is passed on when
 * this screen finishes.
 */
package com.belvimex.xy.doctor.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.community.b.GroupSearchListener;
import com.belvimex.xy.common.engine.community.b.StateListener;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.bean.Groupsearch;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.forum.ForumManager;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.doctor.engine.forum.callback.GroupListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 搜索小区
 * 
 */
public class CellCommunitySearchCommunity extends CellXiaojingBase implements View.OnClickListener {

    /**
     * Handed to ListLoadHandler with every load result, alongside the refresh view and the dialog.
     */
    RelativeLayout contentLayout;

    ImageView backButton;

    EditText searchEdit;

    TextView tipView;

    PullToRefreshListView refreshListView;

    /**
     * The inner list of refreshListView; updateAdapter sets the adapter on it once.
     */
    ListView listView;

    /**
     * Created lazily by the first updateAdapter call; every later call only notifies it.
     */
    SimpleModeAdapter adapter;

    /**
     * Set from the search box just before a new search and read by loadSearchResults for every
     * page of that search, including pull refreshes.
     */
    String keyword;

    /**
     * 1-based page for the next request in the active mode: pull-up adds one, both reset methods
     * set it back to startPage, and an empty result steps it back.
     */
    int page = 1;

    /**
     * Sent with every request of either mode.
     */
    private final int pageSize = 20;

    // 列表显示数据
    List<RowModel> items = new CopyOnWriteArrayList<RowModel>();

    // 搜索数据列表
    List<Groupsearch> searchGroups = new CopyOnWriteArrayList<Groupsearch>();

    /**
     * The page that both reset methods return to.
     */
    private final int startPage = 1;

    // 推荐小区
    List<Getrecommendgroups> recommendGroups = new CopyOnWriteArrayList<Getrecommendgroups>();

    /**
     * Starts at 1, equal to MODE_RECOMMEND, so the first load and the first list show
     * recommendations; only switchToSearchMode writes this field.
     */
    int searchMode = 1;
    /**
     * Defaults to 0, which is Activity.RESULT_CANCELED, and becomes 1 only when a detail screen
     * returns 1; finish reports it to the caller.
     */
    private int resultCode;

    /**
     * Wires the views, the retry page and the keyboard search action, and registers the join-state
     * listener. It then loads the first page of recommendations behind a wait dialog whose cancel
     * listener finishes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_community_search_community);
        contentLayout = (RelativeLayout) findViewById(R.id.ll_content);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_search);
        tipView = (TextView) findViewById(R.id.tv_tip);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        refreshListView.setOnRefreshListener(refreshListener);
        // Both directions are enabled: pull-down reloads from the first page, and pull-up asks for
        // the next page of the active mode.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        PullToRefreshHelper.setupLabels(this, refreshListView);
        // 无数据时默认页面
        NoDataViews.showNoDataWithTitle(this, null, null, null);
        // 默认网络异常页
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying from the network error page reloads the list for the active mode.
                // The dialog's cancel listener finishes this screen.
                final ProgressDialog2 progressDialog = new ProgressDialog2(CellCommunitySearchCommunity.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunitySearchCommunity.this));
                progressDialog.show();
                if (searchMode == MODE_SEARCH) {
                    loadSearchResults(CellCommunitySearchCommunity.this, progressDialog);
                } else {
                    loadRecommendGroups(progressDialog);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // A blank query, after the keyboard is hidden, returns false and leaves mode,
                    // rows and page untouched.
                    if (!CheckUtil.isNotBlank(v.getText().toString())) {
                        return false;
                    }
                    // Clears the old page, rows and search results first, so the list empties at
                    // once and the new query starts at page 1.
                    resetSearchState(CellCommunitySearchCommunity.this);
                    switchToSearchMode(CellCommunitySearchCommunity.this, CellCommunitySearchCommunity.this.MODE_SEARCH);
                    // The keyword must be stored before loadSearchResults runs, because the loader
                    // reads the field, not the text box.
                    keyword = v.getText().toString();
                    tipView.setText("搜索结果");
                    final ProgressDialog2 progressDialog = new ProgressDialog2(CellCommunitySearchCommunity.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunitySearchCommunity.this));
                    progressDialog.show();
                    loadSearchResults(CellCommunitySearchCommunity.this, progressDialog);
                }

                // Every other editor action is also reported as handled.
                return true;
            }
        });

        // Paired with removeListener in onDestroy; the listener's callbacks touch this screen's
        // lists and adapter.
        CommunityManager.getInstance().addListener(listener);

        final ProgressDialog2 progressDialog = new ProgressDialog2(CellCommunitySearchCommunity.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunitySearchCommunity.this));
        progressDialog.show();
        // No mode switch is needed here because searchMode starts as recommend.
        loadRecommendGroups(progressDialog);
    }

    /**
     * 切换到搜索模式
     *
     * @param community
     */
    private void switchToSearchMode(CellCommunitySearchCommunity community, int mode) {
        // Puts the given screen into search mode. This is the only write to searchMode, so nothing
        // in this class returns the screen to recommend mode.
        community.searchMode = MODE_SEARCH;
    }

    /**
     * The two values searchMode takes; each branch in this class compares against them with ==.
     */
    final int MODE_RECOMMEND = 1;
    final int MODE_SEARCH = 0;


    /**
     * 下拉、上拉 刷新监听
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The label shows the current date and time in abbreviated form, as the last-updated
            // text of the pull header.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 更新最后一次刷新时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // 两种状态 搜索模式 、 推荐模式
            if (searchMode == MODE_SEARCH) {
                resetSearchState(CellCommunitySearchCommunity.this);
                // Pull refreshes pass a null dialog to the loaders, unlike the first load, the
                // retry and the keyboard search.
                loadSearchResults(CellCommunitySearchCommunity.this, null);
            } else {
                resetRecommendState(CellCommunitySearchCommunity.this);
                loadRecommendGroups(null);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 最后刷新时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            //页数+1
            page++;
            // The loader sends the page just incremented. For example, after the first page,
            // pulling up requests page 2, and if that comes back empty, onEmpty steps page back to
            // 1.
            if (searchMode == MODE_SEARCH) {
                loadSearchResults(CellCommunitySearchCommunity.this, null);
            } else {
                loadRecommendGroups(null);
            }
        }
    };

    /**
     * 加入状态监听器
     */
    StateListener listener = new StateListener() {

        @Override
        public void onStop(final int groupId) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (searchMode == MODE_RECOMMEND) {
                        Getrecommendgroups entity = (Getrecommendgroups) Getrecommendgroups.getByID(recommendGroups, groupId);
                        if (entity != null) {
                            entity.setIsJoin(false);
                            updateRecommendAdapter(CellCommunitySearchCommunity.this);
                        }
                    } else {
                        Groupsearch entity = (Groupsearch) Groupsearch.getByID(searchGroups, groupId);
                        if (entity != null) {
                            entity.setIsjoined(false);
                            updateSearchAdapter(CellCommunitySearchCommunity.this);
                        }
                    }
                }
            });
        }

        @Override
        public void onStart(final int groupId) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Marks the group joined only when isCurrentActivity returns false for this
                    // class. While it returns true, the join callbacks in this class set the flag
                    // themselves after a successful request.
                    if (!PluginBaseActivity.isCurrentActivity(CellCommunitySearchCommunity.class)) {
                        if (searchMode == MODE_RECOMMEND) {
                            Getrecommendgroups entity = (Getrecommendgroups) Getrecommendgroups.getByID(recommendGroups, groupId);
                            if (entity != null) {
                                entity.setIsJoin(true);
                                updateRecommendAdapter(CellCommunitySearchCommunity.this);
                            }
                        } else {
                            Groupsearch entity = (Groupsearch) Groupsearch.getByID(searchGroups, groupId);
                            if (entity != null) {
                                entity.setIsjoined(true);
                                updateSearchAdapter(CellCommunitySearchCommunity.this);
                            }
                        }
                    }
                }
            });
        }
    };


    /**
     * 更新界面
     *
     */
    final void updateAdapter() {
        // On the first call, builds the adapter with a row click listener. That listener uses pos
        // directly as an index into searchGroups or recommendGroups, which holds because both
        // update methods add exactly one row per entity, in list order.
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {

                @Override
                public void onClick(View view, View itemView, ViewGroup vg, int pos) {
                    if (searchMode == MODE_SEARCH) {
                        Groupsearch entity = searchGroups.get(pos);
                        int groupId = entity.getFid();
                        // Tapping the join cell of a group not yet joined starts a join. Any other
                        // tap, including on the join cell of a joined group, opens the detail
                        // screen with request code 1.
                        if (view.getId() == R.id.tv_join_state && !entity.isjoined()) {
                            joinSearchGroup(CellCommunitySearchCommunity.this, entity);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(CellCommunitySearchCommunity.this, CellCommunitiyDetail.class);
                            // The detail screen receives the group's fid under this key.
                            intent.putExtra("community_id", groupId);
                            startActivityForResult(intent, 1);
                        }
                    } else if (searchMode == MODE_RECOMMEND) {
                        Getrecommendgroups entity = recommendGroups.get(pos);
                        int groupId = entity.getFid();
                        if (view.getId() == R.id.tv_join_state && !entity.isJoin()) {
                            joinRecommendGroup(CellCommunitySearchCommunity.this, entity);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(CellCommunitySearchCommunity.this, CellCommunitiyDetail.class);
                            intent.putExtra("community_id", groupId);
                            startActivityForResult(intent, 1);
                        }
                    }
                }
            });
            adapter = new SimpleModeAdapter(this, items, listeners);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Styles the join cell for a joined group: the 已加入 label plus the text and background colors
     * for that state.
     */
    private void styleJoinedButton(TextItem joinItem) {
        joinItem.setText("已加入");
        joinItem.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
        joinItem.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    /**
     * 一键加入小区
     *
     * @param getrecommendgroups
     */
    static void joinRecommendGroup(final CellCommunitySearchCommunity community, final Getrecommendgroups getrecommendgroups) {
        // Shows a wait dialog and calls fetchReplies with the group's fid; the result is handled
        // on the UI thread.
        final ProgressDialog2 progDialog = new ProgressDialog2(community,
                community.getResources().getString(R.string.progress_wait),
                false, null);
        progDialog.show();
        CommunityManager.getInstance().fetchReplies(getrecommendgroups.getFid(),
                new ResultCallback() {
                    @Override
                    public void onResult(final RequestResult requestResult) {
                        community.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success, only this entity's flag is set and all rows are
                                // rebuilt, which restyles its join cell. On failure the flag stays
                                // as it was, and ErrorMessageHelper supplies the toast text.
                                if (requestResult.getResultCode().isSuccess()) {
                                    PluginBaseActivity.showToast("加入成功");

                                    getrecommendgroups.setIsJoin(true);
                                    updateRecommendAdapter(community);
                                } else {
                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                }

                                // Dismissed after either outcome.
                                progDialog.dismiss();
                            }
                        });
                    }
                });
    }


    /**
     * Styles the join cell for a group not yet joined: the 加入 label, the blue button selector and
     * the matching text color.
     */
    final void styleJoinButton(TextItem joinItem) {
        joinItem.setText("加入");
        joinItem.setBackgroundResId(R.drawable.common_white_button_blue_selector);
        joinItem.setTextColor(getResources().getColor(
                R.color.text_shallow_blue_color));
    }

    /**
     * 一键加入小区
     *
     * @param group
     */
    static void joinSearchGroup(final CellCommunitySearchCommunity community, final Groupsearch group) {

        // Same flow as joinRecommendGroup, but it sets the isjoined flag of a search result and
        // rebuilds rows from searchGroups.
        final ProgressDialog2 progDialog = new ProgressDialog2(community,
                community.getResources().getString(R.string.progress_wait),
                false, null);

        progDialog.show();
        CommunityManager.getInstance().fetchReplies(group.getFid(),
                new ResultCallback() {
                    @Override
                    public void onResult(final RequestResult requestResult) {
                        community.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestResult.getResultCode().isSuccess()) {
                                    PluginBaseActivity.showToast("加入成功");

                                    group.setIsjoined(true);
                                    updateSearchAdapter(community);
                                } else {
                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                }

                                progDialog.dismiss();
                            }
                        });
                    }
                });
    }


    /**
     * 拉去搜索数据
     *
     * @param community
     * @param progressDialog
     */
    static void loadSearchResults(final CellCommunitySearchCommunity community, final ProgressDialog2 progressDialog) {
        //请求得到的数据列表
        CommunityManager.getInstance();
        // Sends the stored keyword, the current page and pageSize. The result goes to
        // ListLoadHandler with searchGroups as the backing list and the given dialog, which is
        // null for pull refreshes. Its callback rebuilds rows on success and steps the page back
        // on an empty result.
        CommunityManager.searchTopics(community.keyword, community.page, community.pageSize, new GroupSearchListener() {
            @Override
            public void onResult(final RequestContentResult<List<Groupsearch>> result) {
                community.runOnUiThread(new Runnable() {
                    //在UI线程中刷新adapter的绘图
                    @Override
                    public void run() {
                        // 加载列表
                        ListLoadHandler.handleResultDefault(community, result, community.searchGroups, community.contentLayout,
                                community.refreshListView, progressDialog, new ListLoadHandler.ListCallback() {
                                    @Override
                                    public void onSuccess() {
                                        updateSearchAdapter(community);
                                    }

                                    @Override
                                    public void onEmpty() {
                                        decrementPage(community);
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * 分页数据防空处理
     */
    static void decrementPage(CellCommunitySearchCommunity community) {
        // Keeps page at 1 or more, so a pull-up that finds nothing can retry the same page: page 3
        // empty becomes 2, while page 1 empty stays 1.
        if (community.page != 1) {
            community.page--;
        }
    }

    /**
     * 更新推荐小区列表数据
     *
     */
    static void updateRecommendAdapter(CellCommunitySearchCommunity community) {
        // Rebuilds every row from scratch, one RowModel per group in list order, all using the
        // item_communnity layout.
        community.items.clear();

        for (Getrecommendgroups entity : community.recommendGroups) {
            RowModel model = new RowModel();
            model.setLayoutId(R.layout.item_communnity);

            List<ViewItem> entitys = new ArrayList<ViewItem>();

            // A group without an icon gets no image item, so its row gets no header image item.
            if (entity.getIcon() != null) {
                ImageItem headImageItem = new ImageItem();
                headImageItem.setViewId(R.id.iv_header);
                ImageItem.ImageSource imageSource = headImageItem.new ImageSource();
                imageSource.setUrl(entity.getIcon().getImage_url_10());
                headImageItem.setSource(imageSource);
                entitys.add(headImageItem);
            }

            TextItem titleItem = new TextItem();
            titleItem.setViewId(R.id.tv_community_title);
            // Caps the title width at the screen width minus 165dp; for example, 1080px minus
            // 495px at density 3 leaves 585px.
            titleItem.setMaxWidth(TextLimitUtil.ScreenSize.width - DensityUtils.dpToPx(community, 165.0F));
            titleItem.setText(entity.getName());
            entitys.add(titleItem);

            TextItem createManItem = new TextItem();
            createManItem.setViewId(R.id.tv_create_man);
            createManItem.setText(entity.getTcname());
            entitys.add(createManItem);

            TextItem countItem = new TextItem();
            countItem.setViewId(R.id.tv_member_count);
            // Appending an empty string turns the member count into text.
            countItem.setText(entity.getJoin_count() + "");
            entitys.add(countItem);

            TextItem joinItem = new TextItem();
            joinItem.setViewId(R.id.tv_join_state);
            joinItem.setVisibility(View.VISIBLE);
            // The join cell stays clickable even for joined groups; the click listener then sees
            // isJoin true and opens the detail screen instead.
            joinItem.setClickable(true);

            if (entity.isJoin()) {
                community.styleJoinedButton(joinItem);
            } else {
                community.styleJoinButton(joinItem);
            }

            entitys.add(joinItem);

            model.setItems(entitys);
            community.items.add(model);
        }
        community.updateAdapter();
    }

    /**
     * 更新搜索列表数据
     *
     * @param community
     */
    static void updateSearchAdapter(CellCommunitySearchCommunity community) {
        // Same rebuild as updateRecommendAdapter, but from searchGroups and their isjoined flag.
        community.items.clear();
        for (Groupsearch entity : community.searchGroups) {
            RowModel model = new RowModel();
            model.setLayoutId(R.layout.item_communnity);
            List<ViewItem> list = new ArrayList<ViewItem>();
            if (entity.getIcon() != null) {
                ImageItem headImageItem = new ImageItem();
                headImageItem.setViewId(R.id.iv_header);
                ImageItem.ImageSource imageSource = headImageItem.new ImageSource();
                imageSource.setUrl(entity.getIcon().getImage_url_10());
                headImageItem.setSource(imageSource);
                list.add(headImageItem);
            }
            TextItem titleItem = new TextItem();
            titleItem.setViewId(R.id.tv_community_title);
            titleItem.setMaxWidth(TextLimitUtil.ScreenSize.width - DensityUtils.dpToPx(community, 165.0F));
            titleItem.setText(entity.getName());
            list.add(titleItem);
            TextItem createManItem = new TextItem();
            createManItem.setViewId(R.id.tv_create_man);
            createManItem.setText(entity.getTcname());
            list.add(createManItem);
            TextItem countItem = new TextItem();
            countItem.setViewId(R.id.tv_member_count);
            countItem.setText(entity.getJoin_count() + "");
            list.add(countItem);
            model.setItems(list);

            TextItem joinItem = new TextItem();
            joinItem.setViewId(R.id.tv_join_state);
            joinItem.setVisibility(View.VISIBLE);
            // Here a joined group's join cell is made unclickable, unlike in the recommendation
            // rows.
            if (entity.isjoined()) {
                joinItem.setClickable(false);
                community.styleJoinedButton(joinItem);
            } else {
                joinItem.setClickable(true);
                community.styleJoinButton(joinItem);
            }
            list.add(joinItem);

            model.setItems(list);
            community.items.add(model);
        }
        community.updateAdapter();
    }


    /**
     * 重置搜索状态
     *
     * @param community
     */
    static void resetSearchState(CellCommunitySearchCommunity community) {
        // Leaves keyword and mode alone. The adapter update empties the visible list right away,
        // before the new request returns.
        community.page = community.startPage;
        community.items.clear();
        community.searchGroups.clear();
        community.updateAdapter();
    }

    static void resetRecommendState(CellCommunitySearchCommunity community) {
        // Recommend-mode counterpart of resetSearchState, used by pull-down while recommendations
        // are shown.
        community.page = community.startPage;
        community.items.clear();
        community.recommendGroups.clear();
        community.updateAdapter();
    }

    /**
     * 推荐小区列表数据
     *
     * @param progressDialog
     */
    private void loadRecommendGroups(final ProgressDialog2 progressDialog) {
        // Asks ForumManager for recommended groups by page and pageSize. It handles the result
        // like loadSearchResults, but with recommendGroups as the backing list and
        // updateRecommendAdapter on success.
        ForumManager.getInstance().getRecommendedGroups(page, pageSize, new GroupListCallback() {
            @Override
            public void onGroupsLoaded(final RequestContentResult<List<Getrecommendgroups>> requestContentResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 拉取数据 刷新
                        ListLoadHandler.handleResultDefault(CellCommunitySearchCommunity.this, requestContentResult, recommendGroups, contentLayout, refreshListView,
                                progressDialog, new ListLoadHandler.ListCallback() {
                                    @Override
                                    public void onSuccess() {
                                        updateRecommendAdapter(CellCommunitySearchCommunity.this);
                                    }

                                    @Override
                                    public void onEmpty() {
                                        decrementPage(CellCommunitySearchCommunity.this);
                                    }
                                });
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        // Each call to finish in this class, including the one from the back button, reports
        // resultCode: 1 if a detail screen returned 1, otherwise 0.
        setResult(resultCode);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 is kept, and nothing clears it, so a later detail visit returning
        // another code does not undo it.
        if (resultCode == 1) {
            this.resultCode = 1;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: //回退按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate, so the manager stops sending state events to
        // this destroyed screen.
        CommunityManager.getInstance().removeListener(listener);
    }

}
