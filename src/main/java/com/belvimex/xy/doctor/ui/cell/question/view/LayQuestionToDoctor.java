/*
 * Shows a pull-to-refresh list of either masters (listType 0) or followed doctors (listType 1),
 * loaded 20 per page with a keyword, and refers question questionId to the person the user taps.
 * startLoading, reload, the refresh button and both pull gestures all lead to loadData, which
 * sends the page request and moves its result onto the UI thread. There
 * ListLoadHandler.handleResultDefault handles the result, onSuccess rebuilds cellRows from items,
 * and initAdapter creates or refreshes the adapter. items and cellRows are shared by every path
 * and must stay index-aligned, because a row tap looks up items by adapter position. A confirmed
 * tap sends addReferral; on success the hosting Activity gets result 1 and finishes.
 */
package com.belvimex.xy.doctor.ui.cell.question.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.AttentionListCallback;
import com.belvimex.xy.doctor.engine.question.b.MasterListCallback;
import com.belvimex.xy.doctor.engine.question.bean.Attention;
import com.belvimex.xy.doctor.engine.question.bean.Master;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Context given to the constructor must be an Activity: it is cast to Activity for the no-data
 * views, for the dialogs' finish listener, for runOnUiThread and for setResult/finish, and any
 * other Context fails with a ClassCastException.
 */
public class LayQuestionToDoctor extends LinearLayout {
    private Context context;
    private PullToRefreshListView pullRefreshList;
    /**
     * Holds Master objects when listType is 0 and Attention objects when it is 1. The list is
     * handed to ListLoadHandler, and onSuccess and the click handler read it back with raw casts.
     * CopyOnWriteArrayList lets those loops iterate while the list changes.
     */
    private List<Object> items = new CopyOnWriteArrayList<>();// 数据
    /**
     * One RowModel per entry of items, in the same order, so an adapter position indexes both
     * lists. The adapter keeps this list object itself, which is why it is cleared and refilled,
     * never replaced.
     */
    private List<RowModel> cellRows = new CopyOnWriteArrayList<>();// 条目
    private SimpleModeAdapter adapter;
    /**
     * Only startLoading sets this to true and only reload sets it back to false. A second
     * startLoading without reload shows nothing and loads nothing. Pull gestures and the refresh
     * button bypass it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Kept in a field so the confirm and cancel callbacks can dismiss it. Each tap builds a new
     * dialog over the old reference.
     */
    private ConfirmDialog confirmDialog;
    private ListView listView;

    /**
     * 0 selects the master query and Master rows, 1 selects the attention query and Attention
     * rows. Any other value gets no no-data view, loadData requests nothing, and a tap shows a
     * null name and sends id 0.
     */
    private int listType = 0;
    /**
     * One-based page number. Pull-up increments it, onEmpty steps it back unless it is 1, and
     * resetList sets it to 1.
     */
    private int page = 1;
    /**
     * Sent with every query. setKeyword changes only this field, so a new keyword takes effect on
     * the next load and keeps the current page unless a reset runs first.
     */
    private String keyword = new String();
    /**
     * Sent as the first argument of addReferral when a row is confirmed.
     */
    private int questionId;

    /**
     * The constructor builds the views and the empty-state UI but loads nothing; the owner must
     * call startLoading or reload for the first page.
     */
    public LayQuestionToDoctor(Context context, int listType, int questionId) {
        super(context);
        this.context = context;
        this.listType = listType;
        this.questionId = questionId;
        LayoutInflater.from(this.context).inflate(R.layout.cell_pulltorefresh_list, this, true);
        pullRefreshList = (PullToRefreshListView) this.findViewById(R.id.lv);
        pullRefreshList.getRefreshableView().setDividerHeight(0);
        pullRefreshList.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
        // refreshListener is a field initializer, so it has already been assigned when this
        // constructor body runs.
        pullRefreshList.setOnRefreshListener(refreshListener);
        // BOTH enables pull-down, which resets to page 1, and pull-up, which asks for the next
        // page.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        PullToRefreshHelper.setupLabels(context, pullRefreshList);

        listView = pullRefreshList.getRefreshableView();
        // Picks the no-data view's prompt and button text by list type.
        switch (listType) {
            case 0:
                NoDataViews.showNoDataWithButtonText((Activity) context, this, "暂无师傅", "", "去拜师", R.style.blueButtonStyle, R.drawable.common_blue_button_selector, new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
                break;
            case 1:
                NoDataViews.showNoDataWithButtonText((Activity) context, this, "暂无关注", "", "去关注", R.style.blueButtonStyle, R.drawable.common_blue_button_selector, new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
                break;
            default:
                break;
        }
        // The retry button opens a cancelable wait dialog whose cancel finishes the Activity, then
        // loads the current page directly without checking or setting the loading flag.
        RefreshViews.setRefreshClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog2 dialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new CancelFinishListener((Activity) context));
                dialog.show();
                loadData(dialog);
            }
        });

    }

    /**
     * dialog may be null: the pull gestures pass null, while startLoading and the retry button
     * pass a shown ProgressDialog2. ListLoadHandler receives it either way. Both branches ask for
     * page size 20.
     */
    private void loadData(final ProgressDialog2 dialog) {
        switch (listType) {
            case 0:
                QuestionRequests.getInstance();
                QuestionRequests.queryMasters(page, 20, keyword, new MasterListCallback() {
                    @Override
                    public void onResult(final RequestContentResult<List<Master>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ListLoadHandler.handleResultDefault(LayQuestionToDoctor.this, result, items, pullRefreshList, pullRefreshList, dialog,
                                        new ListLoadHandler.ListCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // Rows are rebuilt from all of items on each success
                                                // rather than appended, so cellRows always mirrors
                                                // items in full and in order.
                                                cellRows.clear();

                                                // This code is shared with the attention branch, so
                                                // it switches on listType again; in this branch the
                                                // request was a master query.
                                                switch (listType) {
                                                    case 0:
                                                        // Raw double cast: each entry must really be a
                                                        // Master, or the loop throws ClassCastException.
                                                        for (Master master : (List<Master>) (List) LayQuestionToDoctor.this.items) {

                                                            RowModel row = new RowModel();
                                                            row.setLayoutId(R.layout.item_doctor_my_list);

                                                            List<ViewItem> items = new ArrayList<ViewItem>();
                                                            ImageItem imgItem = new ImageItem();
                                                            imgItem.setViewId(R.id.doctor_head);
                                                            HeadIcon headIcon = master.getHeadicon();
                                                            // The background is always set. A remote image
                                                            // source is added only when the head icon exists and
                                                            // its image_url_10 is non-empty, so otherwise only
                                                            // the background shows.
                                                            imgItem.setBackgroundResId(R.drawable.garvaty);
                                                            ImageItem.ImageSource imgSource = imgItem.new ImageSource();
                                                            if (headIcon != null) {
                                                                if (!TextUtils.isEmpty(headIcon.getImage_url_10())) {
                                                                    imgSource.setUrl(headIcon.getImage_url_10());
                                                                    imgItem.setSource(imgSource);
                                                                }
                                                            }
                                                            items.add(imgItem);

                                                            final TextItem textItemTitle = new TextItem();
                                                            textItemTitle.setViewId(R.id.tv_administrative);
                                                            textItemTitle.setTextSize(16);
                                                            // deptLength is the fixed 92 offset plus the
                                                            // measured department text at the title's size 16.
                                                            // It is computed before the name so the name's max
                                                            // width can allow for it.
                                                            int deptLength = DensityUtils.toPixels(1, 92.0F) + DensityUtils.measureTextWidth(master.getDepartment_name(), DensityUtils.toPixels(2, textItemTitle.getTextSize()));
                                                            textItemTitle.setText(master.getDepartment_name());
                                                            items.add(textItemTitle);

                                                            TextItem textItem = new TextItem();
                                                            textItem.setViewId(R.id.doctor_name);
                                                            textItem.setTextSize(20);
                                                            // The name's max width comes from limitWidth given
                                                            // the screen width, the measured name width at size
                                                            // 20 and deptLength.
                                                            textItem.setMaxWidth(DensityUtils.limitWidth(TextLimitUtil.ScreenSize.width,
                                                                    DensityUtils.measureTextWidth(master.getDocname(), DensityUtils.toPixels(2, textItem.getTextSize())), deptLength));
                                                            textItem.setText(master.getDocname());
                                                            items.add(textItem);
                                                            // Each ViewItem targets a view id inside
                                                            // item_doctor_my_list; the row binds them in this
                                                            // order.
                                                            row.setItems(items);
                                                            cellRows.add(row);
                                                        }
                                                        break;
                                                    case 1:
                                                        buildAttentionCells();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                // The first success creates the adapter; later ones
                                                // only notify it, since it already holds cellRows.
                                                initAdapter();
                                            }

                                            @Override
                                            protected void onEmpty() {
                                                if (page != 1) {
                                                    page--;
                                                }
                                            }
                                        });
                            }
                        });

                    }
                });
                break;
            case 1:
                QuestionRequests.getInstance();

                // Same flow as the master branch, but queries followed doctors; in onSuccess the
                // case 1 arm builds the rows through buildAttentionCells.
                QuestionRequests.queryAttentions(page, 20, keyword, new AttentionListCallback() {
                    @Override
                    public void onResult(final RequestContentResult<List<Attention>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ListLoadHandler.handleResultDefault(LayQuestionToDoctor.this, result, items, pullRefreshList, pullRefreshList, dialog,
                                        new ListLoadHandler.ListCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // Clearing first matters because buildAttentionCells
                                                // only appends.
                                                cellRows.clear();

                                                switch (listType) {
                                                    case 0:
                                                        for (Master master : (List<Master>) (List) LayQuestionToDoctor.this.items) {

                                                            RowModel row = new RowModel();
                                                            row.setLayoutId(R.layout.item_doctor_my_list);

                                                            List<ViewItem> items = new ArrayList<ViewItem>();
                                                            ImageItem imgItem = new ImageItem();
                                                            imgItem.setViewId(R.id.doctor_head);
                                                            HeadIcon headIcon = master.getHeadicon();
                                                            imgItem.setBackgroundResId(R.drawable.garvaty);
                                                            ImageItem.ImageSource imgSource = imgItem.new ImageSource();
                                                            if (headIcon != null) {
                                                                if (!TextUtils.isEmpty(headIcon.getImage_url_10())) {
                                                                    imgSource.setUrl(headIcon.getImage_url_10());
                                                                    imgItem.setSource(imgSource);
                                                                }
                                                            }
                                                            items.add(imgItem);

                                                            final TextItem textItemTitle = new TextItem();
                                                            textItemTitle.setViewId(R.id.tv_administrative);
                                                            textItemTitle.setTextSize(16);
                                                            int deptLength = DensityUtils.toPixels(1, 92.0F) + DensityUtils.measureTextWidth(master.getDepartment_name(), DensityUtils.toPixels(2, textItemTitle.getTextSize()));
                                                            textItemTitle.setText(master.getDepartment_name());
                                                            items.add(textItemTitle);

                                                            TextItem textItem = new TextItem();
                                                            textItem.setViewId(R.id.doctor_name);
                                                            textItem.setTextSize(20);
                                                            textItem.setMaxWidth(DensityUtils.limitWidth(TextLimitUtil.ScreenSize.width,
                                                                    DensityUtils.measureTextWidth(master.getDocname(), DensityUtils.toPixels(2, textItem.getTextSize())), deptLength));
                                                            textItem.setText(master.getDocname());
                                                            items.add(textItem);
                                                            row.setItems(items);
                                                            cellRows.add(row);
                                                        }
                                                        break;
                                                    case 1:
                                                        // Fills cellRows from items as Attention objects.
                                                        buildAttentionCells();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                initAdapter();
                                            }

                                            @Override
                                            protected void onEmpty() {
                                                // Same page rollback as the master branch; page 1
                                                // stays at 1.
                                                if (page != 1) {
                                                    page--;
                                                }
                                            }
                                        });
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter once, on cellRows and with the tap listener, and attaches it. Later
     * calls only call notifyDataSetChanged, which is enough because the adapter still holds the
     * same cellRows list.
     */
    private void initAdapter() {
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();

            // 点击监听
            listeners.setClickListener(new ItemListeners.ClickListener() {
                @Override
                public void onClick(View item, View widget, ViewGroup parent, final int position) {
                    // position indexes items directly, which depends on cellRows being built from
                    // items in the same order.
                    String name = null;
                    switch (listType) {
                        case 0:
                            name = ((Master) items.get(position)).getDocname();
                            break;
                        case 1:
                            name = ((Attention) items.get(position)).getName();
                            break;
                        default:
                            break;
                    }
                    // A new dialog is built per tap so its message carries the tapped name.
                    confirmDialog = null;
                    confirmDialog = new ConfirmDialog(context, "确定将问题转给" + name + "?", "", "确定", "取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            // This wait dialog is not cancelable and has no finish listener, so
                            // the user cannot leave while the referral request runs.
                            final ProgressDialog2 dialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), false, null);
                            dialog.show();

                            // Masters supply getMaster_id and followed doctors getUid; the value
                            // stays 0 for any other listType.
                            int master_id = 0;
                            switch (listType) {
                                case 0:
                                    master_id = ((Master) items.get(position)).getMaster_id();
                                    break;
                                case 1:
                                    master_id = ((Attention) items.get(position)).getUid();
                                    break;
                                default:
                                    break;
                            }

                            QuestionRequests.getInstance().addReferral(questionId, master_id, 0, new ResultCallback() {
                                @Override
                                public void onResult(final RequestResult result) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On success the toast shows, the Activity result is
                                            // set to 1 and the Activity finishes. On failure
                                            // ErrorMessageHelper turns the result into the toast
                                            // text and the list stays open. The wait dialog is
                                            // dismissed in both cases.
                                            if (result.getResultCode().isSuccess()) {
                                                PluginBaseActivity.showToast("转诊成功");
                                                ((Activity) context).setResult(1);
                                                ((Activity) context).finish();
                                            } else {
                                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
            });

            // 创建Adapter
            adapter = new SimpleModeAdapter(context, cellRows, listeners);
            pullRefreshList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the same row layout as masters, but uses the name and department of each Attention.
     * It appends to cellRows without clearing, so callers clear cellRows first.
     */
    private void buildAttentionCells() {
        for (Attention attention : (List<Attention>) (List) LayQuestionToDoctor.this.items) {
            final RowModel row = new RowModel();
            row.setLayoutId(R.layout.item_doctor_my_list);

            final List<ViewItem> items = new ArrayList<ViewItem>();
            ImageItem imgItem = new ImageItem();
            imgItem.setViewId(R.id.doctor_head);
            HeadIcon headIcon = attention.getHeadicon();
            ImageItem.ImageSource imgSource = imgItem.new ImageSource();
            // The head image follows the same rule as the master rows: the background is always
            // set and the remote source only when image_url_10 is non-empty.
            imgItem.setBackgroundResId(R.drawable.garvaty);
            if (headIcon != null) {
                if (!TextUtils.isEmpty(headIcon.getImage_url_10())) {
                    imgSource.setUrl(headIcon.getImage_url_10());
                    imgItem.setSource(imgSource);
                }
            }
            items.add(imgItem);

            final TextItem textItemTitle = new TextItem();
            textItemTitle.setViewId(R.id.tv_administrative);
            textItemTitle.setTextSize(16);
            // deptLength, the 92 offset plus the measured department text at size 16, caps the
            // name width below exactly as in the master rows.
            int deptLength = DensityUtils.toPixels(1, 92.0F) + DensityUtils.measureTextWidth(attention.getDepartment_name(), DensityUtils.toPixels(2, textItemTitle.getTextSize()));
            textItemTitle.setText(attention.getDepartment_name());
            items.add(textItemTitle);

            TextItem textItem = new TextItem();
            textItem.setViewId(R.id.doctor_name);
            textItem.setTextSize(20);
            textItem.setMaxWidth(DensityUtils.limitWidth(TextLimitUtil.ScreenSize.width,
                    DensityUtils.measureTextWidth(attention.getName(), DensityUtils.toPixels(2, textItem.getTextSize())), deptLength));
            textItem.setText(attention.getName());
            items.add(textItem);

            row.setItems(items);
            cellRows.add(row);
        }
    }

    /**
     * The dialog object is built on every call, but it is shown and the load runs only when the
     * flag changes from false to true, that is on the first call after construction or after
     * reload.
     */
    public final void startLoading() {
        ProgressDialog2 dialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new CancelFinishListener((Activity) context));

        if (loading.compareAndSet(false, true)) {
            dialog.show();
            loadData(dialog);
        }
    }

    /**
     * Stores the keyword only; call reload to requery from page 1 with it.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 重新加载
     */
    public final void reload() {
        // Clearing the flag first is what lets startLoading below pass its compareAndSet.
        loading.set(false);
        resetList();
        startLoading();
    }

    /**
     * 重置到第一页，列表到顶部，清空数据并刷新适配器<br>
     * 不再加载数据
     */
    public final void resetList() {
        // Sets page to 1, scrolls to the top, clears items and cellRows, and refreshes or creates
        // the adapter. If no adapter exists yet, initAdapter creates one over the now empty
        // cellRows.
        page = 1;
        listView.setSelection(0);
        items.clear();
        cellRows.clear();
        initAdapter();
    }

    /**
     * 刷新监听
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Shows the current time as the last-updated label.
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Resetting before loading makes the load fetch page 1 into emptied lists, so old rows
            // do not remain after the refresh.
            resetList();
            loadData(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Advances to the next page. items keeps earlier pages, and if the new page is empty
            // onEmpty steps page back.
            page++;
            loadData(null);
        }
    };

}
