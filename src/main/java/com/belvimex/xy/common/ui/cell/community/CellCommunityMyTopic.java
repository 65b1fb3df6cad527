/*
 * Shows a paged, pull-to-refresh list of community threads fetched through
 * CommunityManager.fetchQuantity, and keeps each row in step with like, reply and collection
 * changes. A load goes from loadThreads to ListLoadHandler, which receives the result and the
 * threads list; on success, rows are rebuilt into cells and setupAdapter creates or refreshes the
 * adapter. The same rebuild runs again when threadListener reports a changed count for a tid, and
 * when a collect or uncollect request succeeds. Every such path clears cells and adds one row per
 * thread, so a click position indexes threads directly. threadListener is registered in onCreate
 * and removed in onDestroy, and all list changes are posted to the UI thread.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.localaltum.ui.LocalAlbumSubmitBigPic;
import com.belvimex.plugin.engine.request.RequestContentResult;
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
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.FollowCountListener;
import com.belvimex.xy.common.engine.community.b.ForumThreadsListener;
import com.belvimex.xy.common.engine.community.b.PostActionListener;
import com.belvimex.xy.common.engine.community.b.ThreadCountListener;
import com.belvimex.xy.common.engine.community.bean.Count;
import com.belvimex.xy.common.engine.community.bean.Image;
import com.belvimex.xy.common.engine.community.bean.Threads;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityMyTopic extends CellXiaojingBase {

	/**
	 * One-based page number sent to fetchQuantity. A full refresh sets it back to 1, a pull-up
	 * adds one, and onEmpty takes one off again when a later page comes back empty.
	 */
	int page = 1;
	/** 适配器 */
	private SimpleModeAdapter adapter;
	/** 我的话题列表view */
	private PullToRefreshListView listView;
	/** 我的话题列表数据 */
	List<Threads> threads = new ArrayList<Threads>();
	/** 列表项集合 */
	List<RowModel> cells = new ArrayList<RowModel>();
	
	// 帖子通用监听器
	private PostActionListener threadListener = new PostActionListener() {
		// The two callbacks that carry only a value are left empty; only the callbacks that also
		// carry a tid change this list, because the tid is what finds the row.
		@Override
		public void onPrimary(int code) {

		}

		@Override
		public void onSecondary(int num) {
		}

		// Receives a thread id and a value, stores the value as that thread's like count, and
		// rebuilds every row. The work is posted with runOnUiThread because it mutates threads and
		// cells and calls into the adapter, and Android list adapters must only be changed on the
		// UI thread.
		@Override
		public void onPrimaryPair(final int tid, final int code) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// While CellCommunitiyDetail is the current activity, the update is dropped
					// entirely. Neither the Threads object nor the rows change, so this list keeps
					// the old count until it is rebuilt for another reason or reloaded.
					if (PluginBaseActivity
							.isCurrentActivity(CellCommunitiyDetail.class) == false) {
						// With no threads loaded there is no row to update, so the callback does
						// nothing.
						if (CheckUtil.isNotEmptyList(threads)){
							for (Threads thread : threads) {
								// Matches by tid. If no thread matches, nothing changes; if one
								// does, the loop breaks after the rebuild, so only the first match
								// gets the new value.
								if (thread.getTid() == tid) {
									thread.setLike_count(code);
									// Rows are snapshots: each TextItem receives a string built at
									// rebuild time, so changing the Threads object alone would
									// leave the old number on screen. Clearing and rebuilding from
									// every thread also keeps cells the same size and order as
									// threads.
									cells.clear();
									for (Threads mythreads : threads) {
										// Every row uses item_community_hot_topic, and each
										// ViewItem added below is bound to a view in that layout
										// through its view id.
										RowModel rowModel = new RowModel();
										rowModel.setLayoutId(R.layout.item_community_hot_topic);
										List<ViewItem> vitemList = new ArrayList<ViewItem>();
										ImageItem image = new ImageItem();
										image.setViewId(R.id.user_head);
										HeadIcon headicon = mythreads.getHeadicon();
										// The garvaty background is set first, so a thread with no
										// head icon, or with an empty small-size URL, still shows
										// it. A remote image source is attached only when
										// getImage_url_10 is non-empty.
										image.setBackgroundResId(R.drawable.garvaty);
										if (headicon != null && !StringUtils.isEmpty(headicon.getImage_url_10())){
											ImageItem.ImageSource source = image.new ImageSource();
											source.setUrl(headicon.getImage_url_10());
											image.setSource(source);
										}
										// The head is made clickable whether or not a URL was
										// found, so a tap on it reaches the user_head branch of
										// the click listener in setupAdapter.
										image.setClickable(true);
										vitemList.add(image);
										
										ImageItem collectBtn= new ImageItem();
										collectBtn.setViewId(R.id.iv_collect);
										// Only the value 1 counts as collected and gets the
										// theme's collect icon; 0 or any other value shows
										// no_collect. The collect handlers flip this flag and then
										// rebuild, and this check is what makes the icon follow.
										if (mythreads.getIs_collection()==1){
											collectBtn.setBackgroundResId(ThemeConfig.getInstance().collectIconResId);
										}
										else{
											collectBtn.setBackgroundResId(R.drawable.no_collect);
										}
										
										vitemList.add(collectBtn);
										
										LinearLayoutItem photoLi = new LinearLayoutItem();
										photoLi.setViewId(R.id.ll_photo);
										// The photo strip appears only when the thread has images.
										// Otherwise the ll_photo container is GONE and the three
										// slot items are not added to the row at all.
										if (CheckUtil.isNotEmptyList(mythreads.getImage())){
										    photoLi.setVisibility(View.VISIBLE);
										    ImageItem img1 = new ImageItem();
										    img1.setViewId(R.id.photo1);
										    // Each slot checks the list size before get(i), so
										    // fewer than three images never index past the end.
										    // With two images, photo1 and photo2 get URLs, while
										    // photo3 becomes INVISIBLE and not clickable, keeping
										    // its space so the first two stay in place.
										    if (mythreads.getImage().size() > 0){
										        // A null entry or an empty small-size URL leaves the
										        // slot with no image source and marks it not
										        // clickable. Only the _10 size URL is used for the
										        // thumbnail.
										        if (mythreads.getImage().get(0)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(0).getImage_url_10())) {
										            img1.setVisibility(View.VISIBLE);
										            ImageItem.ImageSource photoSource = img1.new ImageSource();
										            photoSource.setUrl(mythreads.getImage().get(0).getImage_url_10());
										            img1.setSource(photoSource);
										            img1.setClickable(true);
										        } else {
										            img1.setClickable(false);
										        }
										    } else {
										        img1.setVisibility(View.INVISIBLE);
										        img1.setClickable(false);
										    }
	                                        
	                                        // Slot items are added inside the non-empty branch
	                                        // only, so a row's item list is three entries longer
	                                        // when the thread has images.
	                                        vitemList.add(img1);
	                                        
	                                        ImageItem img2 = new ImageItem();
	                                        img2.setViewId(R.id.photo2);
                                            // The second slot reads index 1 and so needs at least
                                            // two images; the rules are the same as for the first
                                            // slot.
                                            if (mythreads.getImage().size() > 1){
                                                if (mythreads.getImage().get(1)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(1).getImage_url_10())) {
                                                    img2.setVisibility(View.VISIBLE);
                                                    ImageItem.ImageSource photoSource = img2.new ImageSource();
                                                    photoSource.setUrl(mythreads.getImage().get(1).getImage_url_10());
                                                    img2.setSource(photoSource);
                                                    img2.setClickable(true);
                                                } else {
                                                    img2.setClickable(false);
                                                }
                                            } else {
                                                img2.setVisibility(View.INVISIBLE);
                                                img2.setClickable(false);
                                            }
	                                        vitemList.add(img2);
	                                        
	                                        ImageItem img3 = new ImageItem();
                                            img3.setViewId(R.id.photo3);
                                            // The third and last slot reads index 2. A thread with
                                            // more than three images still shows only three
                                            // thumbnails here, though the viewer opened on tap
                                            // receives all of them.
                                            if (mythreads.getImage().size() > 2){
                                                if (mythreads.getImage().get(2)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(2).getImage_url_10())) {
                                                    img3.setVisibility(View.VISIBLE);
                                                    ImageItem.ImageSource photoSource = img3.new ImageSource();
                                                    photoSource.setUrl(mythreads.getImage().get(2).getImage_url_10());
                                                    img3.setSource(photoSource);
                                                    img3.setClickable(true);
                                                } else {
                                                    img3.setClickable(false);
                                                }
                                            } else {
                                                img3.setVisibility(View.INVISIBLE);
                                                img3.setClickable(false);
                                            }
                                            vitemList.add(img3);
										    
										} else {
										    photoLi.setVisibility(View.GONE);
										}
										// The container item is added after its children in both
										// branches, so every row carries an ll_photo entry, either
										// VISIBLE or GONE.
										vitemList.add(photoLi);
										TextItem name = new TextItem();
										name.setViewId(R.id.name);
										name.setText(mythreads
												.getThread_name());
										vitemList.add(name);
										TextItem title = new TextItem();
										title.setViewId(R.id.title);
										title.setText(mythreads.getSubject());
										vitemList.add(title);
										TextItem content = new TextItem();
										content.setViewId(R.id.content);
										// Missing or empty content hides the content view with
										// GONE instead of leaving a blank line; no text is set in
										// that case.
										if(!StringUtils.isEmpty(mythreads.getContent())){
											content.setText(mythreads
													.getContent());
											content.setVisibility(View.VISIBLE);
										}else{
											content.setVisibility(View.GONE);
										}
										
										vitemList.add(content);
										TextItem group_name = new TextItem();
										group_name.setViewId(R.id.tv_group);
										// Concatenating with an empty string turns the group name
										// into text for the TextItem.
										group_name.setText(mythreads.getGname()
												+ "");
										vitemList.add(group_name);
										TextItem tv_date = new TextItem();
										tv_date.setViewId(R.id.tv_date);
										// created_time is read in the pattern yyyy-MM-dd HH:mm and
										// reformatted twice from the same string: month-day for
										// tv_date and hour-minute for tv_time. A time part of
										// 14:05 therefore shows as 14:05 in tv_time.
										tv_date.setText(DateUtil2.convertDateFormat(
												mythreads.getCreated_time(),
												"yyyy-MM-dd HH:mm", "MM-dd"));
										vitemList.add(tv_date);
										TextItem tv_time = new TextItem();
										tv_time.setViewId(R.id.tv_time);
										tv_time.setText(DateUtil2.convertDateFormat(
												mythreads.getCreated_time(),
												"yyyy-MM-dd HH:mm", "HH:mm"));
										vitemList.add(tv_time);
										TextItem like_count = new TextItem();
										like_count.setViewId(R.id.tv_like);
										// The like count, and the reply count below, are ints
										// turned into text by concatenation, so 12 becomes "12".
										// These are the two numbers the listener callbacks change.
										like_count.setText(mythreads
												.getLike_count() + "");
										vitemList.add(like_count);
										TextItem replies = new TextItem();
										replies.setViewId(R.id.tv_reply);
										replies.setText(mythreads.getReplies()
												+ "");
										vitemList.add(replies);
										// The row's items go into the model in the order they were
										// built, and the adapter binds them by view id.
										rowModel.setItems(vitemList);
										cells.add(rowModel);
									}
									// 初始化适配器
									setupAdapter();
									// Stops scanning after the first match. The rebuild has
									// already covered every thread, so going on would only repeat
									// it for a duplicate tid.
									break;
								}
							}
						}
					}
				}
			});
		}

		// Handled the same way as onPrimaryPair: the value is stored with setLike_count on the
		// matching thread and all rows are rebuilt on the UI thread. It too is ignored while
		// CellCommunitiyDetail is the current activity.
		@Override
		public void onSecondaryPair(final int tid, final int code) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (PluginBaseActivity
							.isCurrentActivity(CellCommunitiyDetail.class) == false) {
						// As in onPrimaryPair, an empty thread list makes this a no-op.
						if (CheckUtil.isNotEmptyList(threads)){
							for (Threads thread : threads) {
								if (thread.getTid() == tid) {
									thread.setLike_count(code);
									// The row construction that follows matches onPrimaryPair
									// exactly. The same row format is built in six places in this
									// class (three callbacks, two collect handlers and the load),
									// so a layout change has to be made in each one to look the
									// same after every kind of update.
									cells.clear();
									for (Threads mythreads : threads) {
										RowModel rowModel = new RowModel();
										rowModel.setLayoutId(R.layout.item_community_hot_topic);
										List<ViewItem> vitemList = new ArrayList<ViewItem>();
										ImageItem image = new ImageItem();
										image.setViewId(R.id.user_head);
										HeadIcon headicon = mythreads.getHeadicon();
										// As in the other copies, garvaty is the fallback when the
										// head icon or its small URL is missing.
										image.setBackgroundResId(R.drawable.garvaty);
										if (headicon != null && !StringUtils.isEmpty(headicon.getImage_url_10())){
											ImageItem.ImageSource source = image.new ImageSource();
											source.setUrl(headicon.getImage_url_10());
											image.setSource(source);
										}
										image.setClickable(true);
										vitemList.add(image);
										
										
										ImageItem collectBtn= new ImageItem();
										collectBtn.setViewId(R.id.iv_collect);
										// The collected flag, which the collect handlers write as
										// 1 or 0, picks the theme icon or no_collect.
										if (mythreads.getIs_collection()==1){
											collectBtn.setBackgroundResId(ThemeConfig.getInstance().collectIconResId);
										}
										else{
											collectBtn.setBackgroundResId(R.drawable.no_collect);
										}
										
										vitemList.add(collectBtn);
										
										LinearLayoutItem photoLi = new LinearLayoutItem();
	                                    photoLi.setViewId(R.id.ll_photo);
	                                    // The photo strip rules match the first copy: GONE with no
	                                    // images, and up to three slots otherwise.
	                                    if (CheckUtil.isNotEmptyList(mythreads.getImage())){
	                                        photoLi.setVisibility(View.VISIBLE);
	                                        ImageItem img1 = new ImageItem();
	                                        img1.setViewId(R.id.photo1);
	                                        if (mythreads.getImage().size() > 0){
	                                            if (mythreads.getImage().get(0)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(0).getImage_url_10())) {
	                                                img1.setVisibility(View.VISIBLE);
	                                                ImageItem.ImageSource photoSource = img1.new ImageSource();
	                                                photoSource.setUrl(mythreads.getImage().get(0).getImage_url_10());
	                                                img1.setSource(photoSource);
	                                                img1.setClickable(true);
	                                            } else {
	                                                img1.setClickable(false);
	                                            }
	                                        } else {
	                                            img1.setVisibility(View.INVISIBLE);
	                                            img1.setClickable(false);
	                                        }
	                                        
	                                        vitemList.add(img1);
	                                        
	                                        ImageItem img2 = new ImageItem();
	                                        img2.setViewId(R.id.photo2);
	                                        // The size check before get(1) keeps a one-image
	                                        // thread from reading past the end; photo2 then
	                                        // becomes INVISIBLE.
	                                        if (mythreads.getImage().size() > 1){
	                                            if (mythreads.getImage().get(1)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(1).getImage_url_10())) {
	                                                img2.setVisibility(View.VISIBLE);
	                                                ImageItem.ImageSource photoSource = img2.new ImageSource();
	                                                photoSource.setUrl(mythreads.getImage().get(1).getImage_url_10());
	                                                img2.setSource(photoSource);
	                                                img2.setClickable(true);
	                                            } else {
	                                                img2.setClickable(false);
	                                            }
	                                        } else {
	                                            img2.setVisibility(View.INVISIBLE);
	                                            img2.setClickable(false);
	                                        }
	                                        vitemList.add(img2);
	                                        
	                                        ImageItem img3 = new ImageItem();
	                                        img3.setViewId(R.id.photo3);
	                                        if (mythreads.getImage().size() > 2){
	                                            if (mythreads.getImage().get(2)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(2).getImage_url_10())) {
	                                                img3.setVisibility(View.VISIBLE);
	                                                ImageItem.ImageSource photoSource = img3.new ImageSource();
	                                                photoSource.setUrl(mythreads.getImage().get(2).getImage_url_10());
	                                                img3.setSource(photoSource);
	                                                img3.setClickable(true);
	                                            } else {
	                                                img3.setClickable(false);
	                                            }
	                                        } else {
	                                            img3.setVisibility(View.INVISIBLE);
	                                            img3.setClickable(false);
	                                        }
	                                        vitemList.add(img3);
	                                        
	                                    } else {
	                                        photoLi.setVisibility(View.GONE);
	                                    }
	                                    vitemList.add(photoLi);
										TextItem name = new TextItem();
										name.setViewId(R.id.name);
										name.setText(mythreads
												.getThread_name());
										vitemList.add(name);
										TextItem title = new TextItem();
										title.setViewId(R.id.title);
										title.setText(mythreads.getSubject());
										vitemList.add(title);
										TextItem content = new TextItem();
										content.setViewId(R.id.content);
										// Empty content collapses the view with GONE.
										if(!StringUtils.isEmpty(mythreads.getContent())){
											content.setText(mythreads
													.getContent());
											content.setVisibility(View.VISIBLE);
										}else{
											content.setVisibility(View.GONE);
										}
										
										vitemList.add(content);
										TextItem group_name = new TextItem();
										group_name.setViewId(R.id.tv_group);
										group_name.setText(mythreads.getGname()
												+ "");
										vitemList.add(group_name);
										TextItem tv_date = new TextItem();
										tv_date.setViewId(R.id.tv_date);
										// The same created_time string is formatted twice here,
										// once for the date slot and once for the time slot.
										tv_date.setText(DateUtil2.convertDateFormat(
												mythreads.getCreated_time(),
												"yyyy-MM-dd HH:mm", "MM-dd"));
										vitemList.add(tv_date);
										TextItem tv_time = new TextItem();
										tv_time.setViewId(R.id.tv_time);
										tv_time.setText(DateUtil2.convertDateFormat(
												mythreads.getCreated_time(),
												"yyyy-MM-dd HH:mm", "HH:mm"));
										vitemList.add(tv_time);
										TextItem like_count = new TextItem();
										like_count.setViewId(R.id.tv_like);
										// This rebuilt row now carries the value that was just
										// stored on the matching thread.
										like_count.setText(mythreads
												.getLike_count() + "");
										vitemList.add(like_count);
										TextItem replies = new TextItem();
										replies.setViewId(R.id.tv_reply);
										replies.setText(mythreads.getReplies()
												+ "");
										vitemList.add(replies);
										rowModel.setItems(vitemList);
										cells.add(rowModel);
									}
									// 初始化适配器
									setupAdapter();
									// As in onPrimaryPair, the first tid match ends the scan.
									break;
								}
							}
						}
					}
				}
			});
		}

		// Carries a new reply count: code is written into the matching thread with setReplies and
		// all rows are rebuilt, so tv_reply shows the new value. Like the other tid callbacks it
		// is ignored while CellCommunitiyDetail is the current activity.
		@Override
		public void onCount(final int tid, final int code) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (PluginBaseActivity
							.isCurrentActivity(CellCommunitiyDetail.class) == false) {
						if (CheckUtil.isNotEmptyList(threads)){
							for (Threads thread : threads) {
								// Only the first thread with this tid is updated; with no match,
								// the rows are not rebuilt.
								if (thread.getTid() == tid) {
									thread.setReplies(code);
									// A full rebuild is needed even for one changed number,
									// because each row holds strings built when it was created.
									cells.clear();
									for (Threads mythreads : threads) {
										RowModel rowModel = new RowModel();
										rowModel.setLayoutId(R.layout.item_community_hot_topic);
										List<ViewItem> vitemList = new ArrayList<ViewItem>();
										ImageItem image = new ImageItem();
										image.setViewId(R.id.user_head);
										HeadIcon headicon = mythreads.getHeadicon();
										image.setBackgroundResId(R.drawable.garvaty);
										if (headicon != null && !StringUtils.isEmpty(headicon.getImage_url_10())){
											ImageItem.ImageSource source = image.new ImageSource();
											source.setUrl(headicon.getImage_url_10());
											image.setSource(source);
										}
										image.setClickable(true);
										vitemList.add(image);
										
										ImageItem collectBtn= new ImageItem();
										collectBtn.setViewId(R.id.iv_collect);
										if (mythreads.getIs_collection()==1){
											collectBtn.setBackgroundResId(ThemeConfig.getInstance().collectIconResId);
										}
										else{
											collectBtn.setBackgroundResId(R.drawable.no_collect);
										}
										
										vitemList.add(collectBtn);
										
										LinearLayoutItem photoLi = new LinearLayoutItem();
	                                    photoLi.setViewId(R.id.ll_photo);
	                                    // When the thread has no images the row gets only the GONE
	                                    // container, with no slot items.
	                                    if (CheckUtil.isNotEmptyList(mythreads.getImage())){
	                                        photoLi.setVisibility(View.VISIBLE);
	                                        ImageItem img1 = new ImageItem();
	                                        img1.setViewId(R.id.photo1);
	                                        if (mythreads.getImage().size() > 0){
	                                            if (mythreads.getImage().get(0)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(0).getImage_url_10())) {
	                                                img1.setVisibility(View.VISIBLE);
	                                                ImageItem.ImageSource photoSource = img1.new ImageSource();
	                                                photoSource.setUrl(mythreads.getImage().get(0).getImage_url_10());
	                                                img1.setSource(photoSource);
	                                                img1.setClickable(true);
	                                            } else {
	                                                img1.setClickable(false);
	                                            }
	                                        } else {
	                                            img1.setVisibility(View.INVISIBLE);
	                                            img1.setClickable(false);
	                                        }
	                                        
	                                        vitemList.add(img1);
	                                        
	                                        ImageItem img2 = new ImageItem();
	                                        img2.setViewId(R.id.photo2);
	                                        // The second slot is filled only when at least two
	                                        // images exist.
	                                        if (mythreads.getImage().size() > 1){
	                                            if (mythreads.getImage().get(1)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(1).getImage_url_10())) {
	                                                img2.setVisibility(View.VISIBLE);
	                                                ImageItem.ImageSource photoSource = img2.new ImageSource();
	                                                photoSource.setUrl(mythreads.getImage().get(1).getImage_url_10());
	                                                img2.setSource(photoSource);
	                                                img2.setClickable(true);
	                                            } else {
	                                                img2.setClickable(false);
	                                            }
	                                        } else {
	                                            img2.setVisibility(View.INVISIBLE);
	                                            img2.setClickable(false);
	                                        }
	                                        vitemList.add(img2);
	                                        
	                                        ImageItem img3 = new ImageItem();
	                                        img3.setViewId(R.id.photo3);
	                                        // The third slot is filled only when at least three
	                                        // images exist.
	                                        if (mythreads.getImage().size() > 2){
	                                            if (mythreads.getImage().get(2)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(2).getImage_url_10())) {
	                                                img3.setVisibility(View.VISIBLE);
	                                                ImageItem.ImageSource photoSource = img3.new ImageSource();
	                                                photoSource.setUrl(mythreads.getImage().get(2).getImage_url_10());
	                                                img3.setSource(photoSource);
	                                                img3.setClickable(true);
	                                            } else {
	                                                img3.setClickable(false);
	                                            }
	                                        } else {
	                                            img3.setVisibility(View.INVISIBLE);
	                                            img3.setClickable(false);
	                                        }
	                                        vitemList.add(img3);
	                                        
	                                    } else {
	                                        photoLi.setVisibility(View.GONE);
	                                    }
	                                    vitemList.add(photoLi);
										TextItem name = new TextItem();
										name.setViewId(R.id.name);
										name.setText(mythreads
												.getThread_name());
										vitemList.add(name);
										TextItem title = new TextItem();
										title.setViewId(R.id.title);
										title.setText(mythreads.getSubject());
										vitemList.add(title);
										TextItem content = new TextItem();
										content.setViewId(R.id.content);
										if(!StringUtils.isEmpty(mythreads.getContent())){
											content.setText(mythreads
													.getContent());
											content.setVisibility(View.VISIBLE);
										}else{
											content.setVisibility(View.GONE);
										}
										vitemList.add(content);
										TextItem group_name = new TextItem();
										group_name.setViewId(R.id.tv_group);
										group_name.setText(mythreads.getGname()
												+ "");
										vitemList.add(group_name);
										TextItem tv_date = new TextItem();
										tv_date.setViewId(R.id.tv_date);
										tv_date.setText(DateUtil2.convertDateFormat(
												mythreads.getCreated_time(),
												"yyyy-MM-dd HH:mm", "MM-dd"));
										vitemList.add(tv_date);
										TextItem tv_time = new TextItem();
										tv_time.setViewId(R.id.tv_time);
										// Hour-minute part of created_time for tv_time.
										tv_time.setText(DateUtil2.convertDateFormat(
												mythreads.getCreated_time(),
												"yyyy-MM-dd HH:mm", "HH:mm"));
										vitemList.add(tv_time);
										TextItem like_count = new TextItem();
										like_count.setViewId(R.id.tv_like);
										like_count.setText(mythreads
												.getLike_count() + "");
										vitemList.add(like_count);
										TextItem replies = new TextItem();
										replies.setViewId(R.id.tv_reply);
										// The replies value written above appears here as text.
										replies.setText(mythreads.getReplies()
												+ "");
										vitemList.add(replies);
										rowModel.setItems(vitemList);
										cells.add(rowModel);
									}
									// 初始化适配器
									setupAdapter();
									// Ends the tid scan after the rebuild.
									break;
								}
							}
						}
					}
				}
			});
		}
	};

	
	/**
	 * Binds cells to listView. The first call creates the adapter with the click listener and sets
	 * it on the list; every later call only calls notifyDataSetChanged. Every rebuild clears and
	 * refills this same cells list instead of assigning a new one, and then calls this method.
	 * listView must already be assigned when the first call happens, which onCreate ensures by
	 * looking it up before any load or refresh can finish.
	 */
	final void setupAdapter() {
		if (adapter == null) {
			ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public void onClick(View view, final View other, ViewGroup v, final int position) {
					// A tap on the collect area toggles collection for the thread at this
					// position. A flag of 0 sends addCount; any other value sends removeCount. The
					// flag is changed only after the server reports success.
					if (view.getId() == R.id.rl_collect){
					    // The adapter position indexes threads directly, which relies on cells and
					    // threads having the same order.
					    final Threads collectThread = threads.get(position);
					    if (collectThread.getIs_collection()==0){
					        // The request is asynchronous. The tapped thread is captured at tap
					        // time and updated when the reply arrives.
					        CommunityManager.getInstance().addCount(threads.get(position).getTid(), new ThreadCountListener(){
	                            @Override
	                            public void onResult(final RequestContentResult<Count> result) {
	                                runOnUiThread(new Runnable() {
	                                    @Override
	                                    public void run() {
	                                        // On success the captured thread is marked collected
	                                        // and all rows are rebuilt, so its icon switches to
	                                        // the theme's collect icon. On failure the flag stays
	                                        // 0 and the message from ErrorMessageHelper is shown.
	                                        if (result.getResultCode().isSuccess()) {
	                                            collectThread.setIs_collection(1);
	                                            // Rebuilding from every thread keeps cells aligned
	                                            // with threads; only the captured thread's flag
	                                            // differs from before.
	                                            cells.clear();
	                                            for (Threads mythreads : threads) {
	                                                RowModel rowModel = new RowModel();
	                                                rowModel.setLayoutId(R.layout.item_community_hot_topic);
	                                                List<ViewItem> vitemList = new ArrayList<ViewItem>();
	                                                ImageItem image = new ImageItem();
	                                                image.setViewId(R.id.user_head);
	                                                HeadIcon headicon = mythreads.getHeadicon();
	                                                image.setBackgroundResId(R.drawable.garvaty);
	                                                if (headicon != null && !StringUtils.isEmpty(headicon.getImage_url_10())){
	                                                    ImageItem.ImageSource source = image.new ImageSource();
	                                                    source.setUrl(headicon.getImage_url_10());
	                                                    image.setSource(source);
	                                                }
	                                                image.setClickable(true);
	                                                vitemList.add(image);
	                                                
	                                                ImageItem collectBtn= new ImageItem();
	                                                collectBtn.setViewId(R.id.iv_collect);
	                                                // The flag just set to 1 makes this row pick the
	                                                // theme's collect icon.
	                                                if (mythreads.getIs_collection()==1){
	                                                    collectBtn.setBackgroundResId(ThemeConfig.getInstance().collectIconResId);
	                                                }
	                                                else{
	                                                    collectBtn.setBackgroundResId(R.drawable.no_collect);
	                                                }
	                                                
	                                                vitemList.add(collectBtn);
	                                                
	                                                LinearLayoutItem photoLi = new LinearLayoutItem();
	                                                photoLi.setViewId(R.id.ll_photo);
	                                                // The photo strip is built with the same rules as
	                                                // everywhere else in this class.
	                                                if (CheckUtil.isNotEmptyList(mythreads.getImage())){
	                                                    photoLi.setVisibility(View.VISIBLE);
	                                                    ImageItem img1 = new ImageItem();
	                                                    img1.setViewId(R.id.photo1);
	                                                    if (mythreads.getImage().size() > 0){
	                                                        if (mythreads.getImage().get(0)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(0).getImage_url_10())) {
	                                                            img1.setVisibility(View.VISIBLE);
	                                                            ImageItem.ImageSource photoSource = img1.new ImageSource();
	                                                            photoSource.setUrl(mythreads.getImage().get(0).getImage_url_10());
	                                                            img1.setSource(photoSource);
	                                                            img1.setClickable(true);
	                                                        } else {
	                                                            img1.setClickable(false);
	                                                        }
	                                                    } else {
	                                                        img1.setVisibility(View.INVISIBLE);
	                                                        img1.setClickable(false);
	                                                    }
	                                                    
	                                                    vitemList.add(img1);
	                                                    
	                                                    ImageItem img2 = new ImageItem();
	                                                    img2.setViewId(R.id.photo2);
	                                                    if (mythreads.getImage().size() > 1){
	                                                        if (mythreads.getImage().get(1)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(1).getImage_url_10())) {
	                                                            img2.setVisibility(View.VISIBLE);
	                                                            ImageItem.ImageSource photoSource = img2.new ImageSource();
	                                                            photoSource.setUrl(mythreads.getImage().get(1).getImage_url_10());
	                                                            img2.setSource(photoSource);
	                                                            img2.setClickable(true);
	                                                        } else {
	                                                            img2.setClickable(false);
	                                                        }
	                                                    } else {
	                                                        img2.setVisibility(View.INVISIBLE);
	                                                        img2.setClickable(false);
	                                                    }
	                                                    vitemList.add(img2);
	                                                    
	                                                    ImageItem img3 = new ImageItem();
	                                                    img3.setViewId(R.id.photo3);
	                                                    if (mythreads.getImage().size() > 2){
	                                                        if (mythreads.getImage().get(2)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(2).getImage_url_10())) {
	                                                            img3.setVisibility(View.VISIBLE);
	                                                            ImageItem.ImageSource photoSource = img3.new ImageSource();
	                                                            photoSource.setUrl(mythreads.getImage().get(2).getImage_url_10());
	                                                            img3.setSource(photoSource);
	                                                            img3.setClickable(true);
	                                                        } else {
	                                                            img3.setClickable(false);
	                                                        }
	                                                    } else {
	                                                        img3.setVisibility(View.INVISIBLE);
	                                                        img3.setClickable(false);
	                                                    }
	                                                    vitemList.add(img3);
	                                                    
	                                                } else {
	                                                    photoLi.setVisibility(View.GONE);
	                                                }
	                                                vitemList.add(photoLi);
	                                                TextItem name = new TextItem();
	                                                name.setViewId(R.id.name);
	                                                name.setText(mythreads
	                                                        .getThread_name());
	                                                vitemList.add(name);
	                                                TextItem title = new TextItem();
	                                                title.setViewId(R.id.title);
	                                                title.setText(mythreads.getSubject());
	                                                vitemList.add(title);
	                                                TextItem content = new TextItem();
	                                                content.setViewId(R.id.content);
	                                                if(!StringUtils.isEmpty(mythreads.getContent())){
	                                                    content.setText(mythreads
	                                                            .getContent());
	                                                    content.setVisibility(View.VISIBLE);
	                                                }else{
	                                                    content.setVisibility(View.GONE);
	                                                }
	                                                vitemList.add(content);
	                                                TextItem group_name = new TextItem();
	                                                group_name.setViewId(R.id.tv_group);
	                                                group_name.setText(mythreads.getGname()
	                                                        + "");
	                                                vitemList.add(group_name);
	                                                TextItem tv_date = new TextItem();
	                                                tv_date.setViewId(R.id.tv_date);
	                                                tv_date.setText(DateUtil2.convertDateFormat(
	                                                        mythreads.getCreated_time(),
	                                                        "yyyy-MM-dd HH:mm", "MM-dd"));
	                                                vitemList.add(tv_date);
	                                                TextItem tv_time = new TextItem();
	                                                tv_time.setViewId(R.id.tv_time);
	                                                tv_time.setText(DateUtil2.convertDateFormat(
	                                                        mythreads.getCreated_time(),
	                                                        "yyyy-MM-dd HH:mm", "HH:mm"));
	                                                vitemList.add(tv_time);
	                                                TextItem like_count = new TextItem();
	                                                like_count.setViewId(R.id.tv_like);
	                                                like_count.setText(mythreads
	                                                        .getLike_count() + "");
	                                                vitemList.add(like_count);
	                                                TextItem replies = new TextItem();
	                                                replies.setViewId(R.id.tv_reply);
	                                                replies.setText(mythreads.getReplies()
	                                                        + "");
	                                                vitemList.add(replies);
	                                                rowModel.setItems(vitemList);
	                                                cells.add(rowModel);
	                                            }
	                                            // Refreshes the list from the rebuilt cells before
	                                            // the success message is shown.
	                                            setupAdapter();
			                                    showToast(R.string.community_collect_success);
	                                        } else {
	                                            // On failure the collection flag is left unchanged,
	                                            // so the icon keeps its old state.
	                                            showToast(ErrorMessageHelper.getErrorMessage(result));
	                                        }
	                                    }
	                                });
	                            }
	                        });
					    }else{
					        // Reached for any collected value other than 0. The request uses the
					        // tid of the tapped thread, read at tap time.
					        CommunityManager.getInstance().removeCount(threads.get(position).getTid(), new FollowCountListener(){
	                            @Override
	                            public void onResult(final RequestContentResult<Count> result) {
	                                runOnUiThread(new Runnable() {
	                                    @Override
	                                    public void run() {
	                                        // On success the captured thread's flag is set to 0
	                                        // and the rows are rebuilt, so its icon returns to
	                                        // no_collect. On failure the flag stays and the error
	                                        // message is shown.
	                                        if (result.getResultCode().isSuccess()) {
	                                            collectThread.setIs_collection(0);
	                                            // Same full rebuild as the collect path, keeping
	                                            // cells aligned with threads.
	                                            cells.clear();
	                                            for (Threads mythreads : threads) {
	                                                RowModel rowModel = new RowModel();
	                                                rowModel.setLayoutId(R.layout.item_community_hot_topic);
	                                                List<ViewItem> vitemList = new ArrayList<ViewItem>();
	                                                ImageItem image = new ImageItem();
	                                                image.setViewId(R.id.user_head);
	                                                HeadIcon headicon = mythreads.getHeadicon();
	                                                image.setBackgroundResId(R.drawable.garvaty);
	                                                if (headicon != null && !StringUtils.isEmpty(headicon.getImage_url_10())){
	                                                    ImageItem.ImageSource source = image.new ImageSource();
	                                                    source.setUrl(headicon.getImage_url_10());
	                                                    image.setSource(source);
	                                                }
	                                                image.setClickable(true);
	                                                vitemList.add(image);
	                                                
	                                                ImageItem collectBtn= new ImageItem();
	                                                collectBtn.setViewId(R.id.iv_collect);
	                                                // The flag just cleared to 0 sends this row to the
	                                                // no_collect branch.
	                                                if (mythreads.getIs_collection()==1){
	                                                    collectBtn.setBackgroundResId(ThemeConfig.getInstance().collectIconResId);
	                                                }
	                                                else{
	                                                    collectBtn.setBackgroundResId(R.drawable.no_collect);
	                                                }
	                                                
	                                                vitemList.add(collectBtn);
	                                                
	                                                LinearLayoutItem photoLi = new LinearLayoutItem();
	                                                photoLi.setViewId(R.id.ll_photo);
	                                                if (CheckUtil.isNotEmptyList(mythreads.getImage())){
	                                                    photoLi.setVisibility(View.VISIBLE);
	                                                    ImageItem img1 = new ImageItem();
	                                                    img1.setViewId(R.id.photo1);
	                                                    if (mythreads.getImage().size() > 0){
	                                                        if (mythreads.getImage().get(0)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(0).getImage_url_10())) {
	                                                            img1.setVisibility(View.VISIBLE);
	                                                            ImageItem.ImageSource photoSource = img1.new ImageSource();
	                                                            photoSource.setUrl(mythreads.getImage().get(0).getImage_url_10());
	                                                            img1.setSource(photoSource);
	                                                            img1.setClickable(true);
	                                                        } else {
	                                                            img1.setClickable(false);
	                                                        }
	                                                    } else {
	                                                        img1.setVisibility(View.INVISIBLE);
	                                                        img1.setClickable(false);
	                                                    }
	                                                    
	                                                    vitemList.add(img1);
	                                                    
	                                                    ImageItem img2 = new ImageItem();
	                                                    img2.setViewId(R.id.photo2);
	                                                    if (mythreads.getImage().size() > 1){
	                                                        if (mythreads.getImage().get(1)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(1).getImage_url_10())) {
	                                                            img2.setVisibility(View.VISIBLE);
	                                                            ImageItem.ImageSource photoSource = img2.new ImageSource();
	                                                            photoSource.setUrl(mythreads.getImage().get(1).getImage_url_10());
	                                                            img2.setSource(photoSource);
	                                                            img2.setClickable(true);
	                                                        } else {
	                                                            img2.setClickable(false);
	                                                        }
	                                                    } else {
	                                                        img2.setVisibility(View.INVISIBLE);
	                                                        img2.setClickable(false);
	                                                    }
	                                                    vitemList.add(img2);
	                                                    
	                                                    ImageItem img3 = new ImageItem();
	                                                    img3.setViewId(R.id.photo3);
	                                                    if (mythreads.getImage().size() > 2){
	                                                        if (mythreads.getImage().get(2)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(2).getImage_url_10())) {
	                                                            img3.setVisibility(View.VISIBLE);
	                                                            ImageItem.ImageSource photoSource = img3.new ImageSource();
	                                                            photoSource.setUrl(mythreads.getImage().get(2).getImage_url_10());
	                                                            img3.setSource(photoSource);
	                                                            img3.setClickable(true);
	                                                        } else {
	                                                            img3.setClickable(false);
	                                                        }
	                                                    } else {
	                                                        img3.setVisibility(View.INVISIBLE);
	                                                        img3.setClickable(false);
	                                                    }
	                                                    vitemList.add(img3);
	                                                    
	                                                } else {
	                                                    photoLi.setVisibility(View.GONE);
	                                                }
	                                                vitemList.add(photoLi);
	                                                TextItem name = new TextItem();
	                                                name.setViewId(R.id.name);
	                                                name.setText(mythreads
	                                                        .getThread_name());
	                                                vitemList.add(name);
	                                                TextItem title = new TextItem();
	                                                title.setViewId(R.id.title);
	                                                title.setText(mythreads.getSubject());
	                                                vitemList.add(title);
	                                                TextItem content = new TextItem();
	                                                content.setViewId(R.id.content);
	                                                if(!StringUtils.isEmpty(mythreads.getContent())){
	                                                    content.setText(mythreads
	                                                            .getContent());
	                                                    content.setVisibility(View.VISIBLE);
	                                                }else{
	                                                    content.setVisibility(View.GONE);
	                                                }
	                                                vitemList.add(content);
	                                                TextItem group_name = new TextItem();
	                                                group_name.setViewId(R.id.tv_group);
	                                                group_name.setText(mythreads.getGname()
	                                                        + "");
	                                                vitemList.add(group_name);
	                                                TextItem tv_date = new TextItem();
	                                                tv_date.setViewId(R.id.tv_date);
	                                                tv_date.setText(DateUtil2.convertDateFormat(
	                                                        mythreads.getCreated_time(),
	                                                        "yyyy-MM-dd HH:mm", "MM-dd"));
	                                                vitemList.add(tv_date);
	                                                TextItem tv_time = new TextItem();
	                                                tv_time.setViewId(R.id.tv_time);
	                                                tv_time.setText(DateUtil2.convertDateFormat(
	                                                        mythreads.getCreated_time(),
	                                                        "yyyy-MM-dd HH:mm", "HH:mm"));
	                                                vitemList.add(tv_time);
	                                                TextItem like_count = new TextItem();
	                                                like_count.setViewId(R.id.tv_like);
	                                                like_count.setText(mythreads
	                                                        .getLike_count() + "");
	                                                vitemList.add(like_count);
	                                                TextItem replies = new TextItem();
	                                                replies.setViewId(R.id.tv_reply);
	                                                replies.setText(mythreads.getReplies()
	                                                        + "");
	                                                vitemList.add(replies);
	                                                rowModel.setItems(vitemList);
	                                                cells.add(rowModel);
	                                            }
	                                            // Pushes the rebuilt rows to the list.
	                                            setupAdapter();
			                                    showToast(R.string.community_collect_failed);
	                                        } else {
	                                            // The server's error text is shown and the thread
	                                            // stays marked as collected.
	                                            showToast(ErrorMessageHelper.getErrorMessage(result));
	                                        }
	                                    }
	                                });
	                            }
	                        });
					    }
					    
					} else {
					    // A tap on a head icon dispatches a broadcast carrying the thread
					    // creator's user id. A category of 1 sends code 1 with the extra doctorId;
					    // any other category sends code 2 with patientId.
					    if (view.getId() == R.id.user_head) {
					        Threads threadsHead = threads.get(position);
					        Intent intent=new Intent();
			                 if(threadsHead.getCategory()==1){
			                  intent.putExtra("doctorId", threadsHead.getCreated_userid());
					          BroadcastDispatcher.getInstance().dispatch(CellCommunityMyTopic.this,
					                      1,intent);
			                 }
			                 else{
			                  intent.putExtra("patientId", threadsHead.getCreated_userid());
					          BroadcastDispatcher.getInstance().dispatch(CellCommunityMyTopic.this,
					                      2,intent);
			                 }
					    }  else if (view.getId() == R.id.photo1) {
                            // A tap on the first thumbnail opens LocalAlbumSubmitBigPic at index 0
                            // with deleting turned off. All of the thread's images are copied into
                            // LocalFile objects with their three URL sizes, not only the three
                            // shown in the row.
                            Intent intent = new Intent(CellCommunityMyTopic.this, LocalAlbumSubmitBigPic.class);
                            intent.putExtra("index", 0);
                            intent.putExtra("show_delete", false);
                            List<LocalImageHelper.LocalFile> files = new ArrayList<LocalImageHelper.LocalFile>();
                            List<Image> images = threads.get(position).getImage();
                            // Walks every image of the thread, so with five images the viewer gets
                            // five entries even though the row shows three. The index passed in
                            // the intent points into this full list.
                            for (int i=0;i<images.size();i++){
                                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                                localFile.setImage_url(images.get(i).getImage_url());
                                localFile.setImage_url_10(images.get(i).getImage_url_10());
                                localFile.setImage_url_20(images.get(i).getImage_url_20());
                                files.add(localFile);
                                
                            }
                            // The file list is handed over through a static field rather than the
                            // intent, so it must be assigned before startActivity for the viewer
                            // to find it.
                            LocalAlbumSubmitBigPic.files = files;
                            startActivity(intent);
                        }  else if (view.getId() == R.id.photo2) {
                            // The second thumbnail opens the same viewer at index 1, over the same
                            // full image list.
                            Intent intent = new Intent(CellCommunityMyTopic.this, LocalAlbumSubmitBigPic.class);
                            intent.putExtra("index", 1);
                            intent.putExtra("show_delete", false);
                            List<LocalImageHelper.LocalFile> files = new ArrayList<LocalImageHelper.LocalFile>();
                            List<Image> images = threads.get(position).getImage();
                            for (int i=0;i<images.size();i++){
                                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                                localFile.setImage_url(images.get(i).getImage_url());
                                localFile.setImage_url_10(images.get(i).getImage_url_10());
                                localFile.setImage_url_20(images.get(i).getImage_url_20());
                                files.add(localFile);
                            }
                            // Assigned before startActivity, as for the first thumbnail.
                            LocalAlbumSubmitBigPic.files = files;
                            startActivity(intent);
                        } else if (view.getId() == R.id.photo3) {
                            // The third thumbnail opens the viewer at index 2.
                            Intent intent = new Intent(CellCommunityMyTopic.this, LocalAlbumSubmitBigPic.class);
                            intent.putExtra("index", 2);
                            intent.putExtra("show_delete", false);
                            List<LocalImageHelper.LocalFile> files = new ArrayList<LocalImageHelper.LocalFile>();
                            List<Image> images = threads.get(position).getImage();
                            for (int i=0;i<images.size();i++){
                                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                                localFile.setImage_url(images.get(i).getImage_url());
                                localFile.setImage_url_10(images.get(i).getImage_url_10());
                                localFile.setImage_url_20(images.get(i).getImage_url_20());
                                files.add(localFile);
                            }
                            // Assigned before startActivity, as for the other thumbnails.
                            LocalAlbumSubmitBigPic.files = files;
                            startActivity(intent);
                        } else{
	                        // Any other tapped view in the row opens CellCommunityTopicDetail for
	                        // this thread, identified by its tid and fid.
	                        Threads theme = threads.get(position);
		                    Intent intent = new Intent(CellCommunityMyTopic.this,
		                            CellCommunityTopicDetail.class);
		                    intent.putExtra("tid", theme.getTid());
		                    intent.putExtra("fid", theme.getFid());
		                    startActivity(intent);
					    }
					}
				}
			});
			// Created only once. The adapter is given the cells list and the listener built above.
			adapter = new SimpleModeAdapter(this, cells, listeners);
			listView.setAdapter(adapter);
		} else {
			// Later calls only refresh, so the adapter shows whatever cells now holds.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取我的话题列表
	 * 
	 * @param dialog
	 *            进度对话框
	 */
	final void loadThreads(final ProgressDialog2 dialog) {
		// The dialog is optional: the initial load and the retry button pass one, while pull
		// gestures pass null because the pull-to-refresh header already shows progress.
		if (dialog != null) {
			dialog.show();
		}
		// Asks for page number page with a page size of 20. The result arrives through
		// ForumThreadsListener, and its handling is posted to the UI thread below.
		CommunityManager.getInstance().fetchQuantity(page, 20,
				new ForumThreadsListener() {
					@Override
					public void onResult(
							final RequestContentResult<List<Threads>> result) {
						runOnUiThread(new Runnable() {
							public void run() {
								// ListLoadHandler receives this activity, the result, the thread
								// list, the list view twice and the dialog. It calls onSuccess or
								// onEmpty depending on the result, and on success the rows are
								// rebuilt from whatever threads then holds.
								ListLoadHandler.handleResultDefault(
										CellCommunityMyTopic.this, result,
										threads, listView, listView, dialog,
										new ListLoadHandler.ListCallback() {
											@Override
											public void onSuccess() {
												// 重新装载文章列表
												cells.clear();
												// Rebuilds every row from the full thread list, so
												// after a pull-up both the earlier rows and any new
												// ones are regenerated. The row format matches the
												// other five rebuilds.
												for (Threads mythreads : threads) {
													RowModel rowModel = new RowModel();
													rowModel.setLayoutId(R.layout.item_community_hot_topic);
													List<ViewItem> vitemList = new ArrayList<ViewItem>();
													ImageItem image = new ImageItem();
													image.setViewId(R.id.user_head);
													HeadIcon headicon = mythreads.getHeadicon();
													image.setBackgroundResId(R.drawable.garvaty);
													if (headicon != null && !StringUtils.isEmpty(headicon.getImage_url_10())){
														ImageItem.ImageSource source = image.new ImageSource();
														source.setUrl(headicon.getImage_url_10());
														image.setSource(source);
													}
													image.setClickable(true);
													vitemList.add(image);
													
													ImageItem collectBtn= new ImageItem();
													collectBtn.setViewId(R.id.iv_collect);
													// A freshly loaded thread shows the collect icon
													// that matches the flag from the server.
													if (mythreads.getIs_collection()==1){
														collectBtn.setBackgroundResId(ThemeConfig.getInstance().collectIconResId);
													}
													else{
														collectBtn.setBackgroundResId(R.drawable.no_collect);
													}
													
													vitemList.add(collectBtn);
													
													LinearLayoutItem photoLi = new LinearLayoutItem();
				                                    photoLi.setViewId(R.id.ll_photo);
				                                    // The photo strip is GONE for threads without
				                                    // images, and shows up to three slots otherwise.
				                                    if (CheckUtil.isNotEmptyList(mythreads.getImage())){
				                                        photoLi.setVisibility(View.VISIBLE);
				                                        ImageItem img1 = new ImageItem();
				                                        img1.setViewId(R.id.photo1);
				                                        if (mythreads.getImage().size() > 0){
				                                            if (mythreads.getImage().get(0)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(0).getImage_url_10())) {
				                                                img1.setVisibility(View.VISIBLE);
				                                                ImageItem.ImageSource photoSource = img1.new ImageSource();
				                                                photoSource.setUrl(mythreads.getImage().get(0).getImage_url_10());
				                                                img1.setSource(photoSource);
				                                                img1.setClickable(true);
				                                            } else {
				                                                img1.setClickable(false);
				                                            }
				                                        } else {
				                                            img1.setVisibility(View.INVISIBLE);
				                                            img1.setClickable(false);
				                                        }
				                                        
				                                        vitemList.add(img1);
				                                        
				                                        ImageItem img2 = new ImageItem();
				                                        img2.setViewId(R.id.photo2);
				                                        // The second slot is filled only when the thread has
				                                        // at least two images.
				                                        if (mythreads.getImage().size() > 1){
				                                            if (mythreads.getImage().get(1)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(1).getImage_url_10())) {
				                                                img2.setVisibility(View.VISIBLE);
				                                                ImageItem.ImageSource photoSource = img2.new ImageSource();
				                                                photoSource.setUrl(mythreads.getImage().get(1).getImage_url_10());
				                                                img2.setSource(photoSource);
				                                                img2.setClickable(true);
				                                            } else {
				                                                img2.setClickable(false);
				                                            }
				                                        } else {
				                                            img2.setVisibility(View.INVISIBLE);
				                                            img2.setClickable(false);
				                                        }
				                                        vitemList.add(img2);
				                                        
				                                        ImageItem img3 = new ImageItem();
				                                        img3.setViewId(R.id.photo3);
				                                        // The third slot is filled only when the thread has
				                                        // at least three images.
				                                        if (mythreads.getImage().size() > 2){
				                                            if (mythreads.getImage().get(2)!=null&&!StringUtils.isEmpty(mythreads.getImage().get(2).getImage_url_10())) {
				                                                img3.setVisibility(View.VISIBLE);
				                                                ImageItem.ImageSource photoSource = img3.new ImageSource();
				                                                photoSource.setUrl(mythreads.getImage().get(2).getImage_url_10());
				                                                img3.setSource(photoSource);
				                                                img3.setClickable(true);
				                                            } else {
				                                                img3.setClickable(false);
				                                            }
				                                        } else {
				                                            img3.setVisibility(View.INVISIBLE);
				                                            img3.setClickable(false);
				                                        }
				                                        vitemList.add(img3);
				                                        
				                                    } else {
				                                        photoLi.setVisibility(View.GONE);
				                                    }
				                                    vitemList.add(photoLi);
													TextItem name = new TextItem();
													name.setViewId(R.id.name);
													name.setText(mythreads
															.getThread_name());
													vitemList.add(name);
													TextItem title = new TextItem();
													title.setViewId(R.id.title);
													title.setText(mythreads
															.getSubject());
													vitemList.add(title);
													TextItem content = new TextItem();
													content.setViewId(R.id.content);
													if(!StringUtils.isEmpty(mythreads.getContent())){
														content.setText(mythreads
																.getContent());
														content.setVisibility(View.VISIBLE);
													}else{
														content.setVisibility(View.GONE);
													}
													vitemList.add(content);
													TextItem group_name = new TextItem();
													group_name
															.setViewId(R.id.tv_group);
													group_name.setText(mythreads
															.getGname() + "");
													vitemList.add(group_name);
													TextItem tv_date = new TextItem();
													tv_date.setViewId(R.id.tv_date);
													// Month-day part of created_time, read as yyyy-MM-dd
													// HH:mm.
													tv_date.setText(DateUtil2
															.convertDateFormat(mythreads
																	.getCreated_time(),
																	"yyyy-MM-dd HH:mm",
																	"MM-dd"));
													vitemList.add(tv_date);
													TextItem tv_time = new TextItem();
													tv_time.setViewId(R.id.tv_time);
													tv_time.setText(DateUtil2
															.convertDateFormat(mythreads
																	.getCreated_time(),
																	"yyyy-MM-dd HH:mm",
																	"HH:mm"));
													vitemList.add(tv_time);
													TextItem like_count = new TextItem();
													like_count.setViewId(R.id.tv_like);
													// The like count as loaded, shown as text until a
													// callback changes it.
													like_count
															.setText(mythreads
																	.getLike_count()
																	+ "");
													vitemList.add(like_count);
													TextItem replies = new TextItem();
													replies.setViewId(R.id.tv_reply);
													replies.setText(mythreads
															.getReplies() + "");
													vitemList.add(replies);
													rowModel.setItems(vitemList);
													cells.add(rowModel);
												}
												// 初始化适配器
												setupAdapter();
											}

											// Undoes the page step when a later page comes back
											// empty. If page 3 returns nothing, page goes back to
											// 2, so the next pull-up asks for page 3 again. Page 1
											// stays at 1.
											@Override
											protected void onEmpty() {
												// 判断是否第一次加载数据
												if (page != 1) {
													page--;
												}
											}
										});
							}
						});
					}
				});
	}

	/**
	 * Sets up the screen in a fixed order: layout, listener registration, title, empty and retry
	 * views, then the pull list, and finally the first load. The list view has to be looked up
	 * before the first load so that the load's setupAdapter call finds it assigned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_my_topic);
		// 添加帖子监听
		CommunityManager.getInstance().addCallback(threadListener);

		// Sets the title bar to the fixed title string, with empty right-hand text and no listener
		// for it.
		TitleBarHelper.setupTitleWithRightText(this, "\u6211\u7684\u8bdd\u9898","",null);
		// Sets up the empty-state view with no title, message or action.
		NoDataViews.showNoDataWithTitle(this,null,null,null);
		// The retry action shows a progress dialog and starts over from page 1.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示加载动画
				ProgressDialog2 progress = new ProgressDialog2(CellCommunityMyTopic.this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialog.CancelFinishListener(CellCommunityMyTopic.this));
				// 清空集合并加载文章列表
				page = 1;
				// Both lists are cleared and the adapter is refreshed before the fetch, so stale
				// rows disappear at once and a click during loading cannot index an old thread.
				threads.clear();
				cells.clear();
				setupAdapter();
				// The dialog is passed in so loadThreads shows it and ListLoadHandler can receive
				// it with the result.
				loadThreads(progress);
			}
		});
		// 初始化listView
		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.mytopic_listview);
		// The list background comes from the current theme settings.
		listView.setBackgroundResource(ThemeConfig.getInstance().listBackgroundResId);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Applies the shared pull-to-refresh labels to this list.
		PullToRefreshHelper.setupLabels(this, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Pull-down sets the header's last-updated label to the current date and time, then
			// does a full reload from page 1 without a dialog.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 显示最后的更新和刷新时间
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// The label is abbreviated, showing both date and time of this refresh.
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// 清空集合并加载文章列表
				page = 1;
				// As with retry, both lists are emptied and the adapter refreshed before the
				// request, keeping cells and threads aligned.
				threads.clear();
				cells.clear();
				setupAdapter();
				// No dialog here, because the pull header shows its own progress.
				loadThreads(null);
			}

			// Pull-up sets the same last-updated label and asks for the next page. threads is not
			// cleared, so the rows already shown stay while the request runs.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 显示最后的更新和刷新时间
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Moves to the next page. If that page comes back empty, onEmpty steps page back.
				page++;
				loadThreads(null);
			}
		});
		// The first load, for page 1, with a blocking progress dialog.
		loadThreads(new ProgressDialog2(CellCommunityMyTopic.this,getResources().getString(R.string.progress_wait),
				true,new LoadingDialog.CancelFinishListener(CellCommunityMyTopic.this)));
	}

	
	
	/**
	 * Paired with the addCallback in onCreate: removing threadListener stops CommunityManager from
	 * calling into this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommunityManager.getInstance().removeCallback(threadListener);
	}
}
