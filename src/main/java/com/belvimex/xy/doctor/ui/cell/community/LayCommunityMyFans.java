/*
 * Shows a pull-to-refresh list of a user's fans, either patient fans or doctor fans as chosen by
 * the type passed to the constructor, and lets the viewer open a fan's detail screen or follow a
 * doctor fan. startLoading, a retry tap or a refresh gesture calls requestFans, which asks
 * CommunityManager for one page of 20 entries and hands the result, on the UI thread, to
 * ListLoadHandler together with the shared users list. On success buildItems turns users into row
 * models for SimpleModeAdapter. Pulling down resets to page 1, pulling up advances the page, and
 * an empty result steps it back. The Context must be an Activity, since it is cast to one
 * throughout.
 */
package com.belvimex.xy.doctor.ui.cell.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RelativeLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.FansDocListener;
import com.belvimex.xy.common.engine.community.b.FansListener;
import com.belvimex.xy.common.engine.community.bean.Myfans;
import com.belvimex.xy.common.engine.community.bean.Myfansdoc;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientFansDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LinearLayout that inflates its own content in the constructor; its state lives in the fields
 * below and is shared by the anonymous listeners.
 */
public class LayCommunityMyFans extends LinearLayout {
    /**
     * Row models in the same order as users, so a row position indexes users directly; the adapter
     * holds this same list object, so it is cleared and refilled in place rather than replaced.
     */
    private List<RowModel> items;
    private final int pageSize = 20;
    /**
     * 1-based page number of the most recent request; decrementPage keeps it from going below 1.
     */
    private int page;
    /**
     * Fans gathered from the server, Myfans for type 0 or Myfansdoc for type 1; ListLoadHandler
     * receives this list, and buildItems and the row click listener read it afterwards.
     */
    private List<? extends PwUserBase> users;
    // 0: patient fans, 1: doctor fans
    private int userType;
    SimpleModeAdapter adapter;
    Context context;
    /**
     * Flipped to true by the first startLoading so repeat calls do nothing until resetLoading
     * clears it.
     */
    AtomicBoolean loading;
    View rootView;
    PullToRefreshListView refreshListView;
    ListView listView;
    
    PullToRefreshBase.OnRefreshListener2 refreshListener;

    public LayCommunityMyFans(Context context, int type) {
        super(context);
        this.page = 1;
        this.loading = new AtomicBoolean(false);
        this.userType = 0;
        // Copy-on-write lists let buildItems iterate a snapshot even if the list changes during
        // the loop.
        this.users = new CopyOnWriteArrayList();
        this.items = new CopyOnWriteArrayList();
        this.refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down restarts from page 1, clearing rows first so the reloaded page replaces
            // them.
            public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(LayCommunityMyFans.this.context.getApplicationContext(), System.currentTimeMillis(), 524305));
                LayCommunityMyFans.this.reset();
                LayCommunityMyFans.this.requestFans(null);
            }

            // Pull-up asks for the next page; if it comes back empty, decrementPage restores the
            // previous number, e.g. page 3 becomes 4 and returns to 3.
            public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(LayCommunityMyFans.this.context.getApplicationContext(), System.currentTimeMillis(), 524305));
                LayCommunityMyFans layCommunityMyFans = LayCommunityMyFans.this;
                layCommunityMyFans.page = layCommunityMyFans.page + 1;
                LayCommunityMyFans.this.requestFans(null);
            }
        };
        this.context = context;
        this.userType = type;
        LayoutInflater.from(context).inflate(R.layout.item_community_my_fans, this, true);
        this.rootView = findViewById(R.id.all);
        this.refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        this.listView = this.refreshListView.getRefreshableView();
        this.refreshListView.setOnRefreshListener(this.refreshListener);
        // BOTH enables pull-down refresh and pull-up paging on the same list.
        this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(context, this.refreshListView);
        // Prepares the no-data state on this view before any request runs.
        NoDataViews.showNoDataWithAction((Activity) context, this, null, null, null);
        // Retrying from the refresh view reloads the current page without resetting it, behind a
        // wait dialog that is passed on to requestFans.
        RefreshViews.setRefreshClickListener(this, new OnClickListener() {
            public final void onClick(View v) {
                ProgressDialog2 newDialog = new ProgressDialog2(context, LayCommunityMyFans.this.getResources().getString(R.string.progress_wait), true, new CancelFinishListener((Activity) context));
                newDialog.show();
                LayCommunityMyFans.this.requestFans(newDialog);
            }
        });
    }

    /**
     * Requests the current page of 20 entries for the chosen fan type; a userType other than 0 or
     * 1 sends nothing. progressDialog may be null, as on refresh gestures, and is handed to
     * ListLoadHandler along with the result.
     */
    private void requestFans(ProgressDialog2 progressDialog) {
        if (this.userType == 0) {
            // Patient fans come back as Myfans.
            CommunityManager.getInstance().searchUsers(null, this.page, 20, new FansListener() {
                public final void onResult(RequestContentResult<List<Myfans>> result) {
                    ((Activity) LayCommunityMyFans.this.context).runOnUiThread(new Runnable() {
                        // Result handling runs here on the UI thread, since it updates views and
                        // the adapter.
                        public final void run() {
                            ListLoadHandler.handleResultDefault(LayCommunityMyFans.this, result, LayCommunityMyFans.this.users, LayCommunityMyFans.this.rootView, LayCommunityMyFans.this.refreshListView, progressDialog, new ListLoadHandler.ListCallback() {
                                // On success rows are rebuilt from the whole users list, not only
                                // the new page.
                                public final void onSuccess() {
                                    LayCommunityMyFans.this.buildItems();
                                }

                                // An empty page undoes the page increment so the next pull-up asks
                                // for the same page again.
                                public final void onEmpty() {
                                    LayCommunityMyFans.this.decrementPage();
                                }
                            });
                        }
                    });
                }
            });
        } else if (this.userType == 1) {
            // Doctor fans come back as Myfansdoc; otherwise the flow matches the patient branch.
            CommunityManager.getInstance().searchForums(null, this.page, 20, new FansDocListener() {
                public final void onResult(RequestContentResult<List<Myfansdoc>> result) {
                    ((Activity) LayCommunityMyFans.this.context).runOnUiThread(new Runnable() {
                        public final void run() {
                            ListLoadHandler.handleResultDefault(LayCommunityMyFans.this, result, LayCommunityMyFans.this.users, LayCommunityMyFans.this.rootView, LayCommunityMyFans.this.refreshListView, progressDialog, new ListLoadHandler.ListCallback() {
                                public final void onSuccess() {
                                    LayCommunityMyFans.this.buildItems();
                                }

                                public final void onEmpty() {
                                    LayCommunityMyFans.this.decrementPage();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the doctor detail screen for the fan's uid, passed under the key doctorId.
     */
    private void startDoctorDetail(Myfansdoc mfansdoc) {
        Intent intent = new Intent();
        intent.setClass(this.context, CellDoctorDetail.class);
        intent.putExtra("doctorId", mfansdoc.getUid());
        this.context.startActivity(intent);
    }

    /**
     * Rebuilds every row from users, mapping each fan's fields onto the views of
     * item_community_message_fans, then refreshes the list. Rows are created in users order, which
     * keeps adapter positions and users indexes aligned.
     */
    private void buildItems() {
        this.items.clear();
        for (PwUserBase u : this.users) {
            boolean followed;
            HeadIcon headIcon;
            String uname;
            String area;
            String areaName;
            boolean showAttention;
            // Doctor fans supply hospital and department and may show the follow button; any other
            // type starts from empty values.
            if (u instanceof Myfansdoc) {
                Myfansdoc pmyfansdoc = (Myfansdoc) u;
                headIcon = pmyfansdoc.getHeadicon();
                uname = pmyfansdoc.getName();
                area = pmyfansdoc.getHospital_name();
                areaName = pmyfansdoc.getDepartment_name();
                followed = pmyfansdoc.isfollowed();
                showAttention = true;
            } else {
                followed = false;
                showAttention = false;
                areaName = null;
                area = null;
                uname = null;
                headIcon = null;
            }
            // Patient fans fill icon, nickname and location only; areaName stays null, so the
            // relationship text is hidden, and followed stays false, so the follow label reads as
            // not followed.
            if (u instanceof Myfans) {
                Myfans pmyfans = (Myfans) u;
                headIcon = pmyfans.getHeadicon();
                uname = pmyfans.getNickname();
                area = pmyfans.getLocation_text();
                showAttention = false;
            }
            // Blank or null strings become empty so each text item below receives a non-null
            // string.
            if (!CheckUtil.isNotBlank(uname)) {
                uname = "";
            }
            if (!CheckUtil.isNotBlank(area)) {
                area = "";
            }
            if (!CheckUtil.isNotBlank(areaName)) {
                areaName = "";
            }
            RowModel model = new RowModel();
            model.setLayoutId(R.layout.item_community_message_fans);
            List<ViewItem> widgets = new ArrayList();
            // No image item is added when the fan has no head icon.
            if (headIcon != null) {
                ImageItem logoIcon = new ImageItem();
                logoIcon.setViewId(R.id.iv_header);
                ImageItem.ImageSource ri = logoIcon.new ImageSource();
                ri.setUrl(headIcon.getImage_url_10());
                logoIcon.setSource(ri);
                widgets.add(logoIcon);
            }
            TextItem nickName = new TextItem();
            nickName.setViewId(R.id.tv_name);
            nickName.setText(uname);
            widgets.add(nickName);
            TextItem siteName = new TextItem();
            siteName.setViewId(R.id.tv_area);
            siteName.setText(area);
            // The location line is hidden when blank so it takes no space.
            if (CheckUtil.isNotBlank(area)) {
                siteName.setVisibility(View.VISIBLE);
            } else {
                siteName.setVisibility(View.GONE);
            }
            widgets.add(siteName);
            TextItem descriptText = new TextItem();
            descriptText.setViewId(R.id.tv_relativeship);
            descriptText.setText(areaName);
            // Hidden only when blank; otherwise the item's visibility is left unset.
            if (!CheckUtil.isNotBlank(areaName)) {
                descriptText.setVisibility(View.GONE);
            }
            widgets.add(descriptText);
            // Only doctor-fan rows add the clickable follow area, whose view id the click listener
            // checks.
            if (showAttention) {
                RelativeLayoutItem attentionButton = new RelativeLayoutItem();
                attentionButton.setClickable(true);
                attentionButton.setViewId(R.id.rl_attention);
                attentionButton.setVisibility(View.VISIBLE);
                widgets.add(attentionButton);
            }
            // The follow icon and label are set on every row: followed shows the mutual-follow
            // drawable with black text, otherwise the follow drawable with light blue text.
            ImageItem countImage = new ImageItem();
            countImage.setViewId(R.id.iv_attention);
            TextItem countText = new TextItem();
            countText.setViewId(R.id.tv_attention);
            if (followed) {
                countImage.setBackgroundResId(R.drawable.each_followed);
                countText.setTextColor(getResources().getColor(R.color.black_text_color));
                countText.setText("互相关注");
            } else {
                countImage.setBackgroundResId(R.drawable.follow);
                countText.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
                countText.setText("加关注");
            }
            widgets.add(countImage);
            widgets.add(countText);
            model.setItems(widgets);
            this.items.add(model);
        }
        updateAdapter();
    }

    /**
     * Returns to page 1 with no rows and refreshes the adapter so the list empties at once; it
     * sends no request itself.
     */
    private void reset() {
        this.page = 1;
        this.items.clear();
        this.users.clear();
        updateAdapter();
    }

    /**
     * Keeps page at 1 or higher, e.g. an empty first page leaves it at 1.
     */
    private void decrementPage() {
        if (this.page != 1) {
            this.page--;
        }
    }

    /**
     * Creates the adapter on first use, bound to the items list, and afterwards only notifies it,
     * so changes made to items show on the next call.
     */
    private void updateAdapter() {
        if (this.adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {
                // position indexes users, relying on rows being built in users order.
                public final void onClick(View clickedView, View view, ViewGroup parent, int position) {
                    Intent intent = new Intent();
                    // Patient fans always open the patient detail screen keyed by patientId.
                    if (LayCommunityMyFans.this.userType == 0) {
                        intent.setClass(LayCommunityMyFans.this.context, CellPatientFansDetail.class);
                        intent.putExtra("patientId", ((PwUserBase) LayCommunityMyFans.this.users.get(position)).getUid());
                        LayCommunityMyFans.this.context.startActivity(intent);
                        return;
                    }
                    final Myfansdoc myFans = (Myfansdoc) LayCommunityMyFans.this.users.get(position);

                    // A tap on the follow area of a not-yet-followed doctor submits a follow
                    // request; a tap on that area for a followed doctor, or anywhere else in the
                    // row, opens the doctor detail.
                    if (clickedView.getId() == R.id.rl_attention) {
                        if (myFans == null || !myFans.isfollowed()) {
                            final ProgressDialog2 dialog = new ProgressDialog2(LayCommunityMyFans.this.context, LayCommunityMyFans.this.getResources().getString(R.string.progress_wait), false, null);
                            dialog.show();
                            // On success the fan is marked followed locally and rows are rebuilt
                            // so the label switches to mutual follow without reloading the page;
                            // on failure an error toast shows. The dialog is dismissed either way.
                            DoctorTaskManager.getInstance().submitTask(myFans.getUid(), new RequestResultListener() {
                                public final void onResult(final RequestResult result) {
                                    ((Activity) LayCommunityMyFans.this.context).runOnUiThread(new Runnable() {
                                        public final void run() {
                                            if (result.getResultCode().isSuccess()) {
                                                myFans.setIsfollowed(true);
                                                LayCommunityMyFans.this.buildItems();
                                                PluginBaseActivity.showToast("已关注");
                                            } else {
                                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                            return;
                        }
                        LayCommunityMyFans.this.startDoctorDetail(myFans);
                        return;
                    }
                    LayCommunityMyFans.this.startDoctorDetail(myFans);
                }
            });
            this.adapter = new SimpleModeAdapter(this.context, this.items, listeners);
            this.listView.setAdapter(this.adapter);
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Starts the first load: compareAndSet lets only the first call after construction or
     * resetLoading show the dialog and request the page; later calls build a dialog but never show
     * it.
     */
    public final void startLoading() {
        ProgressDialog2 progressDialogCommon = new ProgressDialog2(this.context, getResources().getString(R.string.progress_wait), true, new CancelFinishListener((Activity) this.context));
        if (this.loading.compareAndSet(false, true)) {
            progressDialogCommon.show();
            requestFans(progressDialogCommon);
        }
    }

    /**
     * Clears the load flag and empties the list, so the next startLoading fetches page 1 again; it
     * does not load by itself.
     */
    public final void resetLoading() {
        this.loading.set(false);
        reset();
    }
}
