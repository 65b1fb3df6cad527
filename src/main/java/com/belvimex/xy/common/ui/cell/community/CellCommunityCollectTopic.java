/*
 * Shows a pull-to-refresh list of threads fetched from CommunityManager twenty per page, and lets
 * the user uncollect a thread or open its author, images or detail screen. loadThreads fetches the
 * page named by pageIndex into threads. buildAdapterItems turns threads into RowModels in
 * adapterItems, which a single SimpleModeAdapter displays. threadListener is registered for the
 * activity's lifetime and patches like and reply counts in place. Ids reported through onPrimary
 * and onSecondary are collected in pendingActions and cause a full reload in onResume. List state
 * is only changed inside runOnUiThread or lifecycle and click callbacks.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.localaltum.ui.LocalAlbumSubmitBigPic;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ImageItem.ImageSource;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.ItemListeners.ClickListener;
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
import com.belvimex.xy.common.engine.community.IdToggleSetAlt;
import com.belvimex.xy.common.engine.community.bean.Count;
import com.belvimex.xy.common.engine.community.bean.Image;
import com.belvimex.xy.common.engine.community.bean.Threads;
import com.belvimex.xy.common.engine.community.b.FollowCountListener;
import com.belvimex.xy.common.engine.community.b.PostActionListener;
import com.belvimex.xy.common.engine.community.b.ThreadListListener;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.ListLoadHandler.ListCallback;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityCollectTopic extends CellXiaojingBase {
	private PullToRefreshListView listView;
	private SimpleModeAdapter adapter;
	/**
	 * Page to request next, starting at 1. Pull-up raises it before loadThreads, and loadThreads
	 * or onEmpty may step it back.
	 */
	int pageIndex = 1;
	/**
	 * Every shown thread, accumulated across pages in display order. Row click positions index
	 * straight into it, so it must stay parallel to adapterItems.
	 */
	private List<Threads> threads = new ArrayList<Threads>();
	/**
	 * Handed to SimpleModeAdapter once, so it is always refilled in place and never replaced.
	 */
	private List<RowModel> adapterItems = new ArrayList<RowModel>();
	/**
	 * Content of the most recent successful fetch. loadThreads uses its size to detect a short
	 * final page.
	 */
	private List<Threads> lastPageThreads = new ArrayList<Threads>();
	/**
	 * Filled by onPrimary and onSecondary. onResume reloads when it holds any id, then empties it.
	 */
	private IdToggleSetAlt pendingActions = new IdToggleSetAlt();
	/**
	 * The pair and count callbacks update one thread's counter and rebuild the rows. They are
	 * posted with runOnUiThread because threads and adapterItems are otherwise only changed on the
	 * UI thread.
	 */
	private PostActionListener threadListener = new PostActionListener() {

		@Override
		public void onSecondaryPair(final int threadId, final int likeCount) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Returns early while this activity is the current one, so the update is
					// applied only while another screen is in front.
					if (PluginBaseActivity
							.isCurrentActivity(CellCommunityCollectTopic.class)) {
						return;
					}
					if (CheckUtil.isNotEmptyList(threads)) {
						// Stops at the first thread with a matching tid. An unknown id changes
						// nothing and skips the rebuild.
						for (Threads threads2 : threads) {
							if (threads2.getTid() == threadId) {
								threads2.setLike_count(likeCount);
								buildAdapterItems();
								break;
							}
						}
					}
				}
			});

		}

		@Override
		public void onSecondary(int threadId) {
			// Only records the id; the list is refreshed in onResume.
			pendingActions.toggleInactive(threadId);
		}

		@Override
		public void onPrimaryPair(final int threadId, final int likeCount) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (PluginBaseActivity
							.isCurrentActivity(CellCommunityCollectTopic.class)) {
						return;
					}
					if (CheckUtil.isNotEmptyList(threads)) {
						for (Threads threads2 : threads) {
							if (threads2.getTid() == threadId) {
								threads2.setLike_count(likeCount);
								buildAdapterItems();
								break;
							}
						}
					}
				}
			});

		}

		@Override
		public void onPrimary(int threadId) {
			pendingActions.toggleActive(threadId);
		}

		@Override
		public void onCount(final int threadId, final int count) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (PluginBaseActivity
							.isCurrentActivity(CellCommunityCollectTopic.class)) {
						return;
					}
					if (CheckUtil.isNotEmptyList(threads)) {
						for (Threads threads2 : threads) {
							if (threads2.getTid() == threadId) {
								// Same pattern as the pair callbacks, but updates the reply count
								// instead of the like count.
								threads2.setReplies(count);
								buildAdapterItems();
								break;
							}
						}
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_collect_topic);
		// Registered before the first load, and removed again in onDestroy.
		CommunityManager.getInstance().addCallback(threadListener);
		TitleBarHelper.setupTitleWithRightText(this, "\u8bdd\u9898\u6536\u85cf", "",
				null);
		NoDataViews.showNoDataWithTitle(CellCommunityCollectTopic.this, null,
				null, null);
		// Retry from the error view restarts at page one behind a blocking progress dialog.
		RefreshViews.setRefreshClickListener(CellCommunityCollectTopic.this,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						reload(new ProgressDialog2(CellCommunityCollectTopic.this,
								getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
										CellCommunityCollectTopic.this)));
					}
				});
		listView = (PullToRefreshListView) findViewById(R.id.collect_listview);
		listView.setBackgroundResource(ThemeConfig.getInstance().listBackgroundResId);
		// BOTH enables pull-down, which reloads from page one, and pull-up, which fetches the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// No dialog here, because the pull header already shows progress.
				reload(null);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Raised before loading. loadThreads steps it back if the previous page was short,
				// and onEmpty steps it back if the new page is empty.
				pageIndex++;
				loadThreads(null);
			}
		});
		// Runs after listView is assigned, because the result handler is given listView.
		loadThreads(new ProgressDialog2(this, getResources().getString(
				R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this)));
	}

	/**
	 * The adapter is created over adapterItems on the first call. Later calls only notify it,
	 * which works because adapterItems is edited in place.
	 */
	private void setupAdapter() {
		if (adapter == null) {
			ItemListeners listeners = new ItemListeners();
			// A single listener serves every row. The clicked view's id picks the action, and
			// position indexes threads, which matches the rows because both are built in the same
			// order.
			listeners.setClickListener(new ClickListener() {

				@Override
				public void onClick(View convertView, View clickedView,
						ViewGroup parent, final int position) {
					if (convertView.getId() == R.id.rl_collect) {
						// Only threads marked collected (is_collection == 1) send a removal
						// request; taps on other threads do nothing.
						if (threads.get(position).getIs_collection() == 1) {
							final Threads target = threads.get(position);
							CommunityManager.getInstance().removeCount(
									target.getTid(),
									new FollowCountListener() {

										@Override
										public void onResult(
												final RequestContentResult<Count> result) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													if (result.getResultCode()
															.isSuccess()) {
														// Removes by the thread object captured when the row
														// was clicked, so later list changes do not matter.
														threads.remove(target);
														buildAdapterItems();
														showToast("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
													} else {
														showToast(ErrorMessageHelper
																.getErrorMessage(result));
													}
												}
											});
										}

									});
						}
					} else if (convertView.getId() == R.id.user_head) {
						Threads threads2 = threads.get(position);
						Intent intent = new Intent();
						// Category 1 sends the author id as doctorId with dispatch code 1. Any
						// other category sends it as patientId with code 2.
						if (threads2.getCategory() == 1) {
							intent.putExtra("doctorId",
									threads2.getCreated_userid());
							BroadcastDispatcher.getInstance().dispatch(
									CellCommunityCollectTopic.this, 1, intent);
						} else {
							intent.putExtra("patientId",
									threads2.getCreated_userid());
							BroadcastDispatcher.getInstance().dispatch(
									CellCommunityCollectTopic.this,
									2,
									intent);
						}
					} else if (convertView.getId() == R.id.photo1) {
						// Copies all of the thread's images, each with its three URL sizes, and
						// opens the viewer at index 0 with deletion hidden. The photo2 and photo3
						// branches differ only in the index.
						Intent it = new Intent(CellCommunityCollectTopic.this,  LocalAlbumSubmitBigPic.class);
						it.putExtra("index", 0);
						it.putExtra("show_delete", false);
						List<LocalFile> files = new ArrayList<LocalFile>();
						List<Image> image = threads.get(position).getImage();
						for(int j = 0 ; j<image.size();j++){
							LocalFile file = new LocalFile();
							file.setImage_url(image.get(j).getImage_url());
							file.setImage_url_10(image.get(j).getImage_url_10());
							file.setImage_url_20(image.get(j).getImage_url_20());
							files.add(file);
						}
						// The viewer takes its list from this static field, so it must be set
						// before startActivity.
						LocalAlbumSubmitBigPic.files = files;
						startActivity(it);}
					else if(convertView.getId() == R.id.photo2){
						Intent it = new Intent(CellCommunityCollectTopic.this,  LocalAlbumSubmitBigPic.class);
						it.putExtra("index", 1);
						it.putExtra("show_delete", false);
						List<LocalFile> files = new ArrayList<LocalFile>();
						List<Image> image = threads.get(position).getImage();
						for(int j = 0 ; j<image.size();j++){
							LocalFile file = new LocalFile();
							file.setImage_url(image.get(j).getImage_url());
							file.setImage_url_10(image.get(j).getImage_url_10());
							file.setImage_url_20(image.get(j).getImage_url_20());
							files.add(file);
						}
						LocalAlbumSubmitBigPic.files = files;
						startActivity(it);
					}else if (convertView.getId() == R.id.photo3){
						Intent it = new Intent(CellCommunityCollectTopic.this,  LocalAlbumSubmitBigPic.class);	
						it.putExtra("index", 2);
						it.putExtra("show_delete", false);
						List<LocalFile> files = new ArrayList<LocalFile>();
						List<Image> image = threads.get(position).getImage();
						for(int j = 0 ; j<image.size();j++){
							LocalFile file = new LocalFile();
							file.setImage_url(image.get(j).getImage_url());
							file.setImage_url_10(image.get(j).getImage_url_10());
							file.setImage_url_20(image.get(j).getImage_url_20());
							files.add(file);
						}
						LocalAlbumSubmitBigPic.files = files;
						startActivity(it);
					}
					else {
						// Any other click on the row opens the thread detail, keyed by tid and
						// fid.
						Threads threads2 = threads.get(position);
						Intent intent = new Intent(
								CellCommunityCollectTopic.this,
								CellCommunityTopicDetail.class);
						intent.putExtra("tid", threads2.getTid());
						intent.putExtra("fid", threads2.getFid());
						startActivity(intent);
					}
				}
			});
			adapter = new SimpleModeAdapter(this, adapterItems, listeners);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requests page pageIndex with a page size of 20. A given dialog is shown now and handed to
	 * ListLoadHandler along with the result.
	 */
	final void loadThreads(final ProgressDialog2 dialog) {
		// Drop an incomplete last page so that it is fetched again
		if (pageIndex != 1 && lastPageThreads.size() > 0
				&& lastPageThreads.size() < 20) {
			// For example, page 3 returned 7 threads. Pull-up raises pageIndex to 4, these 7 are
			// removed and pageIndex falls back to 3, so page 3 is fetched whole without repeating
			// those threads. Page 1 is never dropped this way.
			threads.removeAll(lastPageThreads);
			pageIndex--;
			buildAdapterItems();
		}
		if (dialog != null) {
			dialog.show();
		}
		// Handling is posted to the UI thread because it touches threads, listView and the dialog.
		CommunityManager.getInstance().fetchThreadList(
				pageIndex,
				20,
				new ThreadListListener() {

					@Override
					public void onResult(
							final RequestContentResult<List<Threads>> result) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									// Updated only on success, so after a failed request the next
									// short-page check still uses the previous page.
									lastPageThreads = result.getContent();
								}
								ListLoadHandler.handleResultDefault(
										CellCommunityCollectTopic.this, result,
										threads, listView, listView, dialog,
										new ListCallback() {

											@Override
											public void onSuccess() {
												// Rows are rebuilt from threads after the handler
												// has processed the result.
												buildAdapterItems();
											}

											@Override
											protected void onEmpty() {
												// An empty page steps back, for example from 4 to 3,
												// so the next pull-up asks for page 4 again. Page 1
												// is left as it is.
												if (pageIndex != 1) {
													pageIndex--;
												}
											}
										});
							}
						});
					}

				});
	}

	/**
	 * Rebuilds one item_community_hot_topic row per thread from scratch, binding each child view
	 * by id, then creates or refreshes the adapter.
	 */
	private void buildAdapterItems() {
		// Cleared, not reassigned, because the adapter holds this list instance.
		adapterItems.clear();
		for (Threads topic : threads) {
			RowModel rowModel = new RowModel();
			rowModel.setLayoutId(R.layout.item_community_hot_topic);
			List<ViewItem> items = new ArrayList<ViewItem>();

			ImageItem headItem = new ImageItem();
			headItem.setViewId(R.id.user_head);
			HeadIcon headicon = topic.getHeadicon();
			// The default drawable stays as the background. A remote image is set only when
			// headicon is non-null with a non-empty url_10.
			headItem.setBackgroundResId(R.drawable.garvaty);
			if (headicon != null && !StringUtils.isEmpty(headicon.getImage_url_10())) {
				ImageSource source = headItem.new ImageSource();
				source.setUrl(headicon.getImage_url_10());
				headItem.setSource(source);
			}
			// Clickable so that a tap reaches the user_head branch of the row listener.
			headItem.setClickable(true);
			items.add(headItem);

			ImageItem collectIcon = new ImageItem();
			collectIcon.setViewId(R.id.iv_collect);
			// Collected threads get the theme's icon; the others get no_collect.
			if (topic.getIs_collection() == 1) {
				collectIcon.setBackgroundResId(ThemeConfig.getInstance().collectIconResId);
			} else {
				collectIcon.setBackgroundResId(R.drawable.no_collect);
			}
			items.add(collectIcon);

			LinearLayoutItem ll_item = new LinearLayoutItem();
			ll_item.setViewId(R.id.ll_photo);
			// With any images the strip has three slots. Slot i is shown and clickable when image
			// i exists with a non-empty url_10. It is unclickable, with visibility unset, when
			// that image is null or its url is empty, and INVISIBLE when the list is shorter. Two
			// images give photo1, photo2 and a hidden photo3 that keeps its space. With no images
			// the strip is GONE and no photo items are added.
			if(CheckUtil.isNotEmptyList(topic.getImage())){
				ll_item.setVisibility(View.VISIBLE);
				ImageItem photo1 = new ImageItem();
				photo1.setViewId(R.id.photo1);
				if(topic.getImage().size()>0){
					if(topic.getImage().get(0)!= null && !StringUtils.isEmpty(topic.getImage().get(0).getImage_url_10())){ 
						photo1.setVisibility(View.VISIBLE);
						ImageSource source = photo1.new ImageSource();
						source.setUrl(topic.getImage().get(0).getImage_url_10()); 
						photo1.setSource(source);
						photo1.setClickable(true);
					}else{
						photo1.setClickable(false);
					}			
				}else{
					photo1.setVisibility(View.INVISIBLE);
					photo1.setClickable(false);
				}
				items.add(photo1);		   

				ImageItem photo2 = new ImageItem();
				photo2.setViewId(R.id.photo2);
				if(topic.getImage().size()>1){
					if(topic.getImage().get(1)!= null && !StringUtils.isEmpty(topic.getImage().get(1).getImage_url_10())){
						photo2.setVisibility(View.VISIBLE);
						ImageSource source = photo2.new ImageSource();
						source.setUrl(topic.getImage().get(1).getImage_url_10()); 
						photo2.setSource(source);
						photo2.setClickable(true);
					}else{
						photo2.setClickable(false);
					}		
				}else{
					photo2.setVisibility(View.INVISIBLE);
					photo2.setClickable(false);
				}
				items.add(photo2);		   

				ImageItem photo3 = new ImageItem();
				photo3.setViewId(R.id.photo3);
				if(topic.getImage().size()>2){
					if(topic.getImage().get(2)!= null && !StringUtils.isEmpty(topic.getImage().get(2).getImage_url_10())){
						photo3.setVisibility(View.VISIBLE);
						ImageSource source = photo3.new ImageSource();
						source.setUrl(topic.getImage().get(2).getImage_url_10()); 
						photo3.setSource(source);
						photo3.setClickable(true);	
					}else{
						photo3.setClickable(false);
					}	
				}else{
					photo3.setVisibility(View.INVISIBLE);
					photo3.setClickable(false);
				}
				items.add(photo3);
			}else{
				ll_item.setVisibility(View.GONE);
			}
			items.add(ll_item);

			TextItem nameItem = new TextItem();
			nameItem.setViewId(R.id.name);
			nameItem.setText(topic.getThread_name());
			items.add(nameItem);

			TextItem titleItem = new TextItem();
			titleItem.setViewId(R.id.title);
			titleItem.setText(topic.getSubject());
			items.add(titleItem);

			TextItem contentItem = new TextItem();
			contentItem.setViewId(R.id.content);
			// Empty content hides the view instead of leaving a blank line.
			if (!StringUtils.isEmpty(topic.getContent())) {
				contentItem.setText(topic.getContent());
				contentItem.setVisibility(View.VISIBLE);
			} else {
				contentItem.setVisibility(View.GONE);

			}
			items.add(contentItem);

			TextItem tvGroup = new TextItem();
			tvGroup.setViewId(R.id.tv_group);
			// Appending an empty string turns the value into text for TextItem; the like and reply
			// counts below use the same step.
			tvGroup.setText(topic.getGname() + "");
			items.add(tvGroup);

			TextItem tvDate = new TextItem();
			tvDate.setViewId(R.id.tv_date);
			// created_time is parsed as yyyy-MM-dd HH:mm, then split into a month-day label here
			// and an hour-minute label below.
			String date = DateUtil2.convertDateFormat(topic.getCreated_time(),
					"yyyy-MM-dd HH:mm", "MM-dd");
			tvDate.setText(date);
			items.add(tvDate);

			TextItem tvTime = new TextItem();
			tvTime.setViewId(R.id.tv_time);
			date = DateUtil2.convertDateFormat(topic.getCreated_time(),
					"yyyy-MM-dd HH:mm", "HH:mm");
			tvTime.setText(date);
			items.add(tvTime);

			TextItem numberLike = new TextItem();
			numberLike.setViewId(R.id.tv_like);
			numberLike.setText(topic.getLike_count() + "");
			items.add(numberLike);

			TextItem numberComment = new TextItem();
			numberComment.setViewId(R.id.tv_reply);
			numberComment.setText(topic.getReplies() + "");
			items.add(numberComment);

			rowModel.setItems(items);
			adapterItems.add(rowModel);
		}
		// Runs after every row is built, so a new adapter or notifyDataSetChanged sees the
		// complete list.
		setupAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener so CommunityManager no longer calls back into this finished
		// activity.
		CommunityManager.getInstance().removeCallback(threadListener);
	}

	/**
	 * Clears threads and rows and refreshes the adapter before fetching. The list therefore
	 * empties at once, and page 1 starts a fresh list instead of adding to the old one.
	 */
	final void reload(ProgressDialog2 dialog) {
		pageIndex = 1;
		threads.clear();
		adapterItems.clear();
		setupAdapter();
		loadThreads(dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when some ids were recorded through onPrimary or onSecondary while this
		// screen was away.
		if (pendingActions.getInactiveIds().size() > 0
				|| pendingActions.getActiveIds().size() > 0) {
			reload(new ProgressDialog2(this, getResources().getString(
					R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
							this)));
		}
		// Cleared on every resume, reload or not, so each batch of recorded ids causes at most one
		// reload.
		pendingActions.clear();
	}

}
