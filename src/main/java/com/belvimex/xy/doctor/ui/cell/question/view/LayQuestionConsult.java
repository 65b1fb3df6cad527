/*
 * Shows a pull-to-refresh list of platform questions, with behaviour chosen by the int type given
 * to the constructor. For type 0, pulling down or tapping the refresh view requests the first page
 * from firstOrder, and pulling up requests more from lastOrder. Each reply is handled on the UI
 * thread by ListLoadHandler against questionList. After that, the order and time bounds are
 * re-read from the first and last items and the rows are rebuilt into the adapter. Type 1 skips
 * the request and shows a no-data layout. A tapped row opens one of two detail screens, and the
 * push listener added in the constructor is paired with unregisterPush().
 */
package com.belvimex.xy.doctor.ui.cell.question.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.push.PushManager2;
import com.belvimex.xy.doctor.engine.push.listener.PushListener;
import com.belvimex.xy.doctor.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.doctor.engine.push.bean.PushBean;
import com.belvimex.xy.doctor.engine.push.bean.PushParamBase;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionListCallback;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestionlist;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionListDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 问题列表视图，按类型加载不同的数据
 */
public class LayQuestionConsult extends RelativeLayout {
    Context context;
    private PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * Backing data for type 0; rows are rebuilt from it in index order, so a clicked row position
     * is used directly as an index into it.
     */
    List<Getplatquestionlist> questionList = new ArrayList<>();
    private SimpleModeAdapter adapter;
    /**
     * The adapter is built on this same list instance, so rebuildAdapter and clearItems change it
     * in place and then notify rather than handing over a new list.
     */
    private List<RowModel> itemList = new CopyOnWriteArrayList<>();

    /**
     * Set by refresh() and cleared only by reset(), so refresh runs at most once between resets.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * 0 loads platform questions, 1 shows the no-data layout; any other value makes requestData do
     * nothing.
     */
    int type = 0;
    /**
     * Vieworder of the first loaded item, sent on a pull-down; lastOrder is that of the last item
     * and is sent on a pull-up.
     */
    private int firstOrder = 0;
    private int lastOrder = 0;
    private int requestOrder = 0;
    /**
     * Timestamps of the first and last loaded items, passed through
     * SelectionUtil.selectByFirstType with each request.
     */
    private SelectionUtil.DoublePair timeRange = new SelectionUtil.DoublePair();

    /**
     * 构造方法
     */
    public LayQuestionConsult(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        // Inflating with attachToRoot true puts the layout inside this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(this.context).inflate(R.layout.tab_question_list, this, true);
        // Every instance registers its own listener, so each must later call unregisterPush().
        PushManager2.getInstance().addListener(pushListener);
        pullListView = (PullToRefreshListView) findViewById(R.id.lv);
        pullListView.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
        pullListView.setOnRefreshListener(refreshListener);
        // BOTH enables pull-down and pull-up, which reach the two callbacks of refreshListener.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this.context, pullListView);
        listView = pullListView.getRefreshableView();
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here, as does the cast in the click handlers and in requestData.
        NoDataViews.showNoDataWithButton((Activity) this.context, this, null, null, 0, 0, null);
        RefreshViews.setRefreshClickListener(this, new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is handed to requestData, so the load path decides when it is
                // dismissed.
                ProgressDialog2 pd = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), false, new LoadingDialog.CancelFinishListener((Activity) context));
                pd.show();
                requestData(SelectionUtil.TYPE_FIRST, pd);
            }

        });
    }

    PushListener pushListener = new PushListener() {

        @Override
        public void onPush(PushBean push) {
            PushParamBase param = push.getParams();
            if (param instanceof PlatQuestionPushParam) {
                for (int i = 0; i < questionList.size(); i++) {
                    Getplatquestionlist platQuestion = questionList.get(i);
                    platQuestion.getQid();
                    ((PlatQuestionPushParam) param).getQid();
                }
            }
        }

    };

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // No dialog is passed because the pull header already shows progress.
            requestData(SelectionUtil.TYPE_FIRST, null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 更新时间
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // TYPE_SECOND continues from lastOrder instead of restarting from firstOrder.
            requestData(SelectionUtil.TYPE_SECOND, null);
        }
    };

    private void requestData(final int loadMore, final ProgressDialog2 pd) {
        /** 判断列表类型 加载不同的数据和视图 */
        switch (type) {
            case 0:
                // If loaded items run from vieworder 50 down to 31, a pull-down sends 50 and a
                // pull-up sends 31.
                if (loadMore == SelectionUtil.TYPE_FIRST) {
                    requestOrder = firstOrder;
                } else {
                    requestOrder = lastOrder;
                }
                QuestionRequests.getInstance().queryPlatQuestions(requestOrder, loadMore, SelectionUtil.selectByFirstType(loadMore, timeRange), new PlatQuestionListCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<Getplatquestionlist>> rsp) {
                        /** 合并数据并刷新 */
                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // runOnUiThread above keeps the changes to questionList, the list
                                // view and the dialog on the main thread.
                                ListLoadHandler.handleResultDefault(LayQuestionConsult.this, rsp, questionList, null, pullListView, pd, new ListLoadHandler.ListCallback() {

                                    @Override
                                    public void onSuccess() {
                                        // On an empty list the bounds keep their previous values,
                                        // so the next request reuses them.
                                        if (CheckUtil.isNotEmptyList(questionList)) {
                                            // With items timestamped 1000 first and 400 last,
                                            // timeRange becomes (1000, 400); the order bounds
                                            // follow the same first and last items.
                                            timeRange = SelectionUtil.DoublePair.of(questionList.get(0).getTimestamp(), questionList.get(questionList.size() - 1).getTimestamp());
                                            firstOrder = questionList.get(0).getVieworder();
                                            lastOrder = questionList.get(questionList.size() - 1).getVieworder();
                                        }
                                        rebuildAdapter();
                                    }

                                    @Override
                                    protected void onEmpty() {
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case 1:
                // Null when called from a pull gesture.
                if (pd != null) {
                    pd.dismiss();
                }
                // For type 1 this only inflates the no-data layout and sets up an empty adapter.
                rebuildAdapter();
                break;
        }
    }

    private void clearItems() {
        // Both lists are cleared and the adapter notified, so the view never shows rows whose data
        // is gone; adapter is null before the first build.
        questionList.clear();
        itemList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void rebuildAdapter() {
        // Rows are fully regenerated each time, keeping row positions aligned with questionList
        // indexes.
        itemList.clear();
        switch (type) {
            case 0:
                for (int i = 0; i < questionList.size(); i++) {
                    Getplatquestionlist platQuestion = questionList.get(i);

                    // Each row binds view ids in item_question_my_plat to values from one
                    // question.
                    RowModel row = new RowModel();
                    row.setLayoutId(R.layout.item_question_my_plat);
                    List<ViewItem> items = new ArrayList<>();

                    // 标题
                    TextItem titleItem = new TextItem();
                    titleItem.setViewId(R.id.tv_title);
                    titleItem.setText(platQuestion.getQuestion_content());
                    items.add(titleItem);

                    // 标签
                    TextItem tagItem = new TextItem();
                    tagItem.setViewId(R.id.tv_tag_help);
                    // The tag view is hidden on every row.
                    tagItem.setVisibility(View.GONE);
                    items.add(tagItem);

                    // 头像
                    ImageItem imageItem = new ImageItem();
                    imageItem.setViewId(R.id.iv_header);
                    HeadIcon head_icon = platQuestion.getCreate_icon();
                    // The default drawable is always set; a URL source is added only when the head
                    // icon exists and its URL is non-empty.
                    imageItem.setBackgroundResId(R.drawable.garvaty);
                    if (head_icon != null && !TextUtils.isEmpty(head_icon.getImage_url_10())) {
                        ImageItem.ImageSource s = imageItem.new ImageSource();
                        s.setUrl(head_icon.getImage_url_10());
                        imageItem.setSource(s);
                    }
                    items.add(imageItem);

                    //名称
                    TextItem patientName = new TextItem();
                    patientName.setViewId(R.id.tv_patient_name);
                    patientName.setText(platQuestion.getCreate_nickname());
                    items.add(patientName);
                    //科室
                    TextItem nameItem = new TextItem();
                    nameItem.setViewId(R.id.department_name);
                    // A blank department shows the placeholder text, while a blank disease name
                    // below shows an empty string.
                    if (!CheckUtil.isNotBlank(platQuestion.getDepartment_name())) {
                        nameItem.setText("未填写");
                    } else {
                        nameItem.setText(platQuestion.getDepartment_name());
                    }
                    items.add(nameItem);
                    //症状
                    TextItem symptomItem = new TextItem();
                    symptomItem.setViewId(R.id.tv_disease);
                    if (!CheckUtil.isNotBlank(platQuestion.getDisease_name())) {
                        symptomItem.setText("");
                    } else {
                        symptomItem.setText(platQuestion.getDisease_name());
                    }
                    items.add(symptomItem);
                    //时间
                    TextItem timeItem = new TextItem();
                    timeItem.setViewId(R.id.tv_date);
                    timeItem.setText(platQuestion.getCreate_time());
                    items.add(timeItem);

                    row.setItems(items);
                    itemList.add(row);

                }

                break;
            case 1:
                // Inflates into this view itself, not into the list; itemList stays empty for this
                // type.
                LayoutInflater.from(context).inflate(R.layout.consolataion_no_data, this, true);/** 加载无数据 */

                break;
        }
        // The adapter and its click listener are created on the first rebuild only; later rebuilds
        // just notify it.
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {

                @Override
                public void onClick(View v, View item, ViewGroup parent, int position) {
                    switch (type) {
                        case 0:
                            // Clicks are handled only for type 0.
                            Getplatquestionlist plat = questionList.get(position);
                            int idd;
                            Intent intent;
                            // Status 2 with type 0 opens the list detail screen; every other
                            // combination opens the chat detail screen; both with the parsed id.
                            if(plat.getStatus()==2&&plat.getType()==0){
                                intent=new Intent(context, CellQuestionListDetail.class);
                                // qid is parsed with Integer.valueOf, so a non-numeric qid throws
                                // NumberFormatException before the screen opens.
                                idd = Integer.valueOf(plat.getQid());
                                intent.putExtra("questionId",idd);
                            }else{
                                idd = Integer.valueOf(plat.getQid());
                                intent=new Intent(context, CellQuestionChatDetail2.class);
                                intent.putExtra("questionId",idd);
                                // The chat screen also gets the logged-in user's uid and a
                                // question_type of 0.
                                intent.putExtra("docId", AccountManager.getInstance().getUsertoken().getUid());
                                intent.putExtra("question_type",0);
                            }
                            context.startActivity(intent);

                            break;
                    }
                }
            });
            adapter = new SimpleModeAdapter(context, itemList, listeners);
            pullListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * compareAndSet lets only the call that flips loading from false to true clear the list and
     * load the first page.
     */
    public final void refresh() {
        ProgressDialog2 loadingDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), false, new LoadingDialog.CancelFinishListener((Activity) context));
        if (loading.compareAndSet(false, true)) {
            clearItems();
            loadingDialog.show();
            requestData(SelectionUtil.TYPE_FIRST, loadingDialog);
        }
    }

    /**
     * Zeroes the time range, clears the loading flag so refresh() can run again, and empties the
     * list.
     */
    public final void reset() {
        timeRange = SelectionUtil.DoublePair.of(0, 0);
        loading.set(false);
        clearItems();
    }

    /**
     * Call when this view is discarded, to undo the registration made in the constructor.
     */
    public final void unregisterPush() {
        PushManager2.getInstance().removeListener(pushListener);
    }
}
