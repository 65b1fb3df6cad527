/*
 * Shows the user's groups in a pull-to-refresh list where a row can be tapped, long-pressed to
 * delete, or created from the title bar. loadGroups asks GrounpManager for data and hands the
 * result, on the UI thread, to ListLoadHandler with the shared groups list. Its onSuccess stores
 * the first and last timestamps in pageParams and calls buildAdapter, which turns groups into row
 * models. Tapping either returns the group to the caller (type 3) or opens CellModifyGroup, and
 * onActivityResult reloads after the create or modify screens close.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.AppQueryHelper;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.grounp.manager.GrounpManager;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpPatientBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpPatientCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CellMyGroup
 * @Description: 我的分组
 */
public class CellMyGroup extends CellXiaojingBase {
    /**
     * A new instance is created on every buildAdapter call; it is null only before the first
     * build.
     */
    private SimpleModeAdapter adapter;
    /**
     * Assigned in onCreate before the first loadGroups call, because the load handler and
     * buildAdapter both use it.
     */
    private PullToRefreshListView listView;
    LinearLayout rootLayout;
    /**
     * Read from the "type" extra with default 0; the value 3 makes a row tap return the group to
     * the caller instead of opening the edit screen.
     */
    int type;

    /**
     * Rebuilds groupItems from groups, one item_group_list row per group with a head image and a
     * name, then attaches new listeners and a new adapter. Each caller in this class runs it on
     * the UI thread: lifecycle methods, or bodies posted with runOnUiThread.
     */
    final void buildAdapter() {
        // Clearing first keeps groupItems in step with groups; without it, each rebuild would add
        // a second copy of every row.
        this.groupItems.clear();
        for (int i = 0; i < this.groups.size(); i++) {
            GrounpPatientBean groupBean = this.groups.get(i);
            String img_url = groupBean.getImg_url();
            RowModel rowModel = new RowModel();
            rowModel.setLayoutId(R.layout.item_group_list);
            List<ViewItem> items = new ArrayList<ViewItem>();

            ImageItem groupHead1 = new ImageItem();
            groupHead1.setViewId(R.id.group_head);
            // The groups drawable is the fallback; a URL source is added only when img_url is
            // non-null and non-empty, so a blank URL keeps just the drawable.
            groupHead1.setBackgroundResId(R.drawable.groups);
            if (img_url != null && !StringUtils.isEmpty(img_url)) {
                ImageItem.ImageSource source1 = groupHead1.new ImageSource();
                source1.setUrl(img_url);
                groupHead1.setSource(source1);
            }

            items.add(groupHead1);

            TextItem groupNum = new TextItem();
            groupNum.setViewId(R.id.tv_group_name);
            groupNum.setText(groupBean.getDug_name());
            items.add(groupNum);

            // Dividers depend on position: the header call gets the index, and the footer call
            // also gets the count, e.g. for three groups the footer calls pass (3, 0), (3, 1), (3,
            // 2).
            AppQueryHelper.addHeaderDivider(items, i);
            AppQueryHelper.addFooterDivider(items, this.groups.size(), i);
            rowModel.setItems(items);
            this.groupItems.add(rowModel);
        }
        ItemListeners itemListeners = new ItemListeners();
        itemListeners.setClickListener(new ItemListeners.ClickListener() {
            // Index i maps straight into groups because groupItems is built in the same order. In
            // type 3 it returns "groupname" and "groupid" with RESULT_OK and closes; otherwise it
            // opens CellModifyGroup with the group under "group" and its position, using request
            // code 2.
            @Override
            public final void onClick(View view, View view2, ViewGroup viewGroup, int i) {
                Intent intent = new Intent();
                if (type == 3) {
                    intent.setClass(CellMyGroup.this, CellAddNewPathDetail.class);
                    intent.putExtra("groupname", groups.get(i).getDug_name());
                    intent.putExtra("groupid", groups.get(i).getDug_id());
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                intent.setClass(CellMyGroup.this, CellModifyGroup.class);
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException at runtime if the bean is not Serializable.
                bundle.putSerializable("group", (Serializable) groups.get(i));
                intent.putExtra("position", i);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });
        // A long press asks for confirmation, then deletes the group on the server; the local list
        // changes only after a successful result.
        itemListeners.setLongClickListener(new ItemListeners.LongClickListener() {
            @Override
            public final void onLongClick(View view, View view2, ViewGroup viewGroup, final int position) {
                // The field is replaced on each long press, and the listeners read the field, so
                // they dismiss whichever dialog is current.
                confirmDialog = null;
                confirmDialog = new ConfirmDialog(CellMyGroup.this, "你确定要删除此项？", "", "确定", "取消");
                confirmDialog.setCancelable(true);
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public final void onCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public final void onConfirm() {
                        confirmDialog.dismiss();
                        final ProgressDialog2 progressDialog2 = new ProgressDialog2(CellMyGroup.this, getResources().getString(R.string.progress_wait), true,
                                new LoadingDialog.CancelFinishListener(CellMyGroup.this));
                        progressDialog2.show();
                        // The group id is read when confirm is pressed, using the position
                        // captured at long-press time.
                        GrounpManager.getInstance().deleteGroup(groups.get(position).getDug_id(),
                                new GrounpBaseCallback() {
                                    @Override
                                    public final void onResult(final RequestContentResult<GrounpBaseBean> result) {
                                        runOnUiThread(new Runnable() {
                                            // Applies the delete result and always dismisses the
                                            // progress dialog, on success or failure.
                                            @Override
                                            public final void run() {
                                                if (result.getResultCode().isSuccess()) {
                                                    // Removes by the position captured at long-click
                                                    // time.
                                                    groups.remove(groups.get(position));
                                                    buildAdapter();
                                                } else {
                                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                }
                                                progressDialog2.dismiss();
                                            }
                                        });
                                    }
                                });
                    }
                });
                confirmDialog.show();
            }
        });
        // Both branches build a new SimpleModeAdapter over groupItems; the null check only decides
        // whether notifyDataSetChanged is also called after a rebuild.
        if (this.adapter == null) {
            this.adapter = new SimpleModeAdapter(this,
                    this.groupItems, itemListeners);
            this.listView.setAdapter(this.adapter);
            return;
        }
        this.adapter = new SimpleModeAdapter(this, this.groupItems,itemListeners);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Passes an empty string, selectionType, 20, and the value SelectionUtil.selectByFirstType
     * derives from selectionType and pageParams. progressDialog may be null, as in pull refreshes.
     */
    final void loadGroups(final int selectionType, final ProgressDialog2 progressDialog) {
        GrounpManager.getInstance().loadPatientList("",selectionType, 20,
                SelectionUtil.selectByFirstType(selectionType,
                this.pageParams), new GrounpPatientCallback() {
                    @Override
                    public void onResult(final RequestContentResult<List<GrounpPatientBean>> result) {
                        // Posting to the UI thread keeps changes to groups, the adapter and the
                        // list on the thread that owns the views.
                        CellMyGroup.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // TYPE_FIRST picks MODE_PREPEND and any other type picks
                                // MODE_APPEND; pull-up passes TYPE_SECOND, so its results use
                                // MODE_APPEND.
                                ListLoadHandler.handleResult(CellMyGroup.this,
                                        result, 
                                        CellMyGroup.this.groups,
                                        null,
                                        CellMyGroup.this.listView,
                                        selectionType == SelectionUtil.TYPE_FIRST ? ListLoadHandler.MODE_PREPEND : ListLoadHandler.MODE_APPEND,
                                        progressDialog,
                                        new ListLoadHandler.ListCallback() {
                                            // An empty result leaves groups, pageParams and the
                                            // rows unchanged here.
                                            @Override
                                            protected final void onEmpty() {
                                            }
 
                                            @Override
                                            public final void onSuccess() {
                                                // Stores the timestamps of the first and last group
                                                // for the next request, e.g. groups stamped 300,
                                                // 200, 100 give the pair (300, 100). When the list
                                                // is empty, the old pair stays.
                                                if (CheckUtil.isNotEmptyList(CellMyGroup.this.groups)) {
                                                    CellMyGroup.this.pageParams = SelectionUtil.DoublePair.of(
                                                    		CellMyGroup.this.groups.get(0).getTimestamp(), 
                                                    		CellMyGroup.this.groups.get(CellMyGroup.this.groups.size() - 1).getTimestamp());
                                                }
                                                CellMyGroup.this.buildAdapter();
                                            }
                                        });
                            }
                        });
                    }
                });
    }
    
    /**
     * The shared source list, read by the load handler, the tap and long-press handlers and
     * buildAdapter; a row's index equals its index here.
     */
    List<GrounpPatientBean> groups = new ArrayList<GrounpPatientBean>();
    private List<RowModel> groupItems = new ArrayList<RowModel>();
    int pageIndex = 1;
    /**
     * Starts as an empty pair and is reset to one in onActivityResult case 2, so the reload after
     * an edit does not use the old list's timestamps.
     */
    private SelectionUtil.DoublePair pageParams = new SelectionUtil.DoublePair();
    ConfirmDialog confirmDialog;

    // Used by the pull-to-refresh listener; the dialog argument is ignored and no dialog is shown.
    static void access$4000(CellMyGroup group, int selectionType, ProgressDialog2 progressDialog) {
        group.pageIndex = 1;
        group.loadGroups(selectionType, null);
    }

    /**
     * Used by pull-up; unlike access$4000 it leaves pageIndex as it is, and it also shows no
     * dialog.
     */
    static void access$4200(CellMyGroup group, int selectionType, ProgressDialog2 progressDialog) {
        group.loadGroups(selectionType, null);
    }

    /**
     * resultCode is not checked, so returning from either screen reloads, even when the user
     * backed out.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Request code 1 comes from the create-group screen and 2 from the modify-group screen.
    	// The same codes are used by the title bar and row tap handlers.
    	switch(requestCode){
    	// After the create screen closes, groups and pageParams are kept and a TYPE_FIRST load
    	// runs with a progress dialog, so its results go through prepend mode onto the current
    	// list.
    	case 1:
    		this.loadGroups(SelectionUtil.TYPE_FIRST, new ProgressDialog2(
        			this, getResources().getString(R.string.progress_wait), true,
        					new LoadingDialog.CancelFinishListener(this)));
    		break;
    	// After the modify screen closes, the list and pageParams are cleared before the reload,
    	// and the immediate buildAdapter shows an empty list until the load's onSuccess rebuilds
    	// it.
    	case 2:
    		groups.clear();
    		this.pageParams = new SelectionUtil.DoublePair();
    		this.loadGroups(SelectionUtil.TYPE_FIRST, new ProgressDialog2(
        			this, getResources().getString(R.string.progress_wait), true,
        					new LoadingDialog.CancelFinishListener(this)));
    		this.buildAdapter();
    		break;
    	}
    }

    /**
     * Sets the layout, reads type, wires the title bar and the refresh listeners, then starts the
     * first load; the list view must be found before that load runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_group);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        NoDataViews.showNoDataWithTitle(this, null, null,null);
        TitleBarHelper.setupTitleWithRightText(this,"我的分组", "创建分组", new TitleBarCallback() {
            @Override
            protected final void onBackClick(Activity activity) {
                activity.finish();
            }

            @Override
            protected final void onRightClick() {
                // Request code 1 marks the create screen for onActivityResult.
                Intent intent = new Intent(CellMyGroup.this, CellAddGroup.class);
                startActivityForResult(intent, 1);
            }
        });
        this.rootLayout = (LinearLayout) findViewById(R.id.all);
        this.listView = (PullToRefreshListView) findViewById(R.id.lv_group);
        // BOTH enables pull-down, which loads with TYPE_FIRST, and pull-up, which loads with
        // TYPE_SECOND.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this, this.listView);
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public final void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The last-updated label shows the current date and time in abbreviated form.
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(
                        DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL));
                CellMyGroup.access$4000(CellMyGroup.this, SelectionUtil.TYPE_FIRST, null);
            }

            @Override
            public final void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(
                        DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL));
                CellMyGroup.access$4200(CellMyGroup.this, SelectionUtil.TYPE_SECOND, null);
            }
        });
        // The first load uses TYPE_FIRST with a visible progress dialog, unlike pull refreshes,
        // which pass none.
        this.loadGroups(SelectionUtil.TYPE_FIRST, new ProgressDialog2(
    			this, getResources().getString(R.string.progress_wait), true,
    					new LoadingDialog.CancelFinishListener(this)));
    }
}
