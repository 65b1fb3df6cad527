/*
 * Shows one post and its sub-replies in a pull-to-refresh list, loads them PAGE_SIZE at a time
 * through CommunityManager, and lets the user join the forum or post a reply. Each server response
 * arrives in a callback and is posted to the UI thread with runOnUiThread. There it is merged into
 * replies and turned into RowModel rows in adapterItems, one row per replies entry, which
 * refreshAdapter hands to a SimpleModeAdapter that it creates on first use. Once the header
 * exists, replies keeps a null placeholder at index 0, so row indexes and reply indexes line up
 * and trimming or inserting starts at index 1. The fields page and pageReplies are shared by
 * loading, the observer and local reply insertion, and together they decide which page is
 * requested next.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.LinearLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreplysub;
import com.belvimex.xy.common.engine.community.bean.Replysub;
import com.belvimex.xy.common.engine.community.bean.ThreadsReply;
import com.belvimex.xy.common.engine.community.b.StateListener;
import com.belvimex.xy.common.engine.community.b.ThreadReplySubListener;
import com.belvimex.xy.common.engine.community.b.ThreadsReplyListener;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.UiConstants;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.view.EditTextDialogFragment;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.InputValidator;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers replyObserver with CommunityManager in onCreate and removes it in onDestroy. Every
 * view or list change made from a callback is wrapped in runOnUiThread.
 */
public class CellCommunityTopicReplyDetail extends CellXiaojingBase implements OnClickListener {
    /**
     * Pull-to-refresh wrapper; its inner ListView from getRefreshableView holds the header view
     * and the reply rows.
     */
    PullToRefreshListView listView;
    /**
     * 1-based page number sent with the next fetch. Pull-up increments it, while loadReplies and
     * its callback step it back to fetch a partial or empty page again.
     */
    int page = 1;
    /**
     * Latest successful response. Its fields fill the header, and its reply count is raised by one
     * locally after a reply is posted.
     */
    Getthreadsreplysub threadDetail;
    /**
     * Rows for the adapter, rebuilt from scratch from replies after each change. It has one
     * RowModel per entry, including a hidden row for the null placeholder.
     */
    List<RowModel> adapterItems = new ArrayList<RowModel>();
    /**
     * Null at index 0 once the header exists, then every loaded sub-reply in display order. The
     * observer trims it back to size 1, and a newly posted reply is inserted at index 1.
     */
    List<Replysub> replies = new ArrayList<Replysub>();
    /**
     * Sub-replies of the last page: either what the latest fetch returned or, after a local reply,
     * the tail of replies past the last full page. hasMorePages reads its size, and a refetch
     * removes these entries from replies before the fresh copy is appended.
     */
    List<Replysub> pageReplies = new ArrayList<Replysub>();
    /**
     * Read from the tid, fid and pid extras (0 when absent) and sent with every fetch and post.
     * forumId also filters which observer events this screen reacts to.
     */
    private int threadId, forumId, postId;
    private int isJoined; // 1表示参加了，0表示没有
    /**
     * Taken from the intent and used only for the header; each reply row reads its own shield flag
     * from the response.
     */
    private int ifShield;// 1为屏蔽，0为显示

    private SimpleModeAdapter adapter;

    /**
     * Inflated once, on the first successful load, and null until then. While it is null, a posted
     * reply triggers a full reload instead of a local insert.
     */
    View headerView;

    private TextView replyButton, joinButton;
    /**
     * Read from the position extra and returned unchanged in the result intent after a reply is
     * posted.
     */
    int position;
    /**
     * Created on first use by showReplyDialog and reused afterwards, so typed text stays until one
     * of its listeners clears it.
     */
    EditTextDialogFragment replyInputDialog;

    private final int firstPage = 1;
    /**
     * Ignores events for any forum other than this screen's forumId. In mode 1 it only toggles
     * isJoined and which of the reply and join buttons is visible; in any other mode it reloads
     * the list from page 1.
     */
    private StateListener replyObserver = new StateListener() {
        public final void onStart(int forumId) {
            if (forumId == CellCommunityTopicReplyDetail.this.forumId) {
                if (UiConstants.mode == 1) {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            isJoined = 1;
                            replyButton.setVisibility(View.VISIBLE);
                            joinButton.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Resets to page 1, drops every loaded reply except the placeholder at index
                    // 0, clears the rows and reloads with a progress dialog. Keeping the
                    // placeholder keeps row and reply indexes aligned.
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            page = 1;
                            // subList(1, 0) on an empty list would throw, so trimming runs only
                            // when something besides the placeholder is present.
                            if (replies.size() > 1)
                                replies.subList(1, replies.size()).clear();
                            adapterItems.clear();
                            refreshAdapter();
                            loadReplies(true);
                        }
                    });
                }
            }

        }

        // Mirror of onStart: in mode 1 it sets isJoined to 0 and shows the join button in place of
        // the reply button; otherwise it does the same full reload from page 1.
        public final void onStop(int forumId) {
            if (forumId == CellCommunityTopicReplyDetail.this.forumId) {
                if (UiConstants.mode == 1) {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            isJoined = 0;
                            replyButton.setVisibility(View.GONE);
                            joinButton.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // Same reset-and-reload sequence as in onStart, with the list trimmed back to
                    // the placeholder.
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            page = 1;
                            if (replies.size() > 1)
                                replies.subList(1, replies.size()).clear();
                            adapterItems.clear();
                            refreshAdapter();
                            loadReplies(true);
                        }
                    });
                }

            }

        }
    };

    /**
     * The first call builds the adapter over adapterItems with a head-click listener and attaches
     * it to the list. Later calls only notify the existing adapter that adapterItems changed.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {
                public final void onClick(View v, View anchorView, ViewGroup vg, int position) {
                    // Only taps on a row's head image are handled. The index is looked up in
                    // replies, which works because adapterItems holds one row per replies entry in
                    // the same order. Category 1 sends the author id as doctorId with dispatch
                    // code 1; any other category sends it as patientId with code 2.
                    if (v.getId() == R.id.user_head) {
                        Replysub reply = replies.get(position);
                        Intent intent = new Intent();
                        if (reply.getCategory() == 1) {
                            intent.putExtra("doctorId", reply.getCreated_userid());
                            BroadcastDispatcher.getInstance().dispatch(
                                    CellCommunityTopicReplyDetail.this, 1, intent);
                        } else {
                            intent.putExtra("patientId", reply.getCreated_userid());
                            BroadcastDispatcher.getInstance().dispatch(
                                    CellCommunityTopicReplyDetail.this, 2, intent);
                        }
                    }
                }
            });
            adapter = new SimpleModeAdapter(CellCommunityTopicReplyDetail.this, adapterItems,
                    listeners);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one page of sub-replies and, on the UI thread, merges it into replies and rebuilds
     * every row. showProgress shows a dialog; it is true for the first load and for observer
     * reloads, and false for pull gestures and the retry click.
     */
    private void loadReplies(boolean showProgress) {
        final ProgressDialog2 progress = new ProgressDialog2(CellCommunityTopicReplyDetail.this,
                getResources().getString(R.string.progress_wait), true,
                new LoadingDialog.CancelFinishListener(this));
        if (showProgress)
            progress.show();
        // Reset on each call; only the partial-page refetch branch in the callback sets it, so
        // only that branch scrolls to the last row.
        scrollToEnd = false;
        // The page value before any step-back. The callback compares against it to tell a
        // stepped-back request from a normal one.
        final int requestPage = page;
        // If the last loaded page was partial, a pull-up must fetch that same page again rather
        // than the next one. Example: pages 1 and 2 gave 20 and 5 replies; pull-up sets page to 3,
        // hasMorePages(3) is true because 5 < 20, so page becomes 2 and page 2 is requested again.
        if (hasMorePages(requestPage)) {
            page = page - 1;
        }

        // Requests page number page, PAGE_SIZE items, for this thread, forum and post. All
        // handling of the result is posted to the UI thread before it touches views or lists.
        CommunityManager.getInstance().fetchThreadsReplySub(threadId, forumId, postId, page,
                PAGE_SIZE, new ThreadReplySubListener() {
                    public final void onResult(
                            final RequestContentResult<Getthreadsreplysub> result) {
                        runOnUiThread(new Runnable() {
                            public final void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // Partial-page refetch: the stale copy of that page is removed
                                    // from replies before the fresh copy is appended below, so the
                                    // page replaces rather than duplicates its earlier entries.
                                    // The rows built here are rebuilt again once the new page has
                                    // been added.
                                    if (hasMorePages(requestPage)) {
                                        replies.removeAll(pageReplies);
                                        adapterItems.clear();
                                        for (Replysub reply : replies) {
                                            RowModel row = new RowModel();
                                            row.setLayoutId(R.layout.item_community_reply_detail_reply);
                                            List<ViewItem> views = new ArrayList<ViewItem>();
                                            // A real reply gets a visible row; a null entry, the
                                            // placeholder at index 0, gets a row whose root layout
                                            // is hidden.
                                            if (reply != null) {

                                                LinearLayoutItem root_layout = new LinearLayoutItem();
                                                root_layout.setViewId(R.id.root_layout);
                                                root_layout.setVisibility(View.VISIBLE);
                                                views.add(root_layout);

                                                ImageItem user_head = new ImageItem();
                                                user_head.setViewId(R.id.user_head);
                                                HeadIcon head = reply.getHeadicon();
                                                // The default background is always set. The URL from
                                                // getImage_url_10 is attached as the image source
                                                // only when both the icon and that URL are present.
                                                user_head.setBackgroundResId(R.drawable.garvaty);
                                                if (head != null
                                                        && !StringUtils.isEmpty(head
                                                                .getImage_url_10())) {
                                                    ImageItem.ImageSource source = user_head.new ImageSource();
                                                    source.setUrl(head.getImage_url_10());
                                                    user_head.setSource(source);
                                                }
                                                // Marked clickable; the adapter's click listener
                                                // acts only on clicks whose view id is user_head.
                                                user_head.setClickable(true);
                                                views.add(user_head);

                                                TextItem name = new TextItem();
                                                name.setViewId(R.id.name);
                                                name.setText(reply.getCreated_username());
                                                views.add(name);

                                                TextItem date = new TextItem();
                                                date.setViewId(R.id.tv_date);
                                                date.setText(reply.getCreated_time());
                                                views.add(date);

                                                // A shield flag of 0 shows the content text and
                                                // hides the shield layout; any other value hides the
                                                // text and shows the shield layout.
                                                if (reply.getIfshield() == 0) {
                                                    TextItem content = new TextItem();
                                                    content.setViewId(R.id.content);
                                                    content.setText(reply.getContent());
                                                    content.setVisibility(View.VISIBLE);
                                                    views.add(content);

                                                    LinearLayoutItem ifshield = new LinearLayoutItem();
                                                    ifshield.setViewId(R.id.ifshield);
                                                    ifshield.setVisibility(View.GONE);
                                                    views.add(ifshield);

                                                } else {
                                                    TextItem content = new TextItem();
                                                    content.setViewId(R.id.content);
                                                    content.setVisibility(View.GONE);
                                                    views.add(content);

                                                    LinearLayoutItem ifshield = new LinearLayoutItem();
                                                    ifshield.setViewId(R.id.ifshield);
                                                    ifshield.setVisibility(View.VISIBLE);
                                                    views.add(ifshield);
                                                }
                                            } else {
                                                // Hidden row for the null placeholder, so it takes a
                                                // list position without showing anything.
                                                LinearLayoutItem root_layout = new LinearLayoutItem();
                                                root_layout.setViewId(R.id.root_layout);
                                                root_layout.setVisibility(View.GONE);
                                                views.add(root_layout);
                                            }

                                            row.setItems(views);
                                            adapterItems.add(row);
                                        }
                                        refreshAdapter();
                                        // Set only in this branch, so the list jumps to its last
                                        // row after a partial page has been fetched again.
                                        scrollToEnd = true;
                                    }
                                    // Kept for building the header and for updating the reply
                                    // count after posting.
                                    threadDetail = result.getContent();
                                    // The header is built once, on the first success; later
                                    // responses only refresh its reply-count label.
                                    if (headerView == null) {
                                        LayoutParams params = new LayoutParams(
                                                LayoutParams.MATCH_PARENT,
                                                LayoutParams.WRAP_CONTENT);
                                        headerView = getLayoutInflater().inflate(
                                                R.layout.item_community_reply_detail_header,
                                                listView, false);
                                        headerView.setLayoutParams(params);
                                        ImageView head = (ImageView) headerView
                                                .findViewById(R.id.user_head);
                                        // Default image, replaced by the loaded image only when
                                        // the head icon and its URL are both present.
                                        head.setBackgroundResource(R.drawable.garvaty);
                                        if (threadDetail.getHeadicon() != null
                                                && !StringUtils.isEmpty(threadDetail.getHeadicon()
                                                        .getImage_url_10())) {
                                            ImageLoader.getInstance().displayImage(
                                                    threadDetail.getHeadicon().getImage_url_10(),
                                                    head);
                                        }
                                        // Reads threadDetail when clicked, not when built, so it
                                        // uses the latest response. Category 1 dispatches the
                                        // author id as doctorId with code 1; otherwise as
                                        // patientId with code 2.
                                        head.setOnClickListener(new OnClickListener() {
                                            public final void onClick(View v) {
                                                Intent intent = new Intent();
                                                if (threadDetail.getCategory() == 1) {
                                                    intent.putExtra("doctorId",
                                                            threadDetail.getCreated_userid());
                                                    BroadcastDispatcher.getInstance().dispatch(
                                                            CellCommunityTopicReplyDetail.this, 1,
                                                            intent);
                                                } else {
                                                    intent.putExtra("patientId",
                                                            threadDetail.getCreated_userid());
                                                    BroadcastDispatcher.getInstance().dispatch(
                                                            CellCommunityTopicReplyDetail.this, 2,
                                                            intent);
                                                }
                                            }
                                        });
                                        TextView name = (TextView) headerView
                                                .findViewById(R.id.name);
                                        name.setText(threadDetail.getCreated_username());
                                        TextView date = (TextView) headerView
                                                .findViewById(R.id.tv_date);
                                        date.setText(threadDetail.getCreated_time());
                                        // Uses the ifShield value from the intent, not a flag from
                                        // the response. 0 shows the post content; any other value
                                        // hides it and shows the shield layout.
                                        if (ifShield == 0) {
                                            TextView content = (TextView) headerView
                                                    .findViewById(R.id.content);
                                            content.setText(threadDetail.getContent());
                                            content.setVisibility(View.VISIBLE);
                                            LinearLayout ifshield = (LinearLayout) headerView
                                                    .findViewById(R.id.ifshield);
                                            ifshield.setVisibility(View.GONE);
                                        } else {
                                            TextView content = (TextView) headerView
                                                    .findViewById(R.id.content);
                                            content.setText(threadDetail.getContent());
                                            content.setVisibility(View.GONE);
                                            LinearLayout ifshield = (LinearLayout) headerView
                                                    .findViewById(R.id.ifshield);
                                            ifshield.setVisibility(View.VISIBLE);
                                        }
                                        TextView replyNum = (TextView) headerView
                                                .findViewById(R.id.tv_reply_num);
                                        // The label embeds threadDetail.getReplies(); posting a
                                        // reply updates the same label.
                                        replyNum.setText("已有" + threadDetail.getReplies() + "条回复");
                                        // Added once to the inner ListView, so it sits above all
                                        // reply rows.
                                        listView.getRefreshableView().addHeaderView(headerView);
                                        refreshAdapter();
                                        // Runs exactly once and adds the single null placeholder
                                        // at index 0 before the first page is appended. Because of
                                        // this, replies.size() <= 1 means that no replies are
                                        // loaded.
                                        for (int i = 0; i <= 0; i++) {
                                            replies.add(null);
                                        }
                                    } else {
                                        TextView replyNum = (TextView) headerView
                                                .findViewById(R.id.tv_reply_num);
                                        replyNum.setText("已有" + threadDetail.getReplies() + "条回复");
                                    }
                                    // A null reply list from the server counts as an empty page.
                                    if (threadDetail.getReplysub() != null) {
                                        pageReplies = threadDetail.getReplysub();
                                        replies.addAll(pageReplies);

                                    } else {
                                        pageReplies = new ArrayList<Replysub>();
                                    }

                                    // Empty page: page is stepped back so the next pull-up asks
                                    // for the same page again; page 1 is never decremented.
                                    // Example: page 3 returns nothing, page becomes 2, and the
                                    // next pull-up requests 3 again.
                                    if (pageReplies.size() > 0) {
                                    } else {
                                        if (page != 1)
                                            page = page - 1;
                                    }

                                    // Full rebuild from replies, which now holds the placeholder
                                    // plus every loaded page. This replaces any rows made in the
                                    // refetch branch above.
                                    if (replies != null) {
                                        adapterItems.clear();
                                        // Same row construction as in the refetch branch: a
                                        // visible row per real reply, a hidden row for the
                                        // placeholder.
                                        for (Replysub reply : replies) {
                                            RowModel row = new RowModel();
                                            row.setLayoutId(R.layout.item_community_reply_detail_reply);
                                            List<ViewItem> views = new ArrayList<ViewItem>();
                                            if (reply != null) {

                                                LinearLayoutItem root_layout = new LinearLayoutItem();
                                                root_layout.setViewId(R.id.root_layout);
                                                root_layout.setVisibility(View.VISIBLE);
                                                views.add(root_layout);

                                                ImageItem user_head = new ImageItem();
                                                user_head.setViewId(R.id.user_head);
                                                HeadIcon head = reply.getHeadicon();
                                                user_head.setBackgroundResId(R.drawable.garvaty);
                                                if (head != null
                                                        && !StringUtils.isEmpty(head
                                                                .getImage_url_10())) {
                                                    ImageItem.ImageSource source = user_head.new ImageSource();
                                                    source.setUrl(head.getImage_url_10());
                                                    user_head.setSource(source);
                                                }
                                                user_head.setClickable(true);
                                                views.add(user_head);

                                                TextItem name = new TextItem();
                                                name.setViewId(R.id.name);
                                                name.setText(reply.getCreated_username());
                                                views.add(name);

                                                TextItem date = new TextItem();
                                                date.setViewId(R.id.tv_date);
                                                date.setText(reply.getCreated_time());
                                                views.add(date);

                                                if (reply.getIfshield() == 0) {
                                                    TextItem content = new TextItem();
                                                    content.setViewId(R.id.content);
                                                    content.setText(reply.getContent());
                                                    content.setVisibility(View.VISIBLE);
                                                    views.add(content);

                                                    LinearLayoutItem ifshield = new LinearLayoutItem();
                                                    ifshield.setViewId(R.id.ifshield);
                                                    ifshield.setVisibility(View.GONE);
                                                    views.add(ifshield);

                                                } else {
                                                    TextItem content = new TextItem();
                                                    content.setViewId(R.id.content);
                                                    content.setVisibility(View.GONE);
                                                    views.add(content);

                                                    LinearLayoutItem ifshield = new LinearLayoutItem();
                                                    ifshield.setViewId(R.id.ifshield);
                                                    ifshield.setVisibility(View.VISIBLE);
                                                    views.add(ifshield);
                                                }
                                            } else {
                                                LinearLayoutItem root_layout = new LinearLayoutItem();
                                                root_layout.setViewId(R.id.root_layout);
                                                root_layout.setVisibility(View.GONE);
                                                views.add(root_layout);
                                            }

                                            row.setItems(views);
                                            adapterItems.add(row);
                                        }
                                        refreshAdapter();
                                    }
                                    // Success always shows the list and hides the retry view,
                                    // which an earlier failure may have shown.
                                    listView.setVisibility(View.VISIBLE);
                                    RefreshViews.hideRefresh(CellCommunityTopicReplyDetail.this);
                                    // Selects the inner ListView's last item; its count includes
                                    // the header, so count - 1 is the final reply row.
                                    if (scrollToEnd) {
                                        ((ListView) listView.getRefreshableView())
                                                .setSelection(((ListView) listView
                                                        .getRefreshableView()).getCount() - 1);
                                    }
                                } else {
                                    // If nothing beyond the placeholder is loaded, the list is
                                    // hidden and the retry view shown; its click listener reloads
                                    // page 1. Otherwise the loaded rows stay and only the retry
                                    // view is hidden.
                                    if (replies.size() <= 1) {
                                        RefreshViews.showRefresh(CellCommunityTopicReplyDetail.this);
                                        listView.setVisibility(View.GONE);
                                    } else {
                                        RefreshViews.hideRefresh(CellCommunityTopicReplyDetail.this);
                                    }
                                    // Undoes the pull-up increment so the next pull retries the
                                    // same page. It is skipped for page 1, and when the request
                                    // already stepped back, because page is then requestPage - 1.
                                    // Example: a pull-up to page 4 fails and page returns to 3.
                                    if (page != 1 && page == requestPage)
                                        page = page - 1;
                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                }
                                // Both outcomes end the pull indicator and dismiss the dialog,
                                // whether or not it was shown.
                                listView.onRefreshComplete();
                                progress.dismiss();
                            }

                        });

                    }
                });
    }

    /**
     * Page size sent with every fetch, also used for the partial-page test and the page arithmetic
     * after a local reply.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * True when page is past the first, something is loaded, and the last page held fewer than
     * PAGE_SIZE replies, meaning that page is partial and should be fetched again. Example: with
     * pageReplies of size 7 it is true for any page except 1; with size 20 it is false.
     */
    private boolean hasMorePages(int page) {
        return (page != 1)
                && CheckUtil.isNotEmptyList(replies)
                && CheckUtil.isNotEmptyList(pageReplies)
                && (pageReplies.size() < PAGE_SIZE);
    }

    /**
     * Written at the start of loadReplies and in its refetch branch, then read in the same
     * callback to decide whether to scroll.
     */
    private boolean scrollToEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_community_reply_detail);
        // Each extra defaults to 0 when absent, which makes is_join and ifshield mean not joined
        // and not shielded.
        threadId = getIntent().getIntExtra("tid", 0);
        forumId = getIntent().getIntExtra("fid", 0);
        isJoined = getIntent().getIntExtra("is_join", 0);
        postId = getIntent().getIntExtra("pid", 0);
        ifShield = getIntent().getIntExtra("ifshield", 0);
        position = getIntent().getIntExtra("position", 0);
        // A retry-view click clears the rows and reloads from page 1 without a progress dialog.
        RefreshViews.setRefreshClickListener(this, new OnClickListener() {
            public final void onClick(View v) {
                page = 1;
                adapterItems.clear();
                refreshAdapter();
                loadReplies(false);
            }
        });
        // Paired with removeListener in onDestroy.
        CommunityManager.getInstance().addListener(replyObserver);
        TitleBarHelper.setupTitleWithRightText(this, "回复", "", null);
        listView = (PullToRefreshListView) findViewById(R.id.lv_reply);

        replyButton = (TextView) findViewById(R.id.tv_reply);
        replyButton.setOnClickListener(this);
        joinButton = (TextView) findViewById(R.id.tv_join);
        joinButton.setOnClickListener(this);
        // Only mode 1 makes replying depend on membership; in other modes both buttons keep the
        // visibility set by the layout.
        if (UiConstants.mode == 1) {
            if (isJoined == 1) {
                replyButton.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.GONE);
            } else {
                replyButton.setVisibility(View.GONE);
                joinButton.setVisibility(View.VISIBLE);
            }
        }

        // Pulling from the end loads the next page; the pull-down handler below resets to page 1
        // when that gesture is enabled.
        listView.setMode(Mode.PULL_FROM_END);
        PullToRefreshHelper.setupLabels(this, listView);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time, abbreviated.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Starts over at page 1 with the rows cleared.
                page = 1;
                adapterItems.clear();
                refreshAdapter();
                loadReplies(false);

            }

            @Override
            public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Moves to the next page; loadReplies may step it back if the last page was
                // partial.
                page++;
                loadReplies(false);

            }

        });
        // First load, with a progress dialog; the header is built when it succeeds.
        loadReplies(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the manager stops calling back into a destroyed screen.
        CommunityManager.getInstance().removeListener(replyObserver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reply) {
            if (UiConstants.mode == 1) {
                // In mode 1 the reply button does nothing until the user has joined; other modes
                // always open the dialog.
                if (isJoined == 1) {
                    showReplyDialog();
                }
            } else {
                showReplyDialog();
            }
        } else if (v.getId() == R.id.tv_join) {
            final ProgressDialog2 progress = new ProgressDialog2(
                    CellCommunityTopicReplyDetail.this, getResources().getString(
                            R.string.progress_wait), false, null);
            progress.show();
            // Joining the forum; the button swap happens only after the server
            // confirms success.
            CommunityManager.getInstance().fetchReplies(forumId, new ResultCallback() {
                public final void onResult(final RequestResult result) {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            if (result.getResultCode().isSuccess()) {
                                isJoined = 1;
                                joinButton.setVisibility(View.GONE);
                                replyButton.setVisibility(View.VISIBLE);
                                PluginBaseActivity.showToast("成功加入该社群");

                            } else {
                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                            }
                            // Dismissed on both success and failure.
                            progress.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a single input dialog on first use, with a cancel listener, a submit listener and the
     * arguments 3 and 200. It then shows the dialog unless it is already showing.
     */
    private void showReplyDialog() {
        if (replyInputDialog == null) {
            replyInputDialog = new EditTextDialogFragment("评论", new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Cancel closes the dialog and clears the typed text, so reopening starts
                    // empty.
                    replyInputDialog.dismiss();
                    replyInputDialog.setContent("");
                }
            }, new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Empty input only shows a prompt toast. Otherwise a nonzero getLimitCount
                    // goes to InputValidator.showInputError with 3, and nothing is posted.
                    if (!StringUtils.isEmpty(replyInputDialog.getContent())) {
                        int limitCount = replyInputDialog.getLimitCount();
                        if (limitCount == 0) {
                            final ProgressDialog2 progress = new ProgressDialog2(
                                    CellCommunityTopicReplyDetail.this, getResources().getString(
                                            R.string.progress_wait), false, null);
                            progress.show();

                            // Captured before the async call so the locally inserted reply keeps
                            // the submitted text even if the field changes.
                            final String text = replyInputDialog.getContent();
                            // Posts the text against postId and threadId, with the fixed arguments
                            // 1 and 0.
                            CommunityManager.getInstance().fetchPostList(text, 1, 0, postId, threadId,
                                    new ThreadsReplyListener() {
                                        public final void onResult(
                                                final RequestContentResult<ThreadsReply> result) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    if (result.getResultCode().isSuccess()) {
                                                        PluginBaseActivity.showToast("评论成功");
                                                        // Before the first successful load there is no
                                                        // header or placeholder to insert after, so the list
                                                        // is reloaded from page 1 instead.
                                                        if (headerView == null) {
                                                            replyInputDialog.dismiss();
                                                            replyInputDialog.setContent("");
                                                            page = 1;
                                                            loadReplies(false);
                                                            progress.dismiss();
                                                            return;
                                                        }
                                                        // Builds the new reply locally, without refetching:
                                                        // name, time, head icon and pid come from the
                                                        // response, the uid is the current user's, the text
                                                        // is what was submitted, and it is unshielded.
                                                        ThreadsReply thread = result.getContent();
                                                        Replysub replysub = new Replysub();
                                                        replysub.setIfshield(0);
                                                        replysub.setCreated_username(thread
                                                                .getCreate_name());
                                                        replysub.setCreated_time(thread
                                                                .getCreate_time());
                                                        replysub.setCreated_userid(AccountManager
                                                                .getInstance().getUsertoken()
                                                                .getUid());
                                                        replysub.setHeadicon(thread.getHeadicon());
                                                        replysub.setPid(thread.getPid());
                                                        replysub.setContent(text);
                                                        // Index 1 is directly after the placeholder, so the
                                                        // new reply becomes the top reply row.
                                                        replies.add(1, replysub);
                                                        // The number of real replies is n = replies.size() -
                                                        // 1, and page becomes the last page holding any of
                                                        // them: (n - 1) / PAGE_SIZE + 1. Example: 21 real
                                                        // replies means size 22, and page = 20 / 20 + 1 = 2.
                                                        page = (replies.size() - 1 - 1)
                                                                / PAGE_SIZE + 1;
                                                        // pageReplies becomes the entries on that last page,
                                                        // from index (page - 1) * PAGE_SIZE + 1 to the end,
                                                        // so the page is seen as partial and the next
                                                        // pull-up fetches it again. Example: page 2 starts
                                                        // at index 21; with size 22 that is one entry.
                                                        int i = (page - 1) * PAGE_SIZE + 1;
                                                        pageReplies.clear();
                                                        for (; i < replies.size(); i++) {
                                                            pageReplies.add(replies.get(i));
                                                        }
                                                        // Rows are rebuilt from the updated replies, using
                                                        // the same construction as in loadReplies.
                                                        adapterItems.clear();
                                                        for (Replysub reply : replies) {
                                                            RowModel row = new RowModel();
                                                            row.setLayoutId(R.layout.item_community_reply_detail_reply);
                                                            List<ViewItem> views = new ArrayList<ViewItem>();
                                                            if (reply != null) {

                                                                LinearLayoutItem root_layout = new LinearLayoutItem();
                                                                root_layout.setViewId(R.id.root_layout);
                                                                root_layout
                                                                        .setVisibility(View.VISIBLE);
                                                                views.add(root_layout);

                                                                ImageItem user_head = new ImageItem();
                                                                user_head.setViewId(R.id.user_head);
                                                                HeadIcon head = reply.getHeadicon();
                                                                user_head
                                                                        .setBackgroundResId(R.drawable.garvaty);
                                                                if (head != null
                                                                        && !StringUtils
                                                                                .isEmpty(head
                                                                                        .getImage_url_10())) {
                                                                    ImageItem.ImageSource source = user_head.new ImageSource();
                                                                    source.setUrl(head
                                                                            .getImage_url_10());
                                                                    user_head.setSource(source);
                                                                }
                                                                user_head.setClickable(true);
                                                                views.add(user_head);

                                                                TextItem name = new TextItem();
                                                                name.setViewId(R.id.name);
                                                                name.setText(reply
                                                                        .getCreated_username());
                                                                views.add(name);

                                                                TextItem date = new TextItem();
                                                                date.setViewId(R.id.tv_date);
                                                                date.setText(reply
                                                                        .getCreated_time());
                                                                views.add(date);

                                                                if (reply.getIfshield() == 0) {
                                                                    TextItem content = new TextItem();
                                                                    content.setViewId(R.id.content);
                                                                    content.setText(reply
                                                                            .getContent());
                                                                    content.setVisibility(View.VISIBLE);
                                                                    views.add(content);

                                                                    LinearLayoutItem ifshield = new LinearLayoutItem();
                                                                    ifshield.setViewId(R.id.ifshield);
                                                                    ifshield.setVisibility(View.GONE);
                                                                    views.add(ifshield);

                                                                } else {
                                                                    TextItem content = new TextItem();
                                                                    content.setViewId(R.id.content);
                                                                    content.setVisibility(View.GONE);
                                                                    views.add(content);

                                                                    LinearLayoutItem ifshield = new LinearLayoutItem();
                                                                    ifshield.setViewId(R.id.ifshield);
                                                                    ifshield.setVisibility(View.VISIBLE);
                                                                    views.add(ifshield);
                                                                }
                                                            } else {
                                                                LinearLayoutItem root_layout = new LinearLayoutItem();
                                                                root_layout.setViewId(R.id.root_layout);
                                                                root_layout.setVisibility(View.GONE);
                                                                views.add(root_layout);
                                                            }

                                                            row.setItems(views);
                                                            adapterItems.add(row);
                                                        }
                                                        // Rebuild, then jump to the top, where the new reply
                                                        // sits just under the header.
                                                        refreshAdapter();
                                                        ((ListView) listView.getRefreshableView())
                                                                .setSelection(0);
                                                        replyInputDialog.dismiss();
                                                        replyInputDialog.setContent("");
                                                        // The count is raised by one locally rather than
                                                        // read back from the server.
                                                        threadDetail.setReplies(threadDetail
                                                                .getReplies() + 1);
                                                        TextView replyNum = (TextView) headerView
                                                                .findViewById(R.id.tv_reply_num);
                                                        replyNum.setText("已有"
                                                                + threadDetail.getReplies()
                                                                + "条回复");
                                                        // Result for the caller with result code 1: the new
                                                        // reply count, the position this screen was opened
                                                        // with, and the total from the post response.
                                                        Intent intent = new Intent();
                                                        intent.putExtra("replies",
                                                                threadDetail.getReplies());
                                                        intent.putExtra("position", position);
                                                        intent.putExtra("total",
                                                                thread.getReplyCount());
                                                        setResult(1, intent);
                                                    } else {
                                                        PluginBaseActivity.showToast(ErrorMessageHelper
                                                                .getErrorMessage(result));
                                                    }
                                                    // Dismissed on success and on failure; the
                                                    // early-return path above dismisses it itself.
                                                    progress.dismiss();
                                                }
                                            });

                                        }
                                    });
                        } else {
                            // A nonzero limit count blocks posting and shows an input error
                            // instead.
                            InputValidator.showInputError(limitCount, 3);
                        }

                    } else {
                        PluginBaseActivity.showToast("请输入评论内容");
                    }

                }
            }, 3, 200);

        }
        // Keeps the fragment from being shown a second time while it is already on screen.
        if (replyInputDialog != null && !replyInputDialog.isShowing())
            replyInputDialog.show(getFragmentManager(), "custom");
    }
}
