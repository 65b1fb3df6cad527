/*
 * Shows one community topic as a pull-to-refresh list: a header holds the author, text, photos,
 * reply count and like count, and the rows below are the topic's replies, with collect, like,
 * reply and join actions. onCreate reads the topic and forum ids, wires the views and calls
 * loadTopic. Once the topic arrives, loadTopic builds the header if none exists and starts
 * loadReplies, and each pull-up moves page forward. Replies are kept in replies, which starts with
 * a null placeholder; rebuildReplyItems turns them into rows in items, and the adapter shows those
 * rows. joinListener is registered in onCreate and removed in onDestroy, and it reacts to join
 * changes for this forum.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.localaltum.ui.LocalAlbumSubmitBigPic;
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
import com.belvimex.plugin.ui.compont.MyGridView;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.StateListener;
import com.belvimex.xy.common.engine.community.b.ThreadRepliesListener;
import com.belvimex.xy.common.engine.community.b.ThreadTitleListener;
import com.belvimex.xy.common.engine.community.b.ThreadCountListener;
import com.belvimex.xy.common.engine.community.b.ReplyCountListener;
import com.belvimex.xy.common.engine.community.b.FollowCountListener;
import com.belvimex.xy.common.engine.community.b.FansCountListener;
import com.belvimex.xy.common.engine.community.b.ThreadsReplyListener;
import com.belvimex.xy.common.engine.community.bean.Count;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreply;
import com.belvimex.xy.common.engine.community.bean.Getthreadstitle;
import com.belvimex.xy.common.engine.community.bean.Image;
import com.belvimex.xy.common.engine.community.bean.ThreadsReply;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.UiConstants;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.helper.CommunityAccess;
import com.belvimex.xy.common.ui.cell.community.view.EditTextDialogFragment;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.InputValidator;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the like, reply and join buttons, which onCreate registers.
 * onClick tells them apart by view id, and it does nothing for any of them until the topic has
 * loaded, except join.
 */
public class CellCommunityTopicDetail extends CellXiaojingBase implements View.OnClickListener {
    /**
     * Hidden when the current user created the topic. Otherwise its background follows topic's
     * is_like: the themed liked image for 1 and un_like_button for any other value.
     */
    private ImageView likeButton;

    private PullToRefreshListView replyListView;
    /**
     * Bar holding the reply and join buttons. It stays GONE from onCreate until a topic loads, and
     * is hidden again when a load fails with only the placeholder showing, when the topic comes
     * back null, or when joinListener resets the screen.
     */
    private RelativeLayout replyLayout;
    /**
     * In mode 1, exactly one of replyButton and joinButton is visible, chosen by the topic's
     * is_join. Both loadTopic and joinListener switch them together.
     */
    private TextView replyButton;
    private TextView joinButton;
    /**
     * list header view showing the topic
     */
    View headerView;

    /**
     * topic detail
     */
    Getthreadstitle topic;

    /**
     * adapter for list
     */
    private SimpleModeAdapter adapter;

    /**
     * reply popup window
     */
    EditTextDialogFragment replyPopup;

    /**
     * thread id
     */
    private int topicId;

    /**
     * forum id
     */
    private int forumId;

    /**
     * reply page
     */
    int page = 1;

    /**
     * reply list
     */
    List<Getthreadsreply> replies = new ArrayList<Getthreadsreply>();

    /**
     * items for reply list
     */
    private List<RowModel> items = new ArrayList<RowModel>();

    /**
     * reply request code
     */
    private int replyRequestCode = 1;

    /**
     * replies of the last loaded page, used to reload a page that was not full
     */
    List<Getthreadsreply> lastPageReplies = new ArrayList<Getthreadsreply>();


    /**
     * Passed to CommunityAccess.checkAccessWithDialog. onActivityResult matches this code and,
     * when resultCode is 1, reloads the topic or the replies.
     */
    private final int loginRequestCode = 3;
    private final int collectRequestCode = 1;
    /**
     * build grid rows for the topic photos
     */
    private static List<RowModel> buildPhotoItems(List<Image> photos) {
        // Each photo that is non-null and has a non-empty image_url_10 yields one grid row; the
        // others are skipped, so there can be fewer rows than photos. Example: for three photos
        // where the second has no URL, two rows are built, and grid position 1 is the third photo.
        List<RowModel> datas = new ArrayList<RowModel>();
        for (Image photo : photos) {
            if (photo != null && !StringUtils.isEmpty(photo.getImage_url_10())) {
                RowModel photoItem = new RowModel();
                photoItem.setLayoutId(R.layout.item_community_topic_photo);
                List<ViewItem> viewItems = new ArrayList<ViewItem>();
                {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setViewId(R.id.iv_photo);
                    ImageItem.ImageSource source = imageItem.new ImageSource();
                    source.setUrl(photo.getImage_url_10());
                    imageItem.setSource(source);
                    viewItems.add(imageItem);
                }
                photoItem.setItems(viewItems);
                datas.add(photoItem);
            }
        }

        return datas;
    }

    /**
     * Rebuilds the title bar so its right image matches topic's is_collection: 1 shows
     * collect_nomal and anything else shows collect_hollow. topic must be non-null, so the method
     * is only reached after loadTopic stores a topic. After a successful request, the right-click
     * handler flips the flag and calls this method again, so the icon and the next click's branch
     * follow the new state.
     */
    private void refreshCollectButton() {
        TitleBarHelper.setupTitleWithRightImage(this, "话题详情",
                topic.getIs_collection() == 1 ? R.drawable.collect_nomal : R.drawable.collect_hollow, new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
                    @Override
                    protected void onRightClick() {
                        // Only 0 counts as not collected here; any other value takes the
                        // removeCount branch. Each branch changes the flag only on success and
                        // shows the error message otherwise.
                        if (topic.getIs_collection() == 0) {
                            CommunityManager.getInstance().addCount(topicId, new ThreadCountListener() {
                                @Override
                                public void onResult(final RequestContentResult<Count> result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result.getResultCode().isSuccess()) {
                                                topic.setIs_collection(1);
                                                refreshCollectButton();
                                                PluginBaseActivity.showToast(R.string.community_collect_success);
                                            } else {
                                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            CommunityManager.getInstance().removeCount(topicId, new FollowCountListener() {
                                @Override
                                public void onResult(final RequestContentResult<Count> result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result.getResultCode().isSuccess()) {
                                                topic.setIs_collection(0);
                                                refreshCollectButton();
                                                PluginBaseActivity.showToast(R.string.community_collect_failed);
                                            } else {
                                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    protected void onBackClick(Activity activity) {
                        activity.finish();
                    }
                });
    }

    /**
     * load replies
     */
    private void loadReplies(final ProgressDialog2 progressDialog) {
        // Fetches page number page of replies for topicId and forumId, 20 per request. The result,
        // replies, the list view and the given progress dialog go to
        // ListLoadHandler.handleResultDefault; the dialog is null for pull-up loads. Its callbacks
        // rebuild rows on success, step page back on an empty page and decide whether an access
        // error is shown. The code after that call remembers the page and handles scrolling and
        // the refresh view.
        CommunityManager communityApi = CommunityManager.getInstance();
        communityApi.fetchThreadsReply(topicId, forumId, page, 20, new ThreadRepliesListener() {
            @Override
            public void onResult(final RequestContentResult<List<Getthreadsreply>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ListLoadHandler.handleResultDefault(CellCommunityTopicDetail.this, result, replies, replyListView, replyListView, progressDialog, new ListLoadHandler.ListCallback() {
                            @Override
                            public void onSuccess() {
                                // Sets pull-up from the end as the gesture, so further pages keep
                                // loading from the bottom of the list.
                                replyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                rebuildReplyItems();
                            }

                            @Override
                            protected void onEmpty() {
                                // An empty page steps page back, never below 1, so the next
                                // pull-up asks for the same page number again. Example: page 3
                                // comes back empty, page becomes 2, and the next pull raises it to
                                // 3 again.
                                if (page != 1)
                                    page--;
                            }

                            public boolean shouldShowError() {
                                // Returns true when checkGroupAccess accepts the result. Otherwise
                                // it returns the result of checkAccessWithDialog, which gets
                                // loginRequestCode; its deny callback swaps the plain no-data view
                                // for the titled one.
                                if (CommunityAccess.checkGroupAccess(CellCommunityTopicDetail.this, null, result)) {
                                    return true;
                                }
                                return CommunityAccess.checkAccessWithDialog(CellCommunityTopicDetail.this, null, new CommunityAccess.TopicDenyMessages(), result, loginRequestCode, new CommunityAccess.DenyCallback() {
                                    @Override
                                    public void call() {
                                        NoDataViews.hideNoData(CellCommunityTopicDetail.this);
                                        NoDataViews.showNoDataWithTitle(CellCommunityTopicDetail.this, null, null, null);
                                    }
                                });
                            }
                        });

                        if (result.getResultCode().isSuccess()) {
                            // The page just loaded is remembered, so loadMoreIfNeeded and the
                            // pull-up handler can remove its replies and fetch it again while it
                            // holds fewer than 20.
                            lastPageReplies = result.getContent();
                            // Selecting getCount() - 1 moves to the last position of the ListView,
                            // whose count includes header views, so the newly loaded tail is in
                            // view.
                            if (scrollToBottom) {
                                ((ListView) replyListView.getRefreshableView()).setSelection(((ListView) replyListView.getRefreshableView()).getCount() - 1);
                            }
                        } else if (!result.getResultCode().isCodeOne()) {
                            // Applies to failures that are not isCodeOne. replies.size() <= 1
                            // means at most the placeholder is present, so the refresh view
                            // replaces the list and the reply bar. When real rows are present they
                            // stay on screen, and only the refresh view is hidden.
                            NoDataViews.hideNoData(CellCommunityTopicDetail.this);
                            if (replies.size() <= 1) {
                                RefreshViews.showRefresh(CellCommunityTopicDetail.this);
                                replyListView.setVisibility(View.GONE);
                                replyLayout.setVisibility(View.GONE);
                            } else {
                                RefreshViews.hideRefresh(CellCommunityTopicDetail.this);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * When true, the next successful loadReplies selects the last list row. Each pull-up resets it
     * to false first and sets it again only when it reloads a short page; loadMoreIfNeeded sets it
     * before its reloads.
     */
    boolean scrollToBottom = false;

    /**
     * load topic
     */
    final void loadTopic() {
        // Fetches the topic with a progress dialog that is dismissed at the end of the callback on
        // every path. On success with content, it stores topic, refreshes the title bar, builds
        // the header if there is none yet, starts loading replies and shows the reply bar. Success
        // with null content shows the no-data view instead. On failure, the access checks choose
        // between the no-data view and the refresh view with an error toast.
        final ProgressDialog2 progressDialog = new ProgressDialog2(this,
                getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        progressDialog.show();
        CommunityManager communityApi = CommunityManager.getInstance();
        communityApi.fetchThreadsTitle(topicId, forumId, 1, 1, new ThreadTitleListener() {
            @Override
            public void onResult(final RequestContentResult<Getthreadstitle> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            topic = result.getContent();
                            if (topic != null) {
                                refreshCollectButton();
                                // A later successful load with headerView already set skips this
                                // block and leaves the header as it is. joinListener sets
                                // headerView to null before calling loadTopic when the header must
                                // be built again.
                                if (headerView == null) {
                                    AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                            AbsListView.LayoutParams.WRAP_CONTENT);
                                    headerView = getLayoutInflater().inflate(R.layout.item_community_topic_detail_header,
                                            replyListView, false);
                                    headerView.setLayoutParams(headerLayoutParams);
                                    TextView group_name = (TextView) headerView.findViewById(R.id.tv_group_name);
                                    group_name.setText(topic.getGroup_name());
                                    ImageView headView = (ImageView) headerView.findViewById(R.id.user_head);
                                    // The placeholder background is always set. The avatar image
                                    // loads over it only when headicon exists and has a non-empty
                                    // image_url_10.
                                    headView.setBackgroundResource(R.drawable.garvaty);
                                    if (topic.getHeadicon() != null && !StringUtils.isEmpty(topic.getHeadicon().getImage_url_10()))
                                        ImageLoader.getInstance().displayImage(topic.getHeadicon().getImage_url_10(), headView);
                                    headView.setOnClickListener(new View.OnClickListener(){

                                        @Override
                                        public void onClick(View view) {
                                            Intent it = new Intent();
                                            // Category 1 sends the creator id under doctorId with
                                            // dispatch code 1; every other category sends it under
                                            // patientId with code 2. Reply avatars in
                                            // refreshReplyAdapter follow the same rule.
                                            if(topic.getCategory() == 1){
                                                it.putExtra("doctorId",topic.getCreated_userid());
                                                BroadcastDispatcher.getInstance().dispatch(CellCommunityTopicDetail.this,
                                                        1, it);
                                            }else{
                                                it.putExtra("patientId",topic.getCreated_userid());
                                                BroadcastDispatcher.getInstance().dispatch(CellCommunityTopicDetail.this,
                                                        2, it);
                                            }
                                        }
                                    });
                                    TextView tv_name = (TextView) headerView.findViewById(R.id.name);
                                    tv_name.setText(topic.getCreated_username());
                                    TextView title = (TextView) headerView.findViewById(R.id.title);
                                    title.setText(topic.getSubject());
                                    TextView date = (TextView) headerView.findViewById(R.id.tv_date);
                                    date.setText(topic.getCreated_time());
                                    TextView content = (TextView) headerView.findViewById(R.id.content);
                                    content.setText(topic.getContent());
                                    TextView replys = (TextView) headerView.findViewById(R.id.tv_reply_num);
                                    // This header text is rewritten in place through tv_reply_num
                                    // when a post succeeds and when the reply detail screen
                                    // returns a new total.
                                    replys.setText("已有" + topic.getReplies() + "条回复");
                                    TextView like = (TextView) headerView.findViewById(R.id.tv_like);
                                    like.setText("" + topic.getLike_count());
                                    // The photo grid is inflated and added only when the topic has
                                    // at least one image, and its rows come from buildPhotoItems.
                                    if (CheckUtil.isNotEmptyList(topic.getImage())) {
                                        LinearLayout photoLinearLayout = (LinearLayout) headerView.findViewById(R.id.ll_photo);
                                        LayoutInflater mInflater = getLayoutInflater();
                                        View v = mInflater.inflate(R.layout.photo_select_view, null);
                                        MyGridView gv = (MyGridView) v.findViewById(R.id.gridview);
                                        ItemListeners itemListeners = new ItemListeners();
                                        itemListeners.setClickListener(new ItemListeners.ClickListener() {

                                            @Override
                                            public void onClick(View view, View convertView, ViewGroup parent, int dataPosition) {
                                                Intent intent = new Intent(CellCommunityTopicDetail.this, LocalAlbumSubmitBigPic.class);
                                                intent.putExtra("index", dataPosition);
                                                intent.putExtra("show_delete", false);
                                                List<LocalImageHelper.LocalFile> files = new ArrayList<LocalImageHelper.LocalFile>();
                                                // The big picture viewer gets the same photos as the
                                                // grid, skipping those that are null or have no URL,
                                                // so dataPosition points to the tapped image in
                                                // this list.
                                                List<Image> images = topic.getImage();
                                                for (int i = 0; i < images.size(); i++) {
                                                    if (images.get(i) == null || StringUtils.isEmpty(images.get(i).getImage_url_10()))
                                                        continue;
                                                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                                                    localFile.setImage_url(images.get(i).getImage_url());
                                                    localFile.setImage_url_10(images.get(i).getImage_url_10());
                                                    localFile.setImage_url_20(images.get(i).getImage_url_20());
                                                    files.add(localFile);
                                                }
                                                // The big picture viewer takes its images from this
                                                // static field, so the field is filled right before
                                                // startActivity; index is the tapped grid position.
                                                LocalAlbumSubmitBigPic.files = files;

                                                startActivity(intent);
                                            }

                                        });
                                        SimpleModeAdapter adapter = new SimpleModeAdapter(CellCommunityTopicDetail.this,
                                                buildPhotoItems(topic.getImage()), itemListeners);
                                        gv.setAdapter(adapter);
                                        photoLinearLayout.addView(v);
                                    }
                                    // Compares the topic creator's id with the uid from
                                    // AccountManager's user token. A match hides the like button,
                                    // so users cannot like their own topic from here.
                                    if (topic.getCreated_userid() == AccountManager.getInstance().getUsertoken().getUid()) {
                                        likeButton.setVisibility(View.GONE);
                                    } else {
                                        if (topic.getIs_like() == 1) {
                                            likeButton
                                                    .setBackgroundResource(ThemeConfig.getInstance().likedResId);
                                        } else {
                                            likeButton.setBackgroundResource(R.drawable.un_like_button);
                                        }
                                    }
                                    // The header goes into the inner ListView. refreshReplyAdapter
                                    // then creates and sets the adapter if there is none yet, so
                                    // adapter is non-null for the notify call that follows.
                                    replyListView.getRefreshableView().addHeaderView(headerView);
                                    refreshReplyAdapter();
                                    adapter.notifyDataSetChanged();
                                }
                                // Replies load on every successful topic load that has content,
                                // whether or not the header was just built, starting from the
                                // current page value.
                                loadReplies(new ProgressDialog2(CellCommunityTopicDetail.this,
                                        getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunityTopicDetail.this)));
                                replyLayout.setVisibility(View.VISIBLE);
                                // Only mode 1 switches between the reply and join buttons by
                                // is_join; other modes leave both as the layout sets them.
                                if (UiConstants.mode == 1) {
                                    if (topic.getIs_join() == 1) {
                                        replyButton.setVisibility(View.VISIBLE);
                                        joinButton.setVisibility(View.GONE);
                                    } else {
                                        replyButton.setVisibility(View.GONE);
                                        joinButton.setVisibility(View.VISIBLE);
                                    }
                                }
                                NoDataViews.hideNoData(CellCommunityTopicDetail.this);
                            } else {
                                replyLayout.setVisibility(View.GONE);
                                NoDataViews.showNoData(CellCommunityTopicDetail.this);
                            }
                            RefreshViews.hideRefresh(CellCommunityTopicDetail.this);
                        } else {
                            // A result that checkGroupAccess or checkAccessWithDialog accepts ends
                            // on the no-data view. Any other failure shows the refresh view, so a
                            // tap can call loadTopic again, along with the error toast.
                            if (CommunityAccess.checkGroupAccess(CellCommunityTopicDetail.this, null, result)) {
                                NoDataViews.showNoData(CellCommunityTopicDetail.this);
                                RefreshViews.hideRefresh(CellCommunityTopicDetail.this);
                            } else if (CommunityAccess.checkAccessWithDialog(CellCommunityTopicDetail.this, null, new CommunityAccess.TopicDenyMessages(), result, loginRequestCode, new CommunityAccess.DenyCallback() {
                                @Override
                                public void call() {
                                    NoDataViews.hideNoData(CellCommunityTopicDetail.this);
                                    NoDataViews.showNoDataWithTitle(CellCommunityTopicDetail.this, null, null, null);
                                }
                            })) {
                                NoDataViews.showNoData(CellCommunityTopicDetail.this);
                                RefreshViews.hideRefresh(CellCommunityTopicDetail.this);
                            } else {
                                NoDataViews.hideNoData(CellCommunityTopicDetail.this);
                                RefreshViews.showRefresh(CellCommunityTopicDetail.this);
                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                            }
                        }
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns the reply state to the first page: page is 1, replies holds only a null placeholder,
     * lastPageReplies is empty, and rows are rebuilt. The loop runs once on a list that was just
     * cleared, so it adds exactly one null. Callers follow it with loadReplies or loadTopic.
     */
    final void resetReplies() {
        page = 1;
        replies.clear();
        // one empty placeholder row
        for (int i = 0; i <= 0; i++) {
            if (replies.size() <= 0)
                replies.add(null);
        }
        lastPageReplies.clear();
        rebuildReplyItems();
    }


    /**
     * refresh reply list adapter
     */
    final void refreshReplyAdapter() {
        // Creates the adapter on the first call, bound to the items list itself, so later calls
        // only need notifyDataSetChanged after items changes. The click listener reads
        // replies.get(dataPosition), which relies on rebuildReplyItems keeping items in the same
        // order and length as replies.
        if (adapter == null) {
            ItemListeners itemListeners = new ItemListeners();
            itemListeners.setClickListener(new ItemListeners.ClickListener() {

                @Override
                public void onClick(View view, View convertView, ViewGroup parent,
                        int dataPosition) {
                    // Both the reply text and the more-replies count open the reply detail screen
                    // with the thread, forum, join state, reply pid, shield flag and position. The
                    // result comes back to onActivityResult under replyRequestCode, where position
                    // picks the reply to update.
                    if (view.getId() == R.id.tv_reply || view.getId() == R.id.tv_total) {
                        Getthreadsreply reply = replies.get(dataPosition);
                        Intent intent = new Intent(CellCommunityTopicDetail.this, CellCommunityTopicReplyDetail.class);
                        intent.putExtra("tid", topicId);
                        intent.putExtra("fid", forumId);
                        intent.putExtra("is_join",topic.getIs_join());
                        intent.putExtra("pid", reply.getPid());
                        intent.putExtra("ifshield",reply.getIfshield());
                        intent.putExtra("position", dataPosition);
                        startActivityForResult(intent, replyRequestCode);
                    }else if(view.getId() == R.id.user_head){
                        Getthreadsreply reply = replies.get(dataPosition);
                        Intent it = new Intent();
                        // Same category rule as the header avatar: 1 dispatches doctorId with code
                        // 1, anything else dispatches patientId with code 2.
                        if(reply.getCategory() == 1){
                            it.putExtra("doctorId",reply.getCreated_userid());
                            BroadcastDispatcher.getInstance().dispatch(CellCommunityTopicDetail.this,
                                    1, it);
                        }else{
                            it.putExtra("patientId",reply.getCreated_userid());
                            BroadcastDispatcher.getInstance().dispatch(CellCommunityTopicDetail.this,
                                    2, it);
                        }
                    }
                }

            });
            adapter = new SimpleModeAdapter(this, items, itemListeners);
            replyListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * convert replies to list items
     */
    private void rebuildReplyItems() {
        // Rebuilds items from scratch, one row per entry of replies in the same order, then
        // refreshes the adapter. A null entry gets a row whose root layout is GONE, so the
        // placeholder takes a list position but shows nothing.
        items.clear();
        for (Getthreadsreply item : replies) {
            RowModel row = new RowModel();
            row.setLayoutId(R.layout.item_community_topic_detail_reply);
            List<ViewItem> viewItems = new ArrayList<ViewItem>();
            if (item != null) {
                {
                    // The root is set VISIBLE explicitly because placeholder rows hide this same
                    // view. If a row view is reused for a real reply, it does not keep the hidden
                    // state.
                    LinearLayoutItem rootItem = new LinearLayoutItem();
                    rootItem.setViewId(R.id.root_layout);
                    rootItem.setVisibility(View.VISIBLE);
                    viewItems.add(rootItem);
                }
                {
                    ImageItem headItem = new ImageItem();
                    headItem.setViewId(R.id.user_head);
                    HeadIcon headIcon = item.getHeadicon();
                    headItem.setBackgroundResId(R.drawable.garvaty);
                    // The avatar keeps the placeholder background and gets an image source only
                    // when the reply has a headicon with a non-empty image_url_10. It is clickable
                    // so taps reach the user_head branch of the click listener.
                    if (headIcon != null && !StringUtils.isEmpty(headIcon.getImage_url_10())) {
                        ImageItem.ImageSource headSource = headItem.new ImageSource();
                        headSource.setUrl(headIcon.getImage_url_10());
                        headItem.setSource(headSource);
                    }
                    headItem.setClickable(true);
                    viewItems.add(headItem);
                }
                {
                    TextItem nameItem = new TextItem();
                    nameItem.setViewId(R.id.name);
                    nameItem.setText(item.getCreated_username());
                    viewItems.add(nameItem);
                }
                // An ifshield of 0 shows the content and hides the shield layout; any other value
                // hides the content and shows the shield layout. Both views get a visibility in
                // each branch, so neither keeps the state from a different reply.
                if(item.getIfshield()==0){
                    {
                        TextItem contentItem = new TextItem();
                        contentItem.setViewId(R.id.content);
                        contentItem.setText(item.getContent());
                        contentItem.setVisibility(View.VISIBLE);
                        viewItems.add(contentItem);
                    }
                    {
                        LinearLayoutItem shieldItem = new LinearLayoutItem();
                        shieldItem.setViewId(R.id.ifshield);
                        shieldItem.setVisibility(View.GONE);
                        viewItems.add(shieldItem);
                    }
                }else{
                    {
                        TextItem contentItem = new TextItem();
                        contentItem.setViewId(R.id.content);
                        contentItem.setVisibility(View.GONE);
                        viewItems.add(contentItem);
                    }
                    {
                        LinearLayoutItem shieldItem = new LinearLayoutItem();
                        shieldItem.setViewId(R.id.ifshield);
                        shieldItem.setVisibility(View.VISIBLE);
                        viewItems.add(shieldItem);
                    }
                }

                {
                    TextItem dataItem = new TextItem();
                    dataItem.setViewId(R.id.tv_date);
                    // Joins getLou, a fixed suffix and created_time into one text. Example: a
                    // getLou of 5 gives a text that starts with 5, then the suffix and the time.
                    dataItem.setText(item.getLou() + "楼 " + item.getCreated_time());
                    viewItems.add(dataItem);
                }
                {
                    TextItem replyItem = new TextItem();
                    replyItem.setViewId(R.id.tv_reply);
                    replyItem.setText("回复");
                    replyItem.setClickable(true);
                    viewItems.add(replyItem);
                }
                {
                    TextItem replies = new TextItem();
                    replies.setViewId(R.id.tv_total);
                    // The count link appears only when replies is above 0, and then it is
                    // clickable and uses the themed color. At 0 it is GONE and cannot open the
                    // detail screen.
                    if (item.getReplies() > 0) {
                        replies.setClickable(true);
                        replies.setTextColor(getResources().getColor(ThemeConfig.getInstance().replyCountColorResId));
                        replies.setText("更多" + item.getReplies() + "条回复");
                    } else {
                        replies.setVisibility(View.GONE);
                    }
                    viewItems.add(replies);
                }
                {
                    TextItem yinyong = new TextItem();
                    yinyong.setViewId(R.id.yinyong);
                    // yinyong is shown only when the reply carries one, as its user_name and
                    // content inside quotation marks; otherwise the view is GONE.
                    if(item.getYinyong() != null){
                        yinyong.setText("“"+item.getYinyong().getUser_name()+"：" + item.getYinyong().getContent() +"”");
                    }else{
                        yinyong.setVisibility(View.GONE);
                    }
                    viewItems.add(yinyong);
                }
            } else {
                LinearLayoutItem rootItem = new LinearLayoutItem();
                rootItem.setViewId(R.id.root_layout);
                rootItem.setVisibility(View.GONE);
                viewItems.add(rootItem);
            }
            row.setItems(viewItems);
            items.add(row);
        }
        refreshReplyAdapter();
    }

    /**
     * show the reply input dialog
     */
    private void showReplyDialog() {
        // The popup is created on first use and kept in replyPopup for later calls. Cancel
        // dismisses it and clears the text, and so does a successful post; after a failed post the
        // text stays for another try.
        if (replyPopup == null) {
            replyPopup = new EditTextDialogFragment("评论", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyPopup.dismiss();
                    replyPopup.setContent("");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Empty text only shows a toast. Non-empty text is checked with getLimitCount:
                    // 0 lets it be posted, and any other value goes to
                    // InputValidator.showInputError with nothing sent.
                    if (!StringUtils.isEmpty(replyPopup.getContent())) {
                        int errorRes = replyPopup.getLimitCount();
                        if (errorRes == 0) {
                            final ProgressDialog2 progressDialog = new ProgressDialog2(CellCommunityTopicDetail.this,
                                    getResources().getString(R.string.progress_wait), false, null);
                            progressDialog.show();
                            CommunityManager.getInstance().fetchPostList(replyPopup.getContent(), 0, 0, 0, topicId, new ThreadsReplyListener() {
                                @Override
                                public void onResult(final RequestContentResult<ThreadsReply> result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result.getResultCode().isSuccess()) {
                                                replyPopup.dismiss();
                                                replyPopup.setContent("");
                                                // The header's reply total takes the count returned
                                                // by the post. loadMoreIfNeeded then decides whether
                                                // the current page is fetched again.
                                                topic.setReplies(result.getContent().getReplyCount());
                                                TextView replys = (TextView) headerView.findViewById(R.id.tv_reply_num);
                                                replys.setText("已有" + topic.getReplies() + "条回复");
                                                loadMoreIfNeeded();
                                            } else {
                                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                            }
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            InputValidator.showInputError(errorRes, 3);
                        }
                    } else {
                        PluginBaseActivity.showToast("请输入评论内容");
                    }
                }
            }, 3, 200);
        }
        // Returns while the popup is already showing, so the same fragment is not shown a second
        // time.
        if (replyPopup == null || replyPopup.isShowing()) {
            return;
        }
        replyPopup.show(getFragmentManager(), "custom");
    }

    /**
     * load more if neccessary
     */
    final void loadMoreIfNeeded() {
        // Fetches the current page again when the last loaded page was not full. On page 0 or 1
        // the test is lastPageReplies.size() + 1 < 20, and on later pages it is size() < 20.
        // Example: page 1 with 18 replies gives 19 < 20, so those 18 leave replies, scrollToBottom
        // is set and page 1 is fetched again. With 19 replies, 20 is not below 20, so no reload
        // happens unless replies holds only the placeholder.
        switch (page) {
            case 0:
            case 1:
                if (CheckUtil.isNotEmptyList(lastPageReplies) && lastPageReplies.size() + 1 < 20) {
                    replies.removeAll(lastPageReplies);
                    refreshReplyAdapter();
                    scrollToBottom = true;
                    loadReplies(new ProgressDialog2(CellCommunityTopicDetail.this,
                            getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
                            CellCommunityTopicDetail.this)));
                } else {
                    // At most one entry means only the placeholder is left, so the page is loaded
                    // even though the last page counted as full.
                    if (replies.size() <= 1) {
                        loadReplies(new ProgressDialog2(CellCommunityTopicDetail.this,
                                getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
                                CellCommunityTopicDetail.this)));
                    }
                }
                break;
            default:
                // Example: on page 3 with 7 replies last loaded, 7 < 20 removes those 7 and
                // fetches page 3 again with scrolling to the bottom; with 20 replies nothing is
                // fetched here.
                if (CheckUtil.isNotEmptyList(lastPageReplies) && lastPageReplies.size() < 20) {
                    replies.removeAll(lastPageReplies);
                    refreshReplyAdapter();
                    scrollToBottom = true;
                    loadReplies(new ProgressDialog2(CellCommunityTopicDetail.this,
                            getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
                            CellCommunityTopicDetail.this)));
                } else {
                    if (replies.size() <= 1) {
                        loadReplies(new ProgressDialog2(CellCommunityTopicDetail.this,
                                getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
                                CellCommunityTopicDetail.this)));
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // replyRequestCode covers the return from the reply detail screen, and loginRequestCode
        // covers the return after the access dialog. Both act only on resultCode 1.
        if (requestCode == replyRequestCode) {
            if (resultCode == 1 && topic != null) {
                if (CheckUtil.isNotEmptyList(replies) && headerView != null) {
                    if (data != null) {
                        // The detail screen reports the reply's own count, its position in replies
                        // and the topic's total, and each defaults to 0 when missing. The header
                        // total and that reply's count are updated, the rows are rebuilt, and
                        // loadMoreIfNeeded may fetch the short page again.
                        int replyCount = data.getIntExtra("replies", 0);
                        int position = data.getIntExtra("position", 0);
                        int total = data.getIntExtra("total", 0);

                        topic.setReplies(total);
                        TextView replys = (TextView) headerView.findViewById(R.id.tv_reply_num);
                        replys.setText("已有" + topic.getReplies() + "条回复");
                        Getthreadsreply reply = replies.get(position);
                        reply.setReplies(replyCount);
                        rebuildReplyItems();
                        loadMoreIfNeeded();
                    }
                }
            }
        } else {
            if (requestCode == loginRequestCode) {
                if (resultCode == 1) {
                    // A topic that never loaded is fetched from the start; otherwise only the
                    // replies restart from page 1 under a progress dialog.
                    if (topic == null) {
                        loadTopic();
                    } else {
                        resetReplies();
                        loadReplies(new ProgressDialog2(CellCommunityTopicDetail.this,
                                getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
                                CellCommunityTopicDetail.this)));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_like) {
            // Ignored until the topic has loaded, because the request arguments and the header
            // both come from it.
            if (topic != null) {
                final ProgressDialog2 progress = new ProgressDialog2(CellCommunityTopicDetail.this,
                        getResources().getString(R.string.progress_wait), false, null);
                progress.show();
                // With is_like at 1, fetchCountAndUpdate runs and success sets is_like to 0 with
                // the un_like_button image. Any other value runs fetchCountQuery with the creator
                // id and content, and success sets is_like to 1 with the themed liked image. Both
                // write the returned count into the header, and a failure only shows a toast.
                if (topic.getIs_like() == 1) {
                    CommunityManager.getInstance().fetchCountAndUpdate(1, topicId, new FansCountListener() {
                        @Override
                        public void onResult(final RequestContentResult<Count> result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        Count count = result.getContent();
                                        topic.setLike_count(count.getCount());
                                        TextView like = (TextView) headerView.findViewById(R.id.tv_like);
                                        like.setText("" + topic.getLike_count());
                                        topic.setIs_like(0);
                                        likeButton.setBackgroundResource(R.drawable.un_like_button);
                                        refreshReplyAdapter();
                                    } else {
                                        PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                    }
                                    progress.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    CommunityManager.getInstance().fetchCountQuery(1, topic.getCreated_userid(),topic.getContent(), topicId, 0, new ReplyCountListener() {
                        @Override
                        public void onResult(final RequestContentResult<Count> result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        Count count = result.getContent();
                                        topic.setLike_count(count.getCount());
                                        TextView like = (TextView) headerView.findViewById(R.id.tv_like);
                                        like.setText("" + topic.getLike_count());
                                        topic.setIs_like(1);
                                        likeButton.setBackgroundResource(ThemeConfig.getInstance().likedResId);
                                        refreshReplyAdapter();
                                    } else {
                                        PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                    }
                                    progress.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.tv_reply) {
            if (topic != null) {
                // In mode 1 the dialog opens only for a joined topic; other modes open it whenever
                // the topic has loaded.
                if (UiConstants.mode == 1) {
                    if (topic.getIs_join() == 1) {
                        showReplyDialog();
                    }
                } else {
                    showReplyDialog();
                }
            }
        } else if (view.getId() == R.id.tv_join) {
            // Join sends fetchReplies for forumId under a dialog that cannot be cancelled. On
            // success the topic is marked joined and the reply button takes the join button's
            // place.
            final ProgressDialog2 progress = new ProgressDialog2(CellCommunityTopicDetail.this,
                    getResources().getString(R.string.progress_wait), false, null);
            progress.show();
            CommunityManager.getInstance().fetchReplies(forumId, new ResultCallback() {
                @Override
                public void onResult(final RequestResult result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getResultCode().isSuccess()) {
                                topic.setIs_join(1);
                                joinButton.setVisibility(View.GONE);
                                replyButton.setVisibility(View.VISIBLE);
                                PluginBaseActivity.showToast("成功加入该社群");
                            } else {
                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                            }
                            progress.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_community_topic_detail);
        // Missing tid or fid extras default to 0, and that value is passed to every request.
        topicId = getIntent().getIntExtra("tid", 0);
        forumId = getIntent().getIntExtra("fid", 0);
        // one empty placeholder row
        for (int i = 0; i <= 0; i++) {
            replies.add(null);
        }
        // Registered here and removed in onDestroy, so join events for this forum reach the screen
        // for as long as it exists.
        CommunityManager.getInstance().addListener(joinListener);
        // The title starts with an empty right text. refreshCollectButton replaces it with the
        // collect icon once the topic loads.
        TitleBarHelper.setupTitleWithRightText(this, "话题详情","", null);
        NoDataViews.showNoDataWithTitle(this, null, null, null);
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_no_datas);
        // Made clickable so the no-data layout takes taps itself.
        layout.setClickable(true);
        // Tapping the refresh view repeats whichever load is still missing: the topic if it never
        // arrived, otherwise the replies from page 1.
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic == null) {
                    loadTopic();
                } else {
                    resetReplies();
                    loadReplies(new ProgressDialog2(CellCommunityTopicDetail.this,
                            getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
                            CellCommunityTopicDetail.this)));
                }
            }
        });
        replyListView = (PullToRefreshListView) findViewById(R.id.lv_reply);
        replyListView.setBackgroundResource(ThemeConfig.getInstance().listBackgroundResId);
        replyLayout = (RelativeLayout) findViewById(R.id.rl_reply);
        replyButton = (TextView) findViewById(R.id.tv_reply);
        replyButton.setOnClickListener(this);
        joinButton = (TextView) findViewById(R.id.tv_join);
        joinButton.setOnClickListener(this);
        likeButton = (ImageView) findViewById(R.id.btn_like);
        likeButton.setOnClickListener(this);
        replyLayout.setVisibility(View.GONE);
        // Only pull-from-end is enabled, so onPullUpToRefresh is the handler that loads further
        // pages.
        replyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        PullToRefreshHelper.setupLabels(this, replyListView);
        replyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // page moves forward first. If the page just loaded was short, its replies are
                // removed and page steps back, so the same page is fetched again instead of the
                // next one. Example: on page 1 with 12 replies, page becomes 2, 12 + 1 < 20, page
                // returns to 1 and page 1 reloads at the bottom. On page 2 with 20 replies, page
                // becomes 3 and page 3 is requested.
                page++;
                scrollToBottom = false;
                switch (page) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                        if (CheckUtil.isNotEmptyList(lastPageReplies) && (lastPageReplies.size() + 1) < 20) {
                            replies.removeAll(lastPageReplies);
                            refreshReplyAdapter();
                            page--;
                            // reload last page
                            scrollToBottom = true;
                        } else {
                            // With only the placeholder present, page 1 is requested again instead
                            // of page 2.
                            if (replies.size() <= 1) {
                                page = 1;
                            }
                        }
                        break;
                    default:
                        if (CheckUtil.isNotEmptyList(lastPageReplies)) {
                            if (lastPageReplies.size() < 20) {
                                replies.removeAll(lastPageReplies);
                                refreshReplyAdapter();
                                page--;
                                // reload last page
                                scrollToBottom = true;
                            }
                        }
                        break;
                }
                // Pull-up loads pass no progress dialog to loadReplies.
                loadReplies(null);
            }
        });
        // Starts the first load. Replies follow from inside loadTopic once the topic arrives.
        loadTopic();
    }

    /**
     * Events for other forums are ignored. In mode 1, onStart marks the topic joined and shows the
     * reply button, and onStop does the reverse. In other modes, both events clear the topic,
     * remove the header, reset the replies and call loadTopic, so the whole screen is rebuilt. All
     * changes run on the UI thread.
     */
    private StateListener joinListener = new StateListener() {
        @Override
        public void onStart(int id) {
            if (id == forumId) {
                if (UiConstants.mode == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An event that arrives before loadTopic succeeds finds topic still
                            // null; then only the buttons change.
                            if (topic != null)
                                topic.setIs_join(1);
                            replyButton.setVisibility(View.VISIBLE);
                            joinButton.setVisibility(View.GONE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            replyLayout.setVisibility(View.GONE);
                            topic = null;
                            ((ListView) replyListView.getRefreshableView()).removeHeaderView(headerView);
                            // Cleared so that loadTopic inflates and adds a fresh header instead
                            // of skipping that step.
                            headerView = null;
                            resetReplies();
                            refreshReplyAdapter();
                            loadTopic();
                        }
                    });
                }
            }
        }

        @Override
        public void onStop(int id) {
            if (id == forumId) {
                if (UiConstants.mode == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (topic != null)
                                topic.setIs_join(0);
                            replyButton.setVisibility(View.GONE);
                            joinButton.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            replyLayout.setVisibility(View.GONE);
                            topic = null;
                            ((ListView) replyListView.getRefreshableView()).removeHeaderView(headerView);
                            headerView = null;
                            resetReplies();
                            refreshReplyAdapter();
                            loadTopic();
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes joinListener before the activity goes away, matching the addListener in
        // onCreate.
        CommunityManager.getInstance().removeListener(joinListener);
        super.onDestroy();
    }
}
