package com.belvimex.xy.common.ui.cell.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RelativeLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.communitymessage.CommunityMessageLoader;
import com.belvimex.xy.common.engine.communitymessage.callback.AttentionCallback;
import com.belvimex.xy.common.engine.communitymessage.callback.GroupMessageCallback;
import com.belvimex.xy.common.engine.communitymessage.callback.PostReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.callback.ThreadReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.bean.Attention;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionDoctor;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionPatient;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.ThreadReplyMessage;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.UiConstants;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessage;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessageGroupDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicDetail;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayCommunityMessage extends LinearLayout {
    /**
     * Must be an Activity: the constructor, loadData and the click handlers cast it to Activity,
     * and onFollowResult casts it to CellCommunityMessage.
     */
    Context context;
    PullToRefreshListView listView;
    /**
     * Null until the first refreshAdapter call creates it around items; after that, refreshAdapter
     * only notifies it.
     */
    SimpleModeAdapter adapter;
    /**
     * Set only by reload() and cleared only by finishLoad(), so a second reload() before
     * finishLoad() does nothing; pulls and the retry button neither check nor change it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);// 正在加载

    /**
     * Selects the feed: 0 thread replies, 1 post replies, 2 attentions, 3 group messages. Any
     * other value makes loadData send no request and buildItems add no rows.
     */
    private int mode = 0;

    /**
     * Row position of the last mode 2 click that opened a detail page. onFollowResult resolves it
     * again with attentionAt, so it points at the same attention only while messages is unchanged.
     */
    private int clickedPosition;
    //加载相关变量
    int page = 1;
    // 消息内容
    List<Object> messages = new CopyOnWriteArrayList<Object>();
    /**
     * Rows the adapter shows, one RowModel per row. buildItems and resetAndReload clear and refill
     * this same instance and never assign a new list, because the adapter was created with it.
     * messages above holds the raw beans of the current mode as Object, cast by mode wherever they
     * are read.
     */
    List<RowModel> items = new CopyOnWriteArrayList<RowModel>();

    /**
     * Both pull directions stamp the current date and time as the last-updated label and then
     * load; they differ only in how page is changed first.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 最后更新时间的显示
            String label = DateUtils.formatDateTime(context.getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // 重置和重新加载
            resetAndReload();
            // resetAndReload only clears state and redraws the empty list; this loadData call is
            // what actually requests page 1.
            loadData(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 最后更新时间的显示
            String label = DateUtils.formatDateTime(context.getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // 下一页
            page++;
            // page is raised before the request; if that page comes back empty, onEmpty lowers it
            // again. For example page 3 goes to 4, the result is empty, page returns to 3, and the
            // next pull-up asks for page 4 once more.
            loadData(null);
        }
    };


    /**
     * Inflates the shared pull-to-refresh layout into this view and wires the pull listener and
     * the retry click; nothing is fetched here, only after a pull, a retry click or reload().
     */
    public LayCommunityMessage(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;

        LayoutInflater.from(context).inflate(R.layout.cell_pull_common_list, this, true);

        listView = (PullToRefreshListView) findViewById(R.id.lv);
        listView.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
        listView.setOnRefreshListener(refreshListener);
        // BOTH enables pull-down, which resets to page 1, and pull-up, which fetches the next
        // page, as handled in refreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(context, listView);

        NoDataViews.showNoDataWithAction((Activity) context, this, null, null, null);
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry fetches the current page again without resetting page or touching the
                // loading flag; the dialog is handed to loadData and from there to ListLoadHandler
                // along with the result.
                ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new CancelFinishListener((Activity) context));
                progressDialog.show();
                loadData(progressDialog);
            }
        });
    }

    // 组装评论 通用模式
    private static RowModel buildItem(CharSequence name, String time, String content) {
        // Builds one row of the post-and-reply layout for modes 0 and 1: the styled name text goes
        // to tv_name, the date to tv_date and the title text to tv_reply. It returns a new
        // RowModel on each call, and the caller adds it to items.
        RowModel model = new RowModel();
        model.setLayoutId(R.layout.item_community_post_and_reply);
        List<ViewItem> items = new ArrayList<ViewItem>();

        TextItem textItem = new TextItem();
        textItem.setViewId(R.id.tv_name);
        // setSpannedText is used for the name so the color span built in buildItems is kept; date
        // and content are set with setText.
        textItem.setSpannedText(name);
        items.add(textItem);

        TextItem textItem2 = new TextItem();
        textItem2.setViewId(R.id.tv_date);
        textItem2.setText(time);
        items.add(textItem2);

        TextItem textItem3 = new TextItem();
        textItem3.setViewId(R.id.tv_reply);
        textItem3.setText(content);
        items.add(textItem3);

        model.setItems(items);
        return model;
    }

    /**
     * Requests page number page with 20 entries from the loader that matches mode. Every branch
     * follows the same flow: post the callback to the UI thread, let ListLoadHandler handle the
     * result against messages, rebuild all rows on success, and step page back on an empty
     * non-first page. progressDialog is null for pulls and set for reload() and retry.
     */
    private void loadData(final ProgressDialog2 progressDialog) {
        switch (mode) {
            case 0:
                CommunityMessageLoader.getInstance().loadThreadReplies(page, 20, new ThreadReplyCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<ThreadReplyMessage>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {

                            // The callback is not assumed to arrive on the UI thread, so the
                            // result is posted there before any list view, list or adapter is
                            // touched.
                            @Override
                            public void run() {
                                ListLoadHandler.handleResultDefault(LayCommunityMessage.this, result, messages, listView, listView, progressDialog, new ListLoadHandler.ListCallback() {

                                    @Override
                                    public void onSuccess() {
                                        buildItems();
                                    }

                                    @Override
                                    protected void onEmpty() {
                                        // Undoes the pull-up increment so page points at the last
                                        // page that had data; page 1 is never lowered, so page
                                        // stays at least 1.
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
                CommunityMessageLoader.getInstance().loadPostReplies(page, 20, new PostReplyCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<PostReplyMessage>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ListLoadHandler.handleResultDefault(LayCommunityMessage.this, result, messages, listView, listView, progressDialog, new ListLoadHandler.ListCallback() {

                                    @Override
                                    public void onSuccess() {
                                        // 转换数据
                                        buildItems();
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

            case 2:// 关注我的
                CommunityMessageLoader.getInstance().loadAttentions(page, 20, new AttentionCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<AttentionMessage>> result) {
                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ListLoadHandler.handleResultDefault(LayCommunityMessage.this, result, messages, listView, listView, progressDialog, new ListLoadHandler.ListCallback() {

                                    @Override
                                    public void onSuccess() {
                                        // 转换数据
                                        buildItems();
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

            // Same flow for group messages; each GroupMessage can hold several groups and
            // therefore add several rows.
            case 3:
                CommunityMessageLoader.getInstance().loadGroupMessages(page, 20, new GroupMessageCallback() {

                    @Override
                    public void onResult(final RequestContentResult<List<GroupMessage>> result) {

                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ListLoadHandler.handleResultDefault(LayCommunityMessage.this, result, messages, listView, listView, progressDialog, new ListLoadHandler.ListCallback() {

                                    @Override
                                    public void onSuccess() {
                                        // 转换数据
                                        buildItems();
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
        }
    }

    /**
     * Returns the view to its first-page state: page 1 and both lists empty. refreshAdapter then
     * shows no rows, creating the adapter if none exists yet. No request is sent here; callers
     * that want data call loadData afterwards.
     */
    private void resetAndReload() {
        page = 1;
        items.clear();
        messages.clear();

        refreshAdapter();
    }

    /**
     * Creates the adapter once, with one click listener that branches on mode, and binds it to the
     * list. Later calls only notify the adapter, which depends on items still being the instance
     * it was created with.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {

                @Override
                public void onClick(View v, View itemView, ViewGroup parent, int position) {
                    // position is a row index in items, not an index into messages, so each mode
                    // maps it back with its own helper before reading a bean.
                    if (mode == 2) {
                        final Attention attention = attentionAt(position);

                        // A tap on the follow area rl_attention sends a follow request when the
                        // person is not followed and opens the detail page otherwise. A tap
                        // anywhere else on the row always dispatches the detail page.
                        if (v.getId() == R.id.rl_attention) {
                            //关注
                            if (attention instanceof AttentionPatient) {
                                // Only is_followed == 0 sends a follow request; any other value,
                                // not just 1, takes the detail branch.
                                final AttentionPatient _attention = (AttentionPatient) attention;

                                //未关注时加关注
                                if (_attention.getProperties().getIs_followed() == 0) {

                                    final ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), false, null);
                                    progressDialog.show();

                                    // The request is submitted with the patient's uid. Its
                                    // listener posts back to the UI thread before showing the
                                    // toast, updating the bean and closing the dialog.
                                    DoctorTaskManager.getInstance().submitTask(_attention.getProperties().getUid(), new RequestResultListener() {

                                                @Override
                                                public void onResult(final RequestResult result) {
                                                    ((Activity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // On success the bean is marked followed and all
                                                            // rows are rebuilt, so the button switches to the
                                                            // followed look and becomes non-clickable. On
                                                            // failure the bean is left unchanged and an error
                                                            // toast is shown; the dialog is closed in both
                                                            // cases.
                                                            if (result.getResultCode().isSuccess()) {
                                                                PluginBaseActivity.showToast("已关注");
                                                                // attention is the same object as _attention, so the
                                                                // patient branch is the one taken here.
                                                                if (attention instanceof AttentionPatient) {
                                                                    ((AttentionPatient) attention).getProperties().setIs_followed(1);
                                                                } else if (attention instanceof AttentionDoctor) {
                                                                    ((AttentionDoctor) attention).getProperties().setIs_followed(1);
                                                                }
                                                                buildItems();
                                                            } else {
                                                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                            }
                                                            progressDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                    );

                                } else {
                                    Intent intent = new Intent();
                                    // Remembered so that onFollowResult can update this same
                                    // attention when a result for the detail page arrives.
                                    clickedPosition = position;
                                    //查看病人详情
                                    int page = 0;
                                    // This local page shadows the paging field and holds the
                                    // dispatch target: 2 with a patientId extra for a patient, 1
                                    // with a doctorId extra for a doctor. Any other type leaves it
                                    // 0 with no extra.
                                    if (attention instanceof AttentionPatient) {
                                        page = 2;
                                        intent.putExtra("patientId", ((AttentionPatient) attention).getProperties().getUid());
                                    } else if (attention instanceof AttentionDoctor) {
                                        page = 1;
                                        intent.putExtra("doctorId", ((AttentionDoctor) attention).getProperties().getUid());
                                    }
                                    BroadcastDispatcher.getInstance().dispatch(context, page, intent);
                                }
                            } else if (attention instanceof AttentionDoctor) {
                                // Doctor twin of the patient branch: the same follow request by
                                // uid, the same success and failure handling, and the same detail
                                // dispatch with target 1.
                                final AttentionDoctor _attention = (AttentionDoctor) attention;

                                if (_attention.getProperties().getIs_followed() == 0) {

                                    final ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), false, null);
                                    progressDialog.show();

                                    DoctorTaskManager.getInstance().submitTask(_attention.getProperties().getUid(), new RequestResultListener() {

                                                @Override
                                                public void onResult(final RequestResult result) {
                                                    ((Activity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (result.getResultCode().isSuccess()) {
                                                                PluginBaseActivity.showToast("已关注");
                                                                if (attention instanceof AttentionPatient) {
                                                                    ((AttentionPatient) attention).getProperties().setIs_followed(1);
                                                                } else if (attention instanceof AttentionDoctor) {
                                                                    ((AttentionDoctor) attention).getProperties().setIs_followed(1);
                                                                }
                                                                buildItems();
                                                            } else {
                                                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                            }
                                                            progressDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                    );

                                } else {
                                    Intent intent = new Intent();
                                    clickedPosition = position;
                                    //查看医生详情
                                    int page = 0;
                                    if (attention instanceof AttentionPatient) {
                                        page = 2;
                                        intent.putExtra("patientId", ((AttentionPatient) attention).getProperties().getUid());
                                    } else if (attention instanceof AttentionDoctor) {
                                        page = 1;
                                        intent.putExtra("doctorId", ((AttentionDoctor) attention).getProperties().getUid());
                                    }
                                    BroadcastDispatcher.getInstance().dispatch(context, page, intent);
                                }
                            }
                        } else {
                            Intent intent = new Intent();
                            // Row taps outside the follow area also record the position, so
                            // onFollowResult can apply a later result to this attention.
                            clickedPosition = position;
                            //查看关注详情
                            int page = 0;
                            if (attention instanceof AttentionPatient) {
                                page = 2;
                                intent.putExtra("patientId", ((AttentionPatient) attention).getProperties().getUid());
                            } else if (attention instanceof AttentionDoctor) {
                                page = 1;
                                intent.putExtra("doctorId", ((AttentionDoctor) attention).getProperties().getUid());
                            }
                            BroadcastDispatcher.getInstance().dispatch(context, page, intent);
                        }

                    } else if (mode == 3) {
                        Intent intent = new Intent(context, CellCommunityMessageGroupDetail.class);
                        // Mode 3 builds one row per Group inside each GroupMessage. Here the
                        // position is mapped back to the GroupMessage that holds that row.
                        GroupMessage message = groupMessageAt(position);
                        // The detail screen receives the title and id of the whole GroupMessage,
                        // not those of the tapped group.
                        intent.putExtra("title", message.getTitle());
                        intent.putExtra("id", message.getId());
                        context.startActivity(intent);

                    } else if (mode == 0) {
                        // The cast matches mode 0, where messages holds ThreadReplyMessage beans;
                        // replyMessageAt skips messages that produced no row.
                        ThreadReplyMessage message = (ThreadReplyMessage) replyMessageAt(position);
                        Intent intent = new Intent(context, CellCommunityTopicDetail.class);
                        // tid comes from the thread id in the extend params, and fid comes from
                        // the message itself.
                        intent.putExtra("tid", message.getExtend_params().getThreadId());
                        intent.putExtra("fid", message.getFid());
                        context.startActivity(intent);

                    } else if (mode == 1) {
                        // Mode 1 follows mode 0 with PostReplyMessage and likewise opens the
                        // thread detail by the thread id in its extend params.
                        PostReplyMessage message = (PostReplyMessage) replyMessageAt(position);
                        Intent intent = new Intent(context, CellCommunityTopicDetail.class);
                        intent.putExtra("tid", message.getExtend_params().getThreadId());
                        intent.putExtra("fid", message.getFid());
                        context.startActivity(intent);
                    }
                }
            });

            // The adapter gets the items field and the listeners; rows rebuilt later reach the
            // list through notifyDataSetChanged.
            adapter = new SimpleModeAdapter(context, items, listeners);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 读取完消息后转换数据
     */
    final void buildItems() {
        // Rebuilds all rows from scratch: items is cleared, then each message is turned into zero
        // or more rows by mode, and refreshAdapter shows the result. It runs after a successful
        // load and after every follow-state change, so the rows always follow the current contents
        // of messages.
        items.clear();

        // Iterating a CopyOnWriteArrayList works on a snapshot, so the loop is not disturbed if
        // messages changes meanwhile.
        for (Object object : messages) {
            switch (mode) {
                case 0:// 评论了你的
                {
                    ThreadReplyMessage message = (ThreadReplyMessage) object;
                    List<String> replyUsers = message.getExtend_params().getReplyUser();
                    // A message with an empty reply-user list gets no row. For modes 0 and 1, rows
                    // can therefore be fewer than messages, so the click handler maps the row
                    // position back to its message.
                    if (CheckUtil.isNotEmptyList(replyUsers)) {

                        // At most three names are shown, joined by 、 with ... appended when there
                        // are more. For example [A, B, C, D] gives A、B、C... and [A, B] gives A、B.
                        int count = replyUsers.size() > 3 ? 3 : replyUsers.size();
                        String username = "";
                        for (int index = 0; index < count; index++) {
                            username += replyUsers.get(index);

                            if (index < count - 1) {
                                username += "、";
                            }
                        }

                        if (replyUsers.size() > 3) {
                            username += "...";
                        }

                        String tip = username + " 回复我的话题";
                        SpannableStringBuilder style = new SpannableStringBuilder(tip);
                        // The suffix " 回复我的话题" is 7 characters, so a span from 0 to length - 7
                        // colors only the names. For "A、B 回复我的话题", which is 10 characters, the
                        // span covers the first 3 characters, A、B.
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ThemeConfig.getInstance().accentColor)), 0, tip.length() - 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        RowModel model = buildItem(style, DateUtil2.convertDateFormat(message.getModified_time(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"), message.getExtend_params().getThreadTitle());
                        items.add(model);
                    }
                }
                break;

                case 1:// 评论回复我的
                {
                    PostReplyMessage message = (PostReplyMessage) object;
                    List<String> users = message.getExtend_params().getReplyUser();
                    // Same as mode 0: no row for an empty reply-user list, at most three names,
                    // and a suffix " 回复我的评论" that is also 7 characters, so the span again stops
                    // before it. The row text is the post title.
                    if (CheckUtil.isNotEmptyList(users)) {
                        int count = users.size() > 3 ? 3 : users.size();

                        String username = "";
                        for (int index = 0; index < count; index++) {
                            username += users.get(index);

                            if (index < count - 1) {
                                username += "、";
                            }
                        }

                        if (users.size() > 3) {
                            username += "...";
                        }

                        String tip = username + " 回复我的评论";
                        SpannableStringBuilder style = new SpannableStringBuilder(tip);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ThemeConfig.getInstance().accentColor)), 0, tip.length() - 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        RowModel model = buildItem(style, DateUtil2.convertDateFormat(message.getModified_time(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"), message.getExtend_params().getPostTitle());
                        items.add(model);
                    }
                }
                break;

                case 2:// 关注我的
                {
                    AttentionMessage message = (AttentionMessage) object;
                    // Each attention becomes exactly one row, including one that is neither
                    // patient nor doctor. This keeps the running subtraction in attentionAt in
                    // step with row positions.
                    List<Attention> attentions = message.getExtend_params();

                    for (Attention attention : attentions) {
                        HeadIcon headIcon = null;
                        String username = null;
                        String area = null;
                        String relation = null;
                        int isFollowed = 0;

                        // Patients show nickname, location text and the fixed relation 朋友; doctors
                        // show name, hospital name and department. Any other type keeps null texts
                        // and isFollowed 0.
                        if (attention instanceof AttentionPatient) {
                            AttentionPatient attentionPatient = (AttentionPatient) attention;
                            headIcon = attentionPatient.getProperties().getHeadicon();
                            username = attentionPatient.getProperties().getNickname();
                            area = attentionPatient.getProperties().getLocation_text();
                            relation = "朋友";
                            isFollowed = attentionPatient.getProperties().getIs_followed();
                        } else if (attention instanceof AttentionDoctor) {
                            AttentionDoctor attentionDoctor = (AttentionDoctor) attention;
                            headIcon = attentionDoctor.getProperties().getHeadicon();
                            username = attentionDoctor.getProperties().getName();
                            area = attentionDoctor.getProperties().getHospital_name();
                            relation = attentionDoctor.getProperties().getDepartment_name();
                            isFollowed = attentionDoctor.getProperties().getIs_followed();
                        }

                        // Blank or null texts become empty strings, so the relation.equals call
                        // and the setText calls below never receive null.
                        if (!CheckUtil.isNotBlank(username))
                            username = "";
                        if (!CheckUtil.isNotBlank(area))
                            area = "";
                        if (!CheckUtil.isNotBlank(relation))
                            relation = "";

                        RowModel model = new RowModel();
                        model.setLayoutId(R.layout.item_community_message_fans);

                        // This local items holds the views of one row and shadows the field, which
                        // is why the finished row is added through this.items.
                        List<ViewItem> items = new ArrayList<ViewItem>();

                        // Without a head icon the row gets no image item at all. With one, the
                        // default background is set, and a URL source is added only when
                        // image_url_10 is non-empty.
                        if (headIcon != null) {
                            ImageItem headItem = new ImageItem();
                            headItem.setViewId(R.id.iv_header);
                            headItem.setBackgroundResId(R.drawable.garvaty);
                            if (!StringUtils.isEmpty(headIcon.getImage_url_10())) {
                                ImageItem.ImageSource source = headItem.new ImageSource();
                                source.setUrl(headIcon.getImage_url_10());
                                headItem.setSource(source);
                            }
                            items.add(headItem);
                        }

                        TextItem nameItem = new TextItem();
                        nameItem.setViewId(R.id.tv_name);
                        nameItem.setText(username);
                        items.add(nameItem);

                        TextItem areaItem = new TextItem();
                        areaItem.setViewId(R.id.tv_area);
                        areaItem.setText(area);
                        // The area text view is visible only when area is non-blank; otherwise it
                        // is GONE.
                        if (CheckUtil.isNotBlank(area)) {
                            areaItem.setVisibility(View.VISIBLE);
                        } else {
                            areaItem.setVisibility(View.GONE);
                        }
                        items.add(areaItem);

                        TextItem relativeShipItem = new TextItem();

                        RelativeLayoutItem attentionItem = new RelativeLayoutItem();
                        attentionItem.setViewId(R.id.rl_attention);

                        // When mode is 1, patient rows (relation "朋友") hide both the
                        // relation label and the follow button. Any other setting shows both for
                        // every row.
                        if (UiConstants.mode == 1) {
                            if (relation.equals("朋友")) {
                                relativeShipItem.setVisibility(View.GONE);
                                attentionItem.setVisibility(View.GONE);
                            } else {
                                relativeShipItem.setVisibility(View.VISIBLE);
                                attentionItem.setVisibility(View.VISIBLE);
                            }
                        } else {
                            relativeShipItem.setVisibility(View.VISIBLE);
                            attentionItem.setVisibility(View.VISIBLE);
                        }

                        relativeShipItem.setViewId(R.id.tv_relativeship);
                        relativeShipItem.setText(relation);
                        items.add(relativeShipItem);

                        items.add(attentionItem);

                        ImageItem attentionLogoItem = new ImageItem();
                        attentionLogoItem.setViewId(R.id.iv_attention);
                        // Only isFollowed == 1 counts as followed here: the followed drawable,
                        // black 已关注 text and a non-clickable button. Any other value shows
                        // accent-colored 加关注 on a clickable button, and the click handler sends a
                        // follow request for it only when the value is 0.
                        if (isFollowed == 1) {
                            attentionLogoItem.setBackgroundResId(R.drawable.followed);
                        } else {
                            attentionLogoItem.setBackgroundResId(ThemeConfig.getInstance().defaultAvatarResId);
                        }
                        items.add(attentionLogoItem);

                        TextItem attentionTextItem = new TextItem();
                        attentionTextItem.setViewId(R.id.tv_attention);
                        if (isFollowed == 1) {
                            attentionTextItem.setTextColor(context.getResources().getColor(R.color.black_text_color));
                            attentionTextItem.setText("已关注");
                            attentionItem.setClickable(false);
                        } else {
                            attentionTextItem.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().accentColor));
                            attentionTextItem.setText("加关注");
                            attentionItem.setClickable(true);
                        }
                        items.add(attentionTextItem);

                        model.setItems(items);

                        this.items.add(model);
                    }
                }
                break;

                case 3:
                    // Mode 3 adds one row per Group in the message's content list, so a message
                    // with three groups adds three rows, and groupMessageAt subtracts 3 for that
                    // message.
                    GroupMessage message = (GroupMessage) object;
                    List<Group> groups = message.getExtend_params().getContent();

                    for (Group group : groups) {
                        String username = group.getTitle();
                        String description = group.getContent();
                        String time = DateUtil2.convertDateFormat(group.getCtime(),
                                "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                        String imageUrl = "";
                        // The URL is used only when the icon exists and has a non-empty
                        // image_url_10. Otherwise imageUrl stays empty and the default group image
                        // is set as the image resource.
                        if (group.getIcon() != null && !StringUtils.isEmpty(group.getIcon().getImage_url_10())) {
                            imageUrl = group.getIcon().getImage_url_10();
                        }

                        if (!CheckUtil.isNotBlank(username))
                            username = "";
                        if (!CheckUtil.isNotBlank(description))
                            description = "";
                        if (!CheckUtil.isNotBlank(time))
                            time = "";

                        RowModel model = new RowModel();
                        model.setLayoutId(R.layout.item_community_message_group);

                        List<ViewItem> items = new ArrayList<ViewItem>();

                        ImageItem headItem = new ImageItem();
                        headItem.setViewId(R.id.iv_header);
                        headItem.setBackgroundResId(R.drawable.group_default);
                        if (!StringUtils.isEmpty(imageUrl)) {
                            ImageItem.ImageSource source = headItem.new ImageSource();
                            source.setUrl(imageUrl);
                            headItem.setSource(source);
                        } else {
                            headItem.setImageResId(R.drawable.group_default);
                        }
                        items.add(headItem);

                        TextItem nameItem = new TextItem();
                        nameItem.setViewId(R.id.tv_name);
                        nameItem.setText(username);
                        items.add(nameItem);

                        TextItem descriptionItem = new TextItem();
                        descriptionItem.setViewId(R.id.tv_content);
                        descriptionItem.setText(description);
                        items.add(descriptionItem);

                        TextItem timeItem = new TextItem();
                        timeItem.setViewId(R.id.tv_date);
                        timeItem.setText(time);
                        items.add(timeItem);

                        model.setItems(items);
                        this.items.add(model);
                    }

                    break;
            }
        }

        // Runs once after the loop, so the adapter is notified a single time with the finished
        // list.
        refreshAdapter();
    }

    /**
     * Shows a wait dialog and loads the current page, but only when loading was false.
     * compareAndSet checks and sets the flag in one step, so repeat calls before finishLoad() do
     * nothing. page is not reset here.
     */
    public final void reload() {
        final ProgressDialog2 progressDialog = new ProgressDialog2(context, getResources().getString(R.string.progress_wait), true, new CancelFinishListener((Activity) context));
        if (loading.compareAndSet(false, true)) {
            progressDialog.show();
            loadData(progressDialog);
        }
    }

    /**
     * Applies a follow state reported back for the attention opened from this view, only when
     * action equals the pageCount of the host CellCommunityMessage. It reads isfollowed, 0 when
     * absent, writes it into the attention at clickedPosition and rebuilds the rows. attentionAt
     * casts each message to AttentionMessage, so this is meant for mode 2 with messages unchanged
     * since the click; a position past the end throws IndexOutOfBoundsException.
     */
    public final void onFollowResult(int action, Intent data) {
        //关注
        if (action == ((CellCommunityMessage) context).pageCount) {
            int isfollowed = data.getIntExtra("isfollowed", 0);
            Attention attention = attentionAt(clickedPosition);

            if (attention instanceof AttentionPatient) {
                ((AttentionPatient) attention).getProperties().setIs_followed(isfollowed);
                buildItems();
            } else if (attention instanceof AttentionDoctor) {
                ((AttentionDoctor) attention).getProperties().setIs_followed(isfollowed);
                buildItems();
            }
        }
    }

    /**
     * Ends a reload() cycle: clearing loading lets the next reload() run, and the view is emptied
     * and set back to page 1. No data is fetched here.
     */
    public final void finishLoad() {
        loading.set(false);
        resetAndReload();
    }

    /**
     * Maps a mode 2 row position to its Attention by walking messages and subtracting each
     * message's attention count, which matches one row per attention in buildItems. Example: with
     * counts 2 and 3 and position 3, 3 is not below 2 so position becomes 1, and the second
     * message's attention at index 1 is returned. A position past the last row throws
     * IndexOutOfBoundsException.
     */
    private Attention attentionAt(int position) {
        for (Object object : messages) {
            List<Attention> attentions = ((AttentionMessage) object).getExtend_params();
            if (position < attentions.size()) {
                return attentions.get(position);
            }
            position -= attentions.size();
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Same walk for mode 3, but it returns the GroupMessage that owns the row, not the Group. With
     * group counts 3 and 2, positions 0 to 2 give the first message and 3 to 4 the second.
     */
    private GroupMessage groupMessageAt(int position) {
        for (Object object : messages) {
            GroupMessage message = (GroupMessage) object;
            int size = message.getExtend_params().getContent().size();
            if (position < size) {
                return message;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Maps a mode 0 or 1 row position to its message, skipping messages with an empty reply-user
     * list just as buildItems does. Any object that is not a ThreadReplyMessage is read as a
     * PostReplyMessage.
     */
    private Object replyMessageAt(int position) {
        for (Object object : messages) {
            List<String> users = object instanceof ThreadReplyMessage
                    ? ((ThreadReplyMessage) object).getExtend_params().getReplyUser()
                    : ((PostReplyMessage) object).getExtend_params().getReplyUser();
            // The && short-circuit decrements position only for messages that made a row. For A
            // with no users, then B and C, at position 1: A is skipped, B turns 1 into 0, and C
            // matches 0 and is returned.
            if (CheckUtil.isNotEmptyList(users) && position-- == 0) {
                return object;
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
