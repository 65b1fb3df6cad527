/*
 * Receives one page of group topics for the detail screen and passes it on the UI thread to
 * ListLoadHandler.handleResultDefault, together with the screen's threads list, its
 * pull-to-refresh view and an optional dialog. On success it rebuilds the screen's items from all
 * of threads and rebinds the adapter. On an empty page it rolls the page number back.
 * shouldShowError lets CommunityAccess handle the response, and its callback retries the same page
 * with a new dialog.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.view.View;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.LinearLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.GroupThreadsListener;
import com.belvimex.xy.common.engine.community.bean.Getgroupthreads;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.ui.cell.community.helper.CommunityAccess;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A new instance is created for each topic request. It holds the detail screen and the dialog that
 * belongs to that request.
 */
final class ThreadsLoadCallback implements GroupThreadsListener {
	final CellCommunitiyDetail detail;
	/**
	 * Null for pull-to-refresh requests. Otherwise it is the dialog from loadDetail or from the
	 * retry below, and it is handed to ListLoadHandler.
	 */
	final ProgressDialog2 dialog;

	ThreadsLoadCallback(CellCommunitiyDetail detail, ProgressDialog2 dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	@Override
	public void onResult(final RequestContentResult<List<Getgroupthreads>> result) {
		// The response may arrive off the main thread. All list and adapter work happens inside
		// this runnable.
		detail.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// onSuccess below reads detail.threads, the list given to the handler here, so the
				// rows reflect whatever that list holds when onSuccess runs.
				ListLoadHandler.handleResultDefault(detail, result, detail.threads, null, detail.pullToRefreshListView, dialog, new ListLoadHandler.ListCallback() {
					
					@Override
					public void onSuccess() {
						// All rows for every loaded page are rebuilt, not just the new page, so
						// row i matches element i of detail.threads, as the screen's click handler
						// expects.
						detail.items.clear();
						for(Getgroupthreads threadsBean : detail.threads){
							RowModel topicModel = new RowModel();
							topicModel.setLayoutId(R.layout.item_community_hot_topic);
							List<ViewItem> viewItemList = new ArrayList<ViewItem>();
							ImageItem userImage = new ImageItem();
							userImage.setViewId(R.id.user_head);
							HeadIcon icon = threadsBean.getCreated_userheadicon();
							// The default avatar is always set. A source is added only when the
							// icon has a non-empty small URL.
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
							// The saved flag chooses between the collected and not-collected
							// drawables.
							if (threadsBean.isSaved()) {
								collectImage.setBackgroundResId(R.drawable.yes_collect);
							} else {
								collectImage.setBackgroundResId(R.drawable.no_collect);
							}
							viewItemList.add(collectImage);
							
							LinearLayoutItem linearLayoutItem = new LinearLayoutItem();
							linearLayoutItem.setViewId(R.id.ll_photo);
							// Three fixed photo slots, filled from image indexes 0 to 2. Slots
							// past the end of the list are INVISIBLE and not clickable.
							if(CheckUtil.isNotEmptyList(threadsBean.getImage())){
								linearLayoutItem.setVisibility(View.VISIBLE);
								
								ImageItem photo1 = new ImageItem();
								photo1.setViewId(R.id.photo1);
								if (threadsBean.getImage().size() > 0) {
									// A null image, or one with an empty small URL, leaves the
									// slot not clickable and without a source.
									if (threadsBean.getImage().get(0) == null || StringUtils.isEmpty(threadsBean.getImage().get(0).getImage_url_10())) {
										photo1.setClickable(false);
									}else{
										photo1.setVisibility(View.VISIBLE);
										ImageItem.ImageSource source = photo1.new ImageSource();
										source.setUrl(threadsBean.getImage().get(0).getImage_url_10());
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
								if (threadsBean.getImage().size() > 1) {
									if (threadsBean.getImage().get(1) == null || StringUtils.isEmpty(threadsBean.getImage().get(1).getImage_url_10())) {
										photo2.setClickable(false);
									}else{
										photo2.setVisibility(View.VISIBLE);
										ImageItem.ImageSource source = photo2.new ImageSource();
										source.setUrl(threadsBean.getImage().get(1).getImage_url_10());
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
								if (threadsBean.getImage().size() > 2) {
									if (threadsBean.getImage().get(2) == null || StringUtils.isEmpty(threadsBean.getImage().get(2).getImage_url_10())) {
										photo3.setClickable(false);
									}else{
										photo3.setVisibility(View.VISIBLE);
										ImageItem.ImageSource source = photo3.new ImageSource();
										source.setUrl(threadsBean.getImage().get(2).getImage_url_10());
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
							// The strip item is always added. It is VISIBLE with photos and GONE
							// when the topic has no images.
							viewItemList.add(linearLayoutItem);
							
							TextItem name = new TextItem();
							name.setViewId(R.id.name);
							name.setText(threadsBean.getCreated_username());
							viewItemList.add(name);

							TextItem title = new TextItem();
							title.setViewId(R.id.title);
							title.setText(threadsBean.getSubject());
							viewItemList.add(title);

							TextItem content = new TextItem();
							content.setViewId(R.id.content);
							if (!StringUtils.isEmpty(threadsBean.getContent())){
								content.setText(threadsBean.getContent());
								content.setVisibility(View.VISIBLE);
							}else{
								content.setVisibility(View.GONE);
							}
							viewItemList.add(content);

							TextItem groupName = new TextItem();
							groupName.setViewId(R.id.tv_group);
							// The group-name field is hidden on every row, because all these
							// topics belong to one group.
							groupName.setVisibility(View.GONE);
							viewItemList.add(groupName);

							TextItem date = new TextItem();
							date.setViewId(R.id.tv_date);
							// The created time is parsed with the pattern "yyyy-MM-dd HH:mm" and
							// split into a month-day view and an hour-minute view.
							date.setText(DateUtil2.convertDateFormat(threadsBean.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
							viewItemList.add(date);

							TextItem time = new TextItem();
							time.setViewId(R.id.tv_time);
							time.setText(DateUtil2.convertDateFormat(threadsBean.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
							viewItemList.add(time);

							TextItem likeCount = new TextItem();
							likeCount.setViewId(R.id.tv_like);
							likeCount.setText(threadsBean.getLike_count() + "");
							viewItemList.add(likeCount);

							TextItem reply = new TextItem();
							reply.setViewId(R.id.tv_reply);
							reply.setText(threadsBean.getReplies() + "");
							viewItemList.add(reply);

							topicModel.setItems(viewItemList);
							detail.items.add(topicModel);
						}
						// The adapter already exists, because onCreate created it, so this only
						// notifies it.
						detail.bindAdapter();
					}
					
					@Override
					public void onEmpty() {
						// Page 1 is never rolled back. For example, a pull-up that raised
						// pageIndex from 2 to 3 and got nothing back sets it to 2 again, so the
						// next pull-up asks for page 3 again.
						if (detail.pageIndex != 1) {
							detail.pageIndex--;
						}
					};

					// Returns CommunityAccess's decision on this response, using the same value 3
					// as the detail request. Its callback opens a new cancelable dialog and
					// requests the same community and page again through a fresh callback.
					public boolean shouldShowError() {
						return CommunityAccess.checkAccessWithDialog(detail,
								null,
								new CommunityAccess.GroupDenyMessages(),
								result,
								3,
								new CommunityAccess.DenyCallback() {
									@Override
									public void call() {
										// 并且重试一遍
										ProgressDialog2 dialog = new ProgressDialog2(detail, detail.getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(detail));
										dialog.show();
										// The retry uses detail.pageIndex as it is when the
										// callback runs, not the page that first failed.
										CommunityManager.getInstance().fetchGroupThreads(detail.communityId, detail.pageIndex,
												new ThreadsLoadCallback(detail, dialog));
									}
								});
					}

				});
			}
		});

	}
	
		
}
