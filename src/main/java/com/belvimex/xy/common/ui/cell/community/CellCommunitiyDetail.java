/*
 * Shows one community group: a list header with the group's icon, name, type label, member and
 * topic counts and creator, and below it a paged pull-to-refresh list of the group's topics.
 * loadDetail fetches the group first, fills the header, then asks for the current page of topics
 * through ThreadsLoadCallback, which fills threads and rebuilds items. threads holds the topic
 * data, items holds one row model per topic in the same order, and pageIndex is the page to fetch;
 * the class and ThreadsLoadCallback both change all three. Like, reply and collect events update a
 * topic in threads and then rebuild every row from it. finish hands resultCode back to the caller,
 * so edits, access changes and leaving the group are reported as 1.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.belvimex.plugin.engine.util.DateUtil2;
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
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.FollowCountListener;
import com.belvimex.xy.common.engine.community.b.GroupDetailListener;
import com.belvimex.xy.common.engine.community.b.PostActionListener;
import com.belvimex.xy.common.engine.community.b.ThreadCountListener;
import com.belvimex.xy.common.engine.community.bean.Count;
import com.belvimex.xy.common.engine.community.bean.Getgroupdetail;
import com.belvimex.xy.common.engine.community.bean.Getgroupthreads;
import com.belvimex.xy.common.engine.community.bean.Image;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.helper.CommunityAccess;
import com.belvimex.xy.common.ui.cell.community.helper.GroupTypeLabel;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 社群详情
 */
public class CellCommunitiyDetail extends CellXiaojingBase implements View.OnClickListener {

	/**
	 * ThreadsLoadCallback reads this field (package access) and passes it to ListLoadHandler, and
	 * the detail-load failure path calls onRefreshComplete on it.
	 */
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Null until the first bindAdapter call, which onCreate makes before any data arrives. Every
	 * later call only notifies it.
	 */
	SimpleModeAdapter adapter;
	/**
	 * Set to GONE when the group detail request fails and to VISIBLE after it succeeds.
	 */
	View allView;
	/**
	 * Read from the intent extra "community_id" with a default of 0. It is sent with every detail,
	 * topic and leave request and with the dissolve dispatch.
	 */
	int communityId;
	/**
	 * 列表视图
	 */
	ListView listView;
	/**
	 * 话题列表
	 */
	List<Getgroupthreads> threads = new CopyOnWriteArrayList<Getgroupthreads>();
	/**
	 * One-based page number of the most recent topic request. Pull-up adds one, resetAndReload
	 * sets it back to 1, and ThreadsLoadCallback.onEmpty subtracts one when a later page comes
	 * back empty.
	 */
	int pageIndex = 1;
	/**
	 * The adapter is built over this same list instance, so every rebuild clears and refills it in
	 * place and then calls bindAdapter. Assigning a new list would leave the adapter showing the
	 * old rows. Row i is built from threads element i.
	 */
	List<RowModel> items = new CopyOnWriteArrayList<RowModel>();
	/**
	 * Null until a detail request succeeds. The header click handler and the publish button both
	 * read it.
	 */
	Getgroupdetail groupDetail;
	RelativeLayout rootLayout;
	ImageView headerImage;
	TextView titleText;
	TextView groupTypeText;
	TextView memberCountText;
	TextView topicCountText;
	TextView operateText;
	TextView creatorText;
	CircleImageView creatorHeader;
	View createView;

	// 关闭页面时返回的结果码
	private int resultCode;

	/**
	 * The request code used to open the publish screen. onActivityResult reloads when this code
	 * comes back with RESULT_OK.
	 */
	private final int requestPublish = 2;
	/**
	 * The request code onActivityResult checks for the group-edit result. A result of 1 triggers a
	 * reload and is passed on through resultCode.
	 */
	private final int requestEditGroup = 3;

	/**
	 * Registered with CommunityManager in onCreate and removed in onDestroy. Each handler posts
	 * its work to the UI thread because it clears items and notifies the adapter.
	 */
	private PostActionListener communityListener =  new PostActionListener() {

		// This screen ignores this event. Only the pair and count events change the rows.
		@Override
		public void onPrimary(final int tid) {
		}

		// Ignored here as well. See onPrimaryPair.
		@Override
		public void onSecondary(final int tid) {
		}

		// Stores the new like count on the topic whose tid matches, then rebuilds every row from
		// threads and refreshes the list. If no topic matches, nothing changes.
		@Override
		public void onPrimaryPair(final int tid, final int likecount) {
			// The event may arrive on any thread. The list data and the adapter are only touched
			// inside this runnable.
			CellCommunitiyDetail.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Drops the update whenever PluginBaseActivity reports this class as the
					// current activity.
					if (PluginBaseActivity.isCurrentActivity(CellCommunitiyDetail.class)) {
						return;
					}
					// CheckUtil.isNotEmptyList用来判断集合是否不为空
					if(CheckUtil.isNotEmptyList(threads)){
						// Searches for the matching tid. The rebuild below runs once, for the
						// first match, and the break then ends the search.
						for(Getgroupthreads thread : threads){
							if(thread.getTid() == tid){
								thread.setLike_count(likecount);
								// The whole row list is rebuilt, not just the changed row, so
								// items stays in the same order as threads. The click handler
								// depends on that when it uses position as an index into threads.
								items.clear();
								for(Getgroupthreads thread2 : threads){
									// This row construction is repeated in every rebuild in this
									// class and in ThreadsLoadCallback. A change to the topic row
									// layout has to be made in each copy.
									RowModel topicModel = new RowModel();
									topicModel.setLayoutId(R.layout.item_community_hot_topic);
									List<ViewItem> viewItemList = new ArrayList<ViewItem>();
									ImageItem userImage = new ImageItem();
									userImage.setViewId(R.id.user_head);
									HeadIcon icon = thread2.getCreated_userheadicon();
									// The default avatar is always set as the background. A source
									// is added only when the author's icon has a non-empty small
									// URL, so a missing icon keeps the default.
									userImage.setBackgroundResId(R.drawable.garvaty);
									if (icon!=null&&!StringUtils.isEmpty(icon.getImage_url_10())){
										ImageItem.ImageSource source = userImage.new ImageSource();
										source.setUrl(icon.getImage_url_10());
										userImage.setSource(source);
									}
									userImage.setClickable(true);
									viewItemList.add(userImage);
									
									ImageItem collectImage = new ImageItem();
									collectImage.setViewId(R.id.iv_collect);
									// The collect icon follows the topic's saved flag, which the
									// collect click handler flips after a successful request.
									if (thread2.isSaved()) {
										collectImage.setBackgroundResId(R.drawable.yes_collect);
									} else {
										collectImage.setBackgroundResId(R.drawable.no_collect);
									}
									viewItemList.add(collectImage);
									
									LinearLayoutItem linearLayoutItem = new LinearLayoutItem();
									linearLayoutItem.setViewId(R.id.ll_photo);
									// The photo strip has three fixed slots filled from image
									// indexes 0, 1 and 2. For example, with two images, photo1 and
									// photo2 get sources and are clickable, while photo3 is
									// INVISIBLE and not clickable.
									if(CheckUtil.isNotEmptyList(thread2.getImage())){
										linearLayoutItem.setVisibility(View.VISIBLE);
										
										ImageItem photo1 = new ImageItem();
										photo1.setViewId(R.id.photo1);
										if (thread2.getImage().size() > 0) {
											// A null image, or one with an empty small URL, makes
											// the slot not clickable and gives it no source. Its
											// visibility is not set here.
											if (thread2.getImage().get(0) == null || StringUtils.isEmpty(thread2.getImage().get(0).getImage_url_10())) {
												photo1.setClickable(false);
											}else{
												photo1.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo1.new ImageSource();
												source.setUrl(thread2.getImage().get(0).getImage_url_10());
												photo1.setSource(source);
												photo1.setClickable(true);
											}
										} else {
											photo1.setVisibility(View.INVISIBLE);
											photo1.setClickable(false);
										}
										viewItemList.add(photo1);
										
										ImageItem photo2 = new ImageItem();
										photo2.setViewId(R.id.photo2);
										if (thread2.getImage().size() > 1) {
											if (thread2.getImage().get(1) == null || StringUtils.isEmpty(thread2.getImage().get(1).getImage_url_10())) {
												photo2.setClickable(false);
											}else{
												photo2.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo2.new ImageSource();
												source.setUrl(thread2.getImage().get(1).getImage_url_10());
												photo2.setSource(source);
												photo2.setClickable(true);
											}
										} else {
											photo2.setVisibility(View.INVISIBLE);
											photo2.setClickable(false);
										}
										viewItemList.add(photo2);
										
										ImageItem photo3 = new ImageItem();
										photo3.setViewId(R.id.photo3);
										if (thread2.getImage().size() > 2) {
											if (thread2.getImage().get(2) == null || StringUtils.isEmpty(thread2.getImage().get(2).getImage_url_10())) {
												photo3.setClickable(false);
											}else{
												photo3.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo3.new ImageSource();
												source.setUrl(thread2.getImage().get(2).getImage_url_10());
												photo3.setSource(source);
												photo3.setClickable(true);
											}
										} else {
											photo3.setVisibility(View.INVISIBLE);
											photo3.setClickable(false);
										}
										viewItemList.add(photo3);
									}
									else
										linearLayoutItem.setVisibility(View.GONE);
									viewItemList.add(linearLayoutItem);
									
									TextItem name = new TextItem();
									name.setViewId(R.id.name);
									name.setText(thread2.getCreated_username());
									viewItemList.add(name);

									TextItem title = new TextItem();
									title.setViewId(R.id.title);
									title.setText(thread2.getSubject());
									viewItemList.add(title);

									TextItem content = new TextItem();
									content.setViewId(R.id.content);
									if (!StringUtils.isEmpty(thread2.getContent())){
										content.setText(thread2.getContent());
										content.setVisibility(View.VISIBLE);
									}else{
										content.setVisibility(View.GONE);
									}
									viewItemList.add(content);

									TextItem groupName = new TextItem();
									groupName.setViewId(R.id.tv_group);
									// The group-name field is hidden on every row, because all
									// topics belong to this one group.
									groupName.setVisibility(View.GONE);
									viewItemList.add(groupName);

									TextItem date = new TextItem();
									date.setViewId(R.id.tv_date);
									// The created time is parsed with the pattern "yyyy-MM-dd
									// HH:mm". The month-day part goes to this view and the
									// hour-minute part to the next one.
									date.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
									viewItemList.add(date);

									TextItem time = new TextItem();
									time.setViewId(R.id.tv_time);
									time.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
									viewItemList.add(time);

									TextItem likeCount = new TextItem();
									likeCount.setViewId(R.id.tv_like);
									// The like and reply counts are shown as decimal strings built
									// by concatenation.
									likeCount.setText(thread2.getLike_count() + "");
									viewItemList.add(likeCount);

									TextItem reply = new TextItem();
									reply.setViewId(R.id.tv_reply);
									reply.setText(thread2.getReplies() + "");
									viewItemList.add(reply);

									topicModel.setItems(viewItemList);
									items.add(topicModel);
								}
								// The adapter already exists at this point, so this call only
								// notifies it of the rebuilt rows.
								CellCommunitiyDetail.this.bindAdapter();
								break;
							}
						}
					}
				}
			});
		}

		// Handled the same way as onPrimaryPair: it stores the new like count on the matching
		// topic and rebuilds every row.
		@Override
		public void onSecondaryPair(final int tid, final int likecount) {
			CellCommunitiyDetail.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This has the same early return as in onPrimaryPair when this class is
					// reported as the current activity.
					if (PluginBaseActivity.isCurrentActivity(CellCommunitiyDetail.class)) {
						return;
					}
					// CheckUtil.isNotEmptyList用来判断集合是否不为空
					if(CheckUtil.isNotEmptyList(threads)){
						for(Getgroupthreads thread : threads){
							if(thread.getTid() == tid){
								thread.setLike_count(likecount);
								// All rows are rebuilt so that items keeps the same order as
								// threads.
								items.clear();
								for(Getgroupthreads thread2 : threads){
									RowModel topicModel = new RowModel();
									topicModel.setLayoutId(R.layout.item_community_hot_topic);
									List<ViewItem> viewItemList = new ArrayList<ViewItem>();
									ImageItem userImage = new ImageItem();
									userImage.setViewId(R.id.user_head);
									HeadIcon icon = thread2.getCreated_userheadicon();
									userImage.setBackgroundResId(R.drawable.garvaty);
									if (icon!=null&&!StringUtils.isEmpty(icon.getImage_url_10())){
										ImageItem.ImageSource source = userImage.new ImageSource();
										source.setUrl(icon.getImage_url_10());
										userImage.setSource(source);
									}
									userImage.setClickable(true);
									viewItemList.add(userImage);
									
									ImageItem collectImage = new ImageItem();
									collectImage.setViewId(R.id.iv_collect);
									if (thread2.isSaved()) {
										collectImage.setBackgroundResId(R.drawable.yes_collect);
									} else {
										collectImage.setBackgroundResId(R.drawable.no_collect);
									}
									viewItemList.add(collectImage);
									
									LinearLayoutItem linearLayoutItem = new LinearLayoutItem();
									linearLayoutItem.setViewId(R.id.ll_photo);
									if(CheckUtil.isNotEmptyList(thread2.getImage())){
										linearLayoutItem.setVisibility(View.VISIBLE);
										
										ImageItem photo1 = new ImageItem();
										photo1.setViewId(R.id.photo1);
										if (thread2.getImage().size() > 0) {
											if (thread2.getImage().get(0) == null || StringUtils.isEmpty(thread2.getImage().get(0).getImage_url_10())) {
												photo1.setClickable(false);
											}else{
												photo1.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo1.new ImageSource();
												source.setUrl(thread2.getImage().get(0).getImage_url_10());
												photo1.setSource(source);
												photo1.setClickable(true);
											}
										} else {
											photo1.setVisibility(View.INVISIBLE);
											photo1.setClickable(false);
										}
										viewItemList.add(photo1);
										
										ImageItem photo2 = new ImageItem();
										photo2.setViewId(R.id.photo2);
										if (thread2.getImage().size() > 1) {
											if (thread2.getImage().get(1) == null || StringUtils.isEmpty(thread2.getImage().get(1).getImage_url_10())) {
												photo2.setClickable(false);
											}else{
												photo2.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo2.new ImageSource();
												source.setUrl(thread2.getImage().get(1).getImage_url_10());
												photo2.setSource(source);
												photo2.setClickable(true);
											}
										} else {
											photo2.setVisibility(View.INVISIBLE);
											photo2.setClickable(false);
										}
										viewItemList.add(photo2);
										
										ImageItem photo3 = new ImageItem();
										photo3.setViewId(R.id.photo3);
										if (thread2.getImage().size() > 2) {
											if (thread2.getImage().get(2) == null || StringUtils.isEmpty(thread2.getImage().get(2).getImage_url_10())) {
												photo3.setClickable(false);
											}else{
												photo3.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo3.new ImageSource();
												source.setUrl(thread2.getImage().get(2).getImage_url_10());
												photo3.setSource(source);
												photo3.setClickable(true);
											}
										} else {
											photo3.setVisibility(View.INVISIBLE);
											photo3.setClickable(false);
										}
										viewItemList.add(photo3);
									}
									else
										linearLayoutItem.setVisibility(View.GONE);
									viewItemList.add(linearLayoutItem);
									
									TextItem name = new TextItem();
									name.setViewId(R.id.name);
									name.setText(thread2.getCreated_username());
									viewItemList.add(name);

									TextItem title = new TextItem();
									title.setViewId(R.id.title);
									title.setText(thread2.getSubject());
									viewItemList.add(title);

									TextItem content = new TextItem();
									content.setViewId(R.id.content);
									if (!StringUtils.isEmpty(thread2.getContent())){
										content.setText(thread2.getContent());
										content.setVisibility(View.VISIBLE);
									}else{
										content.setVisibility(View.GONE);
									}
									viewItemList.add(content);

									TextItem groupName = new TextItem();
									groupName.setViewId(R.id.tv_group);
									groupName.setVisibility(View.GONE);
									viewItemList.add(groupName);

									TextItem date = new TextItem();
									date.setViewId(R.id.tv_date);
									date.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
									viewItemList.add(date);

									TextItem time = new TextItem();
									time.setViewId(R.id.tv_time);
									time.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
									viewItemList.add(time);

									TextItem likeCount = new TextItem();
									likeCount.setViewId(R.id.tv_like);
									likeCount.setText(thread2.getLike_count() + "");
									viewItemList.add(likeCount);

									TextItem reply = new TextItem();
									reply.setViewId(R.id.tv_reply);
									reply.setText(thread2.getReplies() + "");
									viewItemList.add(reply);

									topicModel.setItems(viewItemList);
									items.add(topicModel);
								}
								// Refreshes the list after the rebuild, then stops searching.
								CellCommunitiyDetail.this.bindAdapter();
								break;
							}
						}
					}
				}
			});
		}

		// Stores the new reply count on the topic whose tid matches, then rebuilds every row in
		// the same way.
		@Override
		public void onCount(final int tid, final int replies) {
			CellCommunitiyDetail.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This has the same early return as the other handlers when this class is
					// reported as the current activity.
					if (PluginBaseActivity.isCurrentActivity(CellCommunitiyDetail.class)) {
						return;
					}
					// CheckUtil.isNotEmptyList用来判断集合是否不为空
					if(CheckUtil.isNotEmptyList(threads)){
						for(Getgroupthreads thread : threads){
							if(thread.getTid() == tid){
								// Only the reply count changes. The like count and saved flag
								// shown in the rebuilt rows come unchanged from threads.
								thread.setReplies(replies);
								items.clear();
								for(Getgroupthreads thread2 : threads){
									RowModel topicModel = new RowModel();
									topicModel.setLayoutId(R.layout.item_community_hot_topic);
									List<ViewItem> viewItemList = new ArrayList<ViewItem>();
									ImageItem userImage = new ImageItem();
									userImage.setViewId(R.id.user_head);
									HeadIcon icon = thread2.getCreated_userheadicon();
									userImage.setBackgroundResId(R.drawable.garvaty);
									if (icon!=null&&!StringUtils.isEmpty(icon.getImage_url_10())){
										ImageItem.ImageSource source = userImage.new ImageSource();
										source.setUrl(icon.getImage_url_10());
										userImage.setSource(source);
									}
									userImage.setClickable(true);
									viewItemList.add(userImage);
									
									ImageItem collectImage = new ImageItem();
									collectImage.setViewId(R.id.iv_collect);
									if (thread2.isSaved()) {
										collectImage.setBackgroundResId(R.drawable.yes_collect);
									} else {
										collectImage.setBackgroundResId(R.drawable.no_collect);
									}
									viewItemList.add(collectImage);
									
									LinearLayoutItem linearLayoutItem = new LinearLayoutItem();
									linearLayoutItem.setViewId(R.id.ll_photo);
									if(CheckUtil.isNotEmptyList(thread2.getImage())){
										linearLayoutItem.setVisibility(View.VISIBLE);
										
										ImageItem photo1 = new ImageItem();
										photo1.setViewId(R.id.photo1);
										if (thread2.getImage().size() > 0) {
											if (thread2.getImage().get(0) == null || StringUtils.isEmpty(thread2.getImage().get(0).getImage_url_10())) {
												photo1.setClickable(false);
											}else{
												photo1.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo1.new ImageSource();
												source.setUrl(thread2.getImage().get(0).getImage_url_10());
												photo1.setSource(source);
												photo1.setClickable(true);
											}
										} else {
											photo1.setVisibility(View.INVISIBLE);
											photo1.setClickable(false);
										}
										viewItemList.add(photo1);
										
										ImageItem photo2 = new ImageItem();
										photo2.setViewId(R.id.photo2);
										if (thread2.getImage().size() > 1) {
											if (thread2.getImage().get(1) == null || StringUtils.isEmpty(thread2.getImage().get(1).getImage_url_10())) {
												photo2.setClickable(false);
											}else{
												photo2.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo2.new ImageSource();
												source.setUrl(thread2.getImage().get(1).getImage_url_10());
												photo2.setSource(source);
												photo2.setClickable(true);
											}
										} else {
											photo2.setVisibility(View.INVISIBLE);
											photo2.setClickable(false);
										}
										viewItemList.add(photo2);
										
										ImageItem photo3 = new ImageItem();
										photo3.setViewId(R.id.photo3);
										if (thread2.getImage().size() > 2) {
											if (thread2.getImage().get(2) == null || StringUtils.isEmpty(thread2.getImage().get(2).getImage_url_10())) {
												photo3.setClickable(false);
											}else{
												photo3.setVisibility(View.VISIBLE);
												ImageItem.ImageSource source = photo3.new ImageSource();
												source.setUrl(thread2.getImage().get(2).getImage_url_10());
												photo3.setSource(source);
												photo3.setClickable(true);
											}
										} else {
											photo3.setVisibility(View.INVISIBLE);
											photo3.setClickable(false);
										}
										viewItemList.add(photo3);
									}
									else
										linearLayoutItem.setVisibility(View.GONE);
									viewItemList.add(linearLayoutItem);
									
									TextItem name = new TextItem();
									name.setViewId(R.id.name);
									name.setText(thread2.getCreated_username());
									viewItemList.add(name);

									TextItem title = new TextItem();
									title.setViewId(R.id.title);
									title.setText(thread2.getSubject());
									viewItemList.add(title);

									TextItem content = new TextItem();
									content.setViewId(R.id.content);
									if (!StringUtils.isEmpty(thread2.getContent())){
										content.setText(thread2.getContent());
										content.setVisibility(View.VISIBLE);
									}else{
										content.setVisibility(View.GONE);
									}
									viewItemList.add(content);

									TextItem groupName = new TextItem();
									groupName.setViewId(R.id.tv_group);
									groupName.setVisibility(View.GONE);
									viewItemList.add(groupName);

									TextItem date = new TextItem();
									date.setViewId(R.id.tv_date);
									date.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
									viewItemList.add(date);

									TextItem time = new TextItem();
									time.setViewId(R.id.tv_time);
									time.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
									viewItemList.add(time);

									TextItem likeCount = new TextItem();
									likeCount.setViewId(R.id.tv_like);
									likeCount.setText(thread2.getLike_count() + "");
									viewItemList.add(likeCount);

									TextItem reply = new TextItem();
									reply.setViewId(R.id.tv_reply);
									reply.setText(thread2.getReplies() + "");
									viewItemList.add(reply);

									topicModel.setItems(viewItemList);
									items.add(topicModel);
								}
								// Refreshes the list once the rebuild is done.
								CellCommunitiyDetail.this.bindAdapter();
								break;
							}
						}
					}
				}
			});
		}
	};

	/**
	 * 触发载入更多（上载/下载）的时候调用
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		// A pull-down stamps the current time on the refresh header, empties the list and fetches
		// page 1 again without a progress dialog. The null dialog tells ThreadsLoadCallback there
		// is nothing to dismiss.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(CellCommunitiyDetail.this.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The reset has to run before the fetch, so the request asks for page 1 and its topics
			// are not added after stale ones.
			resetAndReload();
			CommunityManager.getInstance().fetchGroupThreads(communityId, pageIndex, new ThreadsLoadCallback(CellCommunitiyDetail.this,null));
		}

		// A pull-up fetches the next page. The new topics are handled by ThreadsLoadCallback
		// against the same threads list.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(CellCommunitiyDetail.this.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The page number is raised before the request is sent. If that page comes back empty,
			// ThreadsLoadCallback.onEmpty lowers it again, so the next pull-up asks for the same
			// page.
			pageIndex++;
			CommunityManager.getInstance().fetchGroupThreads(communityId, pageIndex, new ThreadsLoadCallback(CellCommunitiyDetail.this,null));
		}
	};

	/**
	 * On the first call, creates the adapter with a single click listener that handles every
	 * clickable view in a row, and attaches it to the list. Every later call only notifies the
	 * existing adapter that items has changed.
	 */
	void bindAdapter(){
		if(adapter == null){
			ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new ItemListeners.ClickListener (){

				@Override
				public void onClick(View clickView, View itemView, ViewGroup parent, final int position) {
					// The collect toggle shows a non-cancelable progress dialog, then sends
					// addCount if the topic is not saved and removeCount if it is. Both outcomes
					// dismiss the dialog.
					if (clickView.getId() == R.id.rl_collect) {
						final ProgressDialog2 dialog = new ProgressDialog2(CellCommunitiyDetail.this, getResources().getString(R.string.progress_wait),false,null);
						dialog.show();
						// position is used directly as an index into threads. That only works
						// while items and threads stay in the same order.
						if (!threads.get(position).isSaved()){
							CommunityManager.getInstance().addCount(threads.get(position).getTid(), new ThreadCountListener() {
								
								@Override
								public void onResult(final RequestContentResult<Count> result) {
									CellCommunitiyDetail.this.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											// On success the saved flag is set and every row is
											// rebuilt, so the collect icon switches to the saved
											// drawable.
											if (result.getResultCode().isSuccess()){
												threads.get(position).setIsSaved(true);
												items.clear();
												for(Getgroupthreads thread2 : threads){
													RowModel topicModel = new RowModel();
													topicModel.setLayoutId(R.layout.item_community_hot_topic);
													List<ViewItem> viewItemList = new ArrayList<ViewItem>();
													ImageItem userImage = new ImageItem();
													userImage.setViewId(R.id.user_head);
													HeadIcon icon = thread2.getCreated_userheadicon();
													userImage.setBackgroundResId(R.drawable.garvaty);
													if (icon!=null&&!StringUtils.isEmpty(icon.getImage_url_10())){
														ImageItem.ImageSource source = userImage.new ImageSource();
														source.setUrl(icon.getImage_url_10());
														userImage.setSource(source);
													}
													userImage.setClickable(true);
													viewItemList.add(userImage);
													
													ImageItem collectImage = new ImageItem();
													collectImage.setViewId(R.id.iv_collect);
													if (thread2.isSaved()) {
														collectImage.setBackgroundResId(R.drawable.yes_collect);
													} else {
														collectImage.setBackgroundResId(R.drawable.no_collect);
													}
													viewItemList.add(collectImage);
													
													LinearLayoutItem linearLayoutItem = new LinearLayoutItem();
													linearLayoutItem.setViewId(R.id.ll_photo);
													if(CheckUtil.isNotEmptyList(thread2.getImage())){
														linearLayoutItem.setVisibility(View.VISIBLE);
														
														ImageItem photo1 = new ImageItem();
														photo1.setViewId(R.id.photo1);
														if (thread2.getImage().size() > 0) {
															if (thread2.getImage().get(0) == null || StringUtils.isEmpty(thread2.getImage().get(0).getImage_url_10())) {
																photo1.setClickable(false);
															}else{
																photo1.setVisibility(View.VISIBLE);
																ImageItem.ImageSource source = photo1.new ImageSource();
																source.setUrl(thread2.getImage().get(0).getImage_url_10());
																photo1.setSource(source);
																photo1.setClickable(true);
															}
														} else {
															photo1.setVisibility(View.INVISIBLE);
															photo1.setClickable(false);
														}
														viewItemList.add(photo1);
														
														ImageItem photo2 = new ImageItem();
														photo2.setViewId(R.id.photo2);
														if (thread2.getImage().size() > 1) {
															if (thread2.getImage().get(1) == null || StringUtils.isEmpty(thread2.getImage().get(1).getImage_url_10())) {
																photo2.setClickable(false);
															}else{
																photo2.setVisibility(View.VISIBLE);
																ImageItem.ImageSource source = photo2.new ImageSource();
																source.setUrl(thread2.getImage().get(1).getImage_url_10());
																photo2.setSource(source);
																photo2.setClickable(true);
															}
														} else {
															photo2.setVisibility(View.INVISIBLE);
															photo2.setClickable(false);
														}
														viewItemList.add(photo2);
														
														ImageItem photo3 = new ImageItem();
														photo3.setViewId(R.id.photo3);
														if (thread2.getImage().size() > 2) {
															if (thread2.getImage().get(2) == null || StringUtils.isEmpty(thread2.getImage().get(2).getImage_url_10())) {
																photo3.setClickable(false);
															}else{
																photo3.setVisibility(View.VISIBLE);
																ImageItem.ImageSource source = photo3.new ImageSource();
																source.setUrl(thread2.getImage().get(2).getImage_url_10());
																photo3.setSource(source);
																photo3.setClickable(true);
															}
														} else {
															photo3.setVisibility(View.INVISIBLE);
															photo3.setClickable(false);
														}
														viewItemList.add(photo3);
													}
													else
														linearLayoutItem.setVisibility(View.GONE);
													viewItemList.add(linearLayoutItem);
													
													TextItem name = new TextItem();
													name.setViewId(R.id.name);
													name.setText(thread2.getCreated_username());
													viewItemList.add(name);

													TextItem title = new TextItem();
													title.setViewId(R.id.title);
													title.setText(thread2.getSubject());
													viewItemList.add(title);

													TextItem content = new TextItem();
													content.setViewId(R.id.content);
													if (!StringUtils.isEmpty(thread2.getContent())){
														content.setText(thread2.getContent());
														content.setVisibility(View.VISIBLE);
													}else{
														content.setVisibility(View.GONE);
													}
													viewItemList.add(content);

													TextItem groupName = new TextItem();
													groupName.setViewId(R.id.tv_group);
													groupName.setVisibility(View.GONE);
													viewItemList.add(groupName);

													TextItem date = new TextItem();
													date.setViewId(R.id.tv_date);
													date.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
													viewItemList.add(date);

													TextItem time = new TextItem();
													time.setViewId(R.id.tv_time);
													time.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
													viewItemList.add(time);

													TextItem likeCount = new TextItem();
													likeCount.setViewId(R.id.tv_like);
													likeCount.setText(thread2.getLike_count() + "");
													viewItemList.add(likeCount);

													TextItem reply = new TextItem();
													reply.setViewId(R.id.tv_reply);
													reply.setText(thread2.getReplies() + "");
													viewItemList.add(reply);

													topicModel.setItems(viewItemList);
													items.add(topicModel);
												}
												CellCommunitiyDetail.this.bindAdapter();
												PluginBaseActivity.showToast(R.string.community_collect_success);
											}else{
												// On failure the server's error message is shown and
												// the saved flag is left unchanged.
												PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
											}
											dialog.dismiss();
										}
									});
								}
							});
						}else{
							// The remove path mirrors the add path and clears the saved flag on
							// success.
							CommunityManager.getInstance().removeCount(threads.get(position).getTid(), new FollowCountListener() {

								@Override
								public void onResult(final RequestContentResult<Count> result) {
									CellCommunitiyDetail.this.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (result.getResultCode().isSuccess()){
												// Clears the flag on the clicked topic before the
												// rebuild, so that row shows the unsaved drawable.
												threads.get(position).setIsSaved(false);
												items.clear();
												for(Getgroupthreads thread2 : threads){
													RowModel topicModel = new RowModel();
													topicModel.setLayoutId(R.layout.item_community_hot_topic);
													List<ViewItem> viewItemList = new ArrayList<ViewItem>();
													ImageItem userImage = new ImageItem();
													userImage.setViewId(R.id.user_head);
													HeadIcon icon = thread2.getCreated_userheadicon();
													userImage.setBackgroundResId(R.drawable.garvaty);
													if (icon!=null&&!StringUtils.isEmpty(icon.getImage_url_10())){
														ImageItem.ImageSource source = userImage.new ImageSource();
														source.setUrl(icon.getImage_url_10());
														userImage.setSource(source);
													}
													userImage.setClickable(true);
													viewItemList.add(userImage);
													
													ImageItem collectImage = new ImageItem();
													collectImage.setViewId(R.id.iv_collect);
													if (thread2.isSaved()) {
														collectImage.setBackgroundResId(R.drawable.yes_collect);
													} else {
														collectImage.setBackgroundResId(R.drawable.no_collect);
													}
													viewItemList.add(collectImage);
													
													LinearLayoutItem linearLayoutItem = new LinearLayoutItem();
													linearLayoutItem.setViewId(R.id.ll_photo);
													if(CheckUtil.isNotEmptyList(thread2.getImage())){
														linearLayoutItem.setVisibility(View.VISIBLE);
														
														ImageItem photo1 = new ImageItem();
														photo1.setViewId(R.id.photo1);
														if (thread2.getImage().size() > 0) {
															if (thread2.getImage().get(0) == null || StringUtils.isEmpty(thread2.getImage().get(0).getImage_url_10())) {
																photo1.setClickable(false);
															}else{
																photo1.setVisibility(View.VISIBLE);
																ImageItem.ImageSource source = photo1.new ImageSource();
																source.setUrl(thread2.getImage().get(0).getImage_url_10());
																photo1.setSource(source);
																photo1.setClickable(true);
															}
														} else {
															photo1.setVisibility(View.INVISIBLE);
															photo1.setClickable(false);
														}
														viewItemList.add(photo1);
														
														ImageItem photo2 = new ImageItem();
														photo2.setViewId(R.id.photo2);
														if (thread2.getImage().size() > 1) {
															if (thread2.getImage().get(1) == null || StringUtils.isEmpty(thread2.getImage().get(1).getImage_url_10())) {
																photo2.setClickable(false);
															}else{
																photo2.setVisibility(View.VISIBLE);
																ImageItem.ImageSource source = photo2.new ImageSource();
																source.setUrl(thread2.getImage().get(1).getImage_url_10());
																photo2.setSource(source);
																photo2.setClickable(true);
															}
														} else {
															photo2.setVisibility(View.INVISIBLE);
															photo2.setClickable(false);
														}
														viewItemList.add(photo2);
														
														ImageItem photo3 = new ImageItem();
														photo3.setViewId(R.id.photo3);
														if (thread2.getImage().size() > 2) {
															if (thread2.getImage().get(2) == null || StringUtils.isEmpty(thread2.getImage().get(2).getImage_url_10())) {
																photo3.setClickable(false);
															}else{
																photo3.setVisibility(View.VISIBLE);
																ImageItem.ImageSource source = photo3.new ImageSource();
																source.setUrl(thread2.getImage().get(2).getImage_url_10());
																photo3.setSource(source);
																photo3.setClickable(true);
															}
														} else {
															photo3.setVisibility(View.INVISIBLE);
															photo3.setClickable(false);
														}
														viewItemList.add(photo3);
													}
													else
														linearLayoutItem.setVisibility(View.GONE);
													viewItemList.add(linearLayoutItem);
													
													TextItem name = new TextItem();
													name.setViewId(R.id.name);
													name.setText(thread2.getCreated_username());
													viewItemList.add(name);

													TextItem title = new TextItem();
													title.setViewId(R.id.title);
													title.setText(thread2.getSubject());
													viewItemList.add(title);

													TextItem content = new TextItem();
													content.setViewId(R.id.content);
													if (!StringUtils.isEmpty(thread2.getContent())){
														content.setText(thread2.getContent());
														content.setVisibility(View.VISIBLE);
													}else{
														content.setVisibility(View.GONE);
													}
													viewItemList.add(content);

													TextItem groupName = new TextItem();
													groupName.setViewId(R.id.tv_group);
													groupName.setVisibility(View.GONE);
													viewItemList.add(groupName);

													TextItem date = new TextItem();
													date.setViewId(R.id.tv_date);
													date.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
													viewItemList.add(date);

													TextItem time = new TextItem();
													time.setViewId(R.id.tv_time);
													time.setText(DateUtil2.convertDateFormat(thread2.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
													viewItemList.add(time);

													TextItem likeCount = new TextItem();
													likeCount.setViewId(R.id.tv_like);
													likeCount.setText(thread2.getLike_count() + "");
													viewItemList.add(likeCount);

													TextItem reply = new TextItem();
													reply.setViewId(R.id.tv_reply);
													reply.setText(thread2.getReplies() + "");
													viewItemList.add(reply);

													topicModel.setItems(viewItemList);
													items.add(topicModel);
												}
												CellCommunitiyDetail.this.bindAdapter();
												PluginBaseActivity.showToast(R.string.community_collect_failed);
											}else{
												// On failure the flag stays set and the error
												// message is shown.
												PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
											}
											dialog.dismiss();
										}
									});
								}
							});
						}
					}
					else if (clickView.getId() == R.id.user_head) {
						// A tap on the avatar dispatches the author's id through
						// BroadcastDispatcher. Category 1 uses code 1 and the extra "doctorId".
						// Every other category uses code 2 and the extra "patientId".
						Getgroupthreads threadsBean = threads.get(position);
						Intent intent = new Intent();
						if (threadsBean.getCategory() == 1) {
							intent.putExtra("doctorId", threadsBean.getCreated_userid());
							BroadcastDispatcher.getInstance().dispatch(CellCommunitiyDetail.this, 1, intent);
						} else {
							intent.putExtra("patientId", threadsBean.getCreated_userid());
							BroadcastDispatcher.getInstance().dispatch(CellCommunitiyDetail.this, 2, intent);
						}
					}
					else if (clickView.getId() == R.id.photo1) {
						// Copies every image of the topic into LocalFile entries and opens the
						// large-picture viewer at index 0. Delete is turned off.
						List<Image> theImages = threads.get(position).getImage();
						Intent intent = new Intent(CellCommunitiyDetail.this,LocalAlbumSubmitBigPic.class);
						intent.putExtra("index",0);
						intent.putExtra("show_delete", false);
						List<LocalImageHelper.LocalFile> localFiles = new ArrayList<LocalImageHelper.LocalFile>();
						for (int i = 0; i < theImages.size(); i++){
							LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
							file.setImage_url(theImages.get(i).getImage_url());
							file.setImage_url_10(theImages.get(i).getImage_url_10());
							file.setImage_url_20(theImages.get(i).getImage_url_20());
							localFiles.add(file);
						}
						// The file list is handed over through a static field, not the intent. It
						// has to be set before startActivity.
						LocalAlbumSubmitBigPic.files = localFiles;
	                    startActivity(intent);
					}
					else if (clickView.getId() == R.id.photo2) {
						List<Image> theImages = threads.get(position).getImage();
						Intent intent = new Intent(CellCommunitiyDetail.this,LocalAlbumSubmitBigPic.class);
						// The same viewer is opened at index 1, the second image.
						intent.putExtra("index",1);
						intent.putExtra("show_delete", false);
						List<LocalImageHelper.LocalFile> localFiles = new ArrayList<LocalImageHelper.LocalFile>();
						for (int i = 0; i < theImages.size(); i++){
							LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
							file.setImage_url(theImages.get(i).getImage_url());
							file.setImage_url_10(theImages.get(i).getImage_url_10());
							file.setImage_url_20(theImages.get(i).getImage_url_20());
							localFiles.add(file);
						}
						LocalAlbumSubmitBigPic.files = localFiles;
	                    startActivity(intent);
					}
					else if (clickView.getId() == R.id.photo3) {
						List<Image> theImages = threads.get(position).getImage();
						Intent intent = new Intent(CellCommunitiyDetail.this,LocalAlbumSubmitBigPic.class);
						// The same viewer is opened at index 2, the third image.
						intent.putExtra("index",2);
						intent.putExtra("show_delete", false);
						List<LocalImageHelper.LocalFile> localFiles = new ArrayList<LocalImageHelper.LocalFile>();
						for (int i = 0; i < theImages.size(); i++){
							LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
							file.setImage_url(theImages.get(i).getImage_url());
							file.setImage_url_10(theImages.get(i).getImage_url_10());
							file.setImage_url_20(theImages.get(i).getImage_url_20());
							localFiles.add(file);
						}
						LocalAlbumSubmitBigPic.files = localFiles;
	                    startActivity(intent);
					}
					else {
						// Any other click in a row opens the topic detail screen, passing the
						// topic's tid and fid.
						Getgroupthreads thread = threads.get(position);

						Intent intent = new Intent(CellCommunitiyDetail.this, CellCommunityTopicDetail.class);
						intent.putExtra("tid", thread.getTid());
						intent.putExtra("fid", thread.getFid());
						CellCommunitiyDetail.this.startActivity(intent);
					}
				}
			});
			// The adapter is given items itself, not a copy. That is why every rebuild refills
			// this same list.
			adapter = new SimpleModeAdapter(CellCommunitiyDetail.this, items, listeners);
			listView.setAdapter(adapter);
		}else{
			// Only the data changes here. The listeners and adapter from the first call are
			// reused.
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * 加载详情
	 */
	void loadDetail(final boolean showLoading) {
		// The dialog is cancelable, with a CancelFinishListener bound to this activity, and is
		// shown only when showLoading is true. On success it is passed to ThreadsLoadCallback for
		// the topic request. On failure it is dismissed below.
		final ProgressDialog2 dialog = new ProgressDialog2(CellCommunitiyDetail.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
		if (showLoading) {
			dialog.show();
		}
		// The detail request has to finish before topics are fetched, because the topic request is
		// sent from inside this callback.
		CommunityManager.getInstance().fetchGroupDetail(communityId, new GroupDetailListener() {

			@Override
			public void onResult(final RequestContentResult<Getgroupdetail> result) {
				CellCommunitiyDetail.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Only a non-null detail fills the header and starts the topic request.
						if (result.getResultCode().isSuccess()) {
							groupDetail = result.getContent();
							if (groupDetail != null) {
								if (groupDetail.getIcon() != null) {
									ImageLoader.getInstance().displayImage(groupDetail.getIcon().getImage_url_10(), headerImage);
								}
								titleText.setText(groupDetail.getName() == null ? "" : groupDetail.getName());
								memberCountText.setText(String.valueOf(groupDetail.getJoin_count()));
								topicCountText.setText(String.valueOf(groupDetail.getThreads()));
								// The operate button reads "退出社群" by default, set in onCreate.
								// Only the group's creator gets "解散该群", which onClick handles.
								if (groupDetail.iscreator()) {
									operateText.setText("解散该群");
								}
								creatorText.setText(groupDetail.getCreated_usershowname());
								if (groupDetail.getCreated_userheadicon() != null && CheckUtil.isNotBlank(groupDetail.getCreated_userheadicon().getImage_url_10())) {
									ImageLoader.getInstance().displayImage(groupDetail.getCreated_userheadicon().getImage_url_10(), creatorHeader);
								}
								// Sets the group type label. Whether its width counts toward the
								// title's limit depends on the theme flag below.
								GroupTypeLabel.setGroupType(groupTypeText, groupDetail.getCommunity_type());
								// 限制标题最大宽度
								int titleWidth = DensityUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 137.0F);
								// When the theme shows the type label, the title's width budget
								// grows by 14 dp plus the measured label text. For example, a
								// label 40 px wide makes the budget 137 dp plus 14 dp, both in
								// pixels, plus 40 px.
								if(com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().backgroundColor) {
									int typeWidth = DensityUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
									typeWidth += DensityUtils.measureTextWidth(groupTypeText.getText().toString(),
											DensityUtils.toPixels(TypedValue.COMPLEX_UNIT_SP, groupTypeText.getTextSize()));
									titleWidth += typeWidth;
								}
								// Measures the title text at its current size. limitWidth then
								// combines the screen width, this measured width and the budget
								// into the title's maximum width.
								int widthPx = DensityUtils.measureTextWidth(titleText.getText().toString(),
										DensityUtils.toPixels(TypedValue.COMPLEX_UNIT_SP, titleText.getTextSize()));
								titleText.setMaxWidth(DensityUtils.limitWidth(TextLimitUtil.ScreenSize.width, widthPx, titleWidth));

								allView.setVisibility(View.VISIBLE);
								RefreshViews.hideRefresh(CellCommunitiyDetail.this);
								NoDataViews.hideNoData(CellCommunitiyDetail.this);
								// The title bar's right button, for publishing a topic, is shown
								// only after a successful load and hidden again on failure.
								findViewById(R.id.common_title_right_view).setVisibility(View.VISIBLE);

								// 再加载话题
								CommunityManager.getInstance().fetchGroupThreads(communityId, pageIndex,
										new ThreadsLoadCallback(CellCommunitiyDetail.this,dialog));
							}
						} else {
							// On failure the content is hidden and CommunityAccess checks the
							// result, passing the value 3 and a callback. A true return shows the
							// no-data view. A false return shows the refresh button.
							allView.setVisibility(View.GONE);
							if (CommunityAccess.checkAccessWithDialog(CellCommunitiyDetail.this,
									null,
									new CommunityAccess.GroupDenyMessages(),
									result,
									3,
									new CommunityAccess.DenyCallback() {
										@Override
										public void call() {
											// The callback shows the no-data view, reloads the
											// detail with a dialog and sets resultCode to 1, so
											// finish reports the change.
											NoDataViews.showNoDataWithTitle(CellCommunitiyDetail.this, null, null, null);
											loadDetail(true);
											resultCode = 1;
										}
									})) {
								NoDataViews.showNoData(CellCommunitiyDetail.this);
								RefreshViews.hideRefresh(CellCommunitiyDetail.this);
							} else {
								NoDataViews.hideNoData(CellCommunitiyDetail.this);
								RefreshViews.showRefresh(CellCommunitiyDetail.this);
							}

							// The server's error message is shown on every failure, whatever
							// CommunityAccess decided.
							PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
							findViewById(R.id.common_title_right_view).setVisibility(View.GONE);
							// Ends any pull-to-refresh indicator that is still running, because no
							// topic request will follow to end it.
							pullToRefreshListView.onRefreshComplete();
							dialog.dismiss();
						}
					}
				});
			}
		});
	}

	/**
	 * 重置参数，并重新加载
	 */
	private void resetAndReload() {
		// Starts from page 1 and empties both lists. bindAdapter then notifies the adapter, so the
		// list clears at once instead of showing stale rows until the response arrives.
		this.pageIndex = 1;
		this.items.clear();
		this.threads.clear();
		bindAdapter();
	}

	@Override
	public void finish() {
		// Returns resultCode to the caller. It stays 0 unless a group edit, an access callback or
		// leaving the group sets it to 1.
		this.setResult(resultCode);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful publish reloads the detail and page 1 with a dialog, so the new topic and
		// the updated topic count appear.
		if (requestCode == requestPublish) {
			// 发布话题：刷新数据
			if (resultCode == RESULT_OK) {
				resetAndReload();
				loadDetail(true);
			}
		} else if (requestCode == requestEditGroup) {
			// The edit screen reports a change with result 1. The screen reloads, and the 1 is
			// passed on through resultCode.
			if (resultCode == 1) {
				resetAndReload();
				loadDetail(true);
				this.resultCode = 1;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both clickable header views read groupDetail, which is set only after a successful
		// detail load.
		int id = v.getId();
		if (id == R.id.tv_community_operate) {
			// The creator gets a confirm dialog that dispatches code 0 with "community_id" through
			// BroadcastDispatcher. Other users get a confirm dialog that sends a request and
			// leaves the screen on success.
			if (groupDetail.iscreator()) {
				final ConfirmDialog dialog = new ConfirmDialog(CellCommunitiyDetail.this, "您确定要解散该群吗？", "", "确定", "取消");
				dialog.setCancelable(true);
				dialog.setListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						// The confirm dialog is closed before the dispatch.
						dialog.dismiss();
						// 解散该群
						Intent intent = new Intent();
						intent.putExtra("community_id", communityId);
						// The dispatch with code 0 carries the group id in the extra
						// "community_id".
						BroadcastDispatcher.getInstance().dispatch(CellCommunitiyDetail.this, 0, intent);
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				final ConfirmDialog dialog = new ConfirmDialog(CellCommunitiyDetail.this, "您确定要退出该群吗？", "", "确定", "取消");
				dialog.setCancelable(true);
				dialog.setListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						// Closes the confirm dialog. The name dialog is then declared again inside
						// this method for a new progress dialog, which hides the outer one from
						// here on.
						dialog.dismiss();
						// 退出该群
						final ProgressDialog2 dialog = new ProgressDialog2(CellCommunitiyDetail.this, getResources().getString(R.string.progress_wait),false,null);
						dialog.show();
						// Sends communityId to CommunityManager.fetchThreadDetail. A successful
						// result is treated as having left the group.
						CommunityManager.getInstance().fetchThreadDetail(communityId, new ResultCallback() {

							@Override
							public void onResult(final RequestResult result) {
								CellCommunitiyDetail.this.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											PluginBaseActivity.showToast("退出社群成功");
											Intent intent = new Intent();
											intent.putExtra("s", "s");
											// resultCode is set before finish, so the caller
											// receives 1.
											resultCode = 1;
											CellCommunitiyDetail.this.finish();
										} else {
											PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
										}
										// This is the progress dialog declared in onConfirm, not
										// the confirm dialog.
										dialog.dismiss();
									}
								});
							}
						});
					}

					@Override
					public void onCancel() {
						// Cancelling only closes the confirm dialog. No request is sent.
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		} else if (id == R.id.ll_create) {
			Intent intent = new Intent();
			// A creator with category 1 is dispatched with code 1 and "doctorId". Category 2 is
			// dispatched with code 2 and "patientId". Any other category dispatches nothing.
			if (groupDetail.getCreated_usercategory() == 1) {
				intent.putExtra("doctorId", groupDetail.getCreated_userid());
				BroadcastDispatcher.getInstance().dispatch(CellCommunitiyDetail.this, 1, intent);
			} else if (groupDetail.getCreated_usercategory() == 2) {
				intent.putExtra("patientId", groupDetail.getCreated_userid());
				BroadcastDispatcher.getInstance().dispatch(CellCommunitiyDetail.this, 2, intent);
			}
		}
	}

	/**
	 * Setup order matters. The listener is registered first, then the views and list header are
	 * wired, then bindAdapter creates the adapter so that later async callbacks only need to
	 * notify it, and finally loadDetail starts the requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_communitiy_detail);

		// Registered before any request is sent, so events arriving during the first load are
		// received. onDestroy removes it.
		CommunityManager.getInstance().addCallback(communityListener);
		// 社群ID
		communityId = getIntent().getIntExtra("community_id", 0);
		// -----------------------------------------------------------------------------------------
		// 控件数据源装载
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// Both the root layout and the list use the theme's background resource.
		rootLayout.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
		allView = findViewById(R.id.all);

		// ActualListView实际只有PullToRefreshListView去获取
		listView = pullToRefreshListView.getRefreshableView();
		// 触发载入更多（上载/下载）的时候调用
		pullToRefreshListView.setOnRefreshListener(refreshListener);
		// 用来设置是否支持下拉刷新和上拉更新功能。
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this, pullToRefreshListView);

		// ListHead header
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// The header is inflated against the list for its layout params but not attached to it.
		// addHeaderView below adds it.
		View layoutHeader = this.getLayoutInflater().inflate(R.layout.lay_my_community_header_detail, pullToRefreshListView, false);
		headerImage = (ImageView) layoutHeader.findViewById(R.id.iv_header);
		titleText = (TextView) layoutHeader.findViewById(R.id.tv_community_title);
		memberCountText = (TextView) layoutHeader.findViewById(R.id.tv_member_count);
		topicCountText = (TextView) layoutHeader.findViewById(R.id.tv_topic_count);
		memberCountText.setTextColor(getResources().getColor(ThemeConfig.getInstance().memberCountColorId));
		topicCountText.setTextColor(getResources().getColor(ThemeConfig.getInstance().memberCountColorId));
		operateText = (TextView) layoutHeader.findViewById(R.id.tv_community_operate);
		operateText.setOnClickListener(this);
		groupTypeText = (TextView) layoutHeader.findViewById(R.id.group_type);
		// The type label is hidden when this theme flag is false. The same flag decides whether
		// loadDetail widens the title's width budget.
		if (!com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().backgroundColor) {
			groupTypeText.setVisibility(View.GONE);
		}
		operateText.setText("退出社群");
		createView = layoutHeader.findViewById(R.id.ll_create);
		createView.setOnClickListener(this);
		creatorText = (TextView) layoutHeader.findViewById(R.id.tv_creator);
		creatorText.setTextColor(getResources().getColor(ThemeConfig.getInstance().creatorColorId));
		creatorHeader = (CircleImageView) layoutHeader.findViewById(R.id.tv_creator_header);
		layoutHeader.setLayoutParams(params);
		// The header is added before bindAdapter sets the adapter. ListView on older Android
		// versions requires headers to be added before setAdapter.
		pullToRefreshListView.getRefreshableView().addHeaderView(layoutHeader);

		bindAdapter();
		// The right-hand button opens the publish screen for a result, passing groupDetail as a
		// serializable extra. groupDetail is still null if the detail has not loaded yet.
		TitleBarHelper.setupTitleWithRightText(this, "社群详情", "发布话题", new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
			@Override
			protected void onRightClick() {
				Intent intent = new Intent();
				intent.setClass(CellCommunitiyDetail.this, CellPulishTopic.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("community_entity", groupDetail);

				intent.putExtras(bundle);

				CellCommunitiyDetail.this.startActivityForResult(intent, requestPublish);
			}

		});
		// The no-data view stays up until a successful detail load hides it.
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		// The refresh button shown after a failed load retries the detail request with a progress
		// dialog.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDetail(true);
			}
		});

		// 加载详情和第一页话题
		loadDetail(true);
	}

	/**
	 * Unregisters the listener so events stop reaching this screen after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommunityManager.getInstance().removeCallback(communityListener);
	}

}
