/*
 * Shows a community summary screen: counts from a homepage request, up to five joined communities
 * in fixed avatar slots, and follows and fans lists built from mixed bean types. onCreate binds
 * views, registers listeners and calls loadData. loadData sends requests from a worker thread and
 * applies each result on the UI thread, keeping a progress dialog up until a latch has counted all
 * four result groups. refreshFollows and refreshFans turn the raw lists into RowModel rows through
 * createItem, and the click listeners read back into the raw lists by row position. Changes
 * recorded while the screen is away make onResume reset it and reload.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.ListUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RelativeLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.IdToggleSet;
import com.belvimex.xy.common.engine.community.b.FansDocListener;
import com.belvimex.xy.common.engine.community.b.FansListener;
import com.belvimex.xy.common.engine.community.b.FollowsDocListener;
import com.belvimex.xy.common.engine.community.b.FollowsListener;
import com.belvimex.xy.common.engine.community.b.HomepageListener;
import com.belvimex.xy.common.engine.community.b.MyGroupsListener;
import com.belvimex.xy.common.engine.community.b.StateListener;
import com.belvimex.xy.common.engine.community.bean.Homepage;
import com.belvimex.xy.common.engine.community.bean.Mygroups;
import com.belvimex.xy.common.engine.community.bean.Myfans;
import com.belvimex.xy.common.engine.community.bean.Myfansdoc;
import com.belvimex.xy.common.engine.community.bean.Myfollows;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.IdSelection;
import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Handles its own clicks: the title rows, the five community slots and the two add buttons are all
 * routed to onClick by view id.
 */
public class CellCommunityMangement extends CellXiaojingBase implements
		View.OnClickListener {

	LinearLayout rootLayout;
	TextView communityCount;
	TextView followsCount;
	TextView fansCount;
	ListView followsList;
	ListView fansList;
	View communityTitle;
	View followsTitle;
	View fansTitle;

	View noCommunityData;
	TextView addCommunityButton;
	View hasCommunityData;
	View noFollowData;
	View noFansData;
	TextView addDoctorButton;

	/**
	 * Parallel slot lists filled in onCreate: index i holds the avatar, name and container of slot
	 * i+1, matching the index onClick passes to openCommunity and the order loadData fills from
	 * groups.
	 */
	List<CircleImageView> communityAvatars = new ArrayList<CircleImageView>();
	List<TextView> communityNames = new ArrayList<TextView>();
	List<View> communityLayouts = new ArrayList<View>();

	CircleImageView communityAvatar1;
	CircleImageView communityAvatar2;
	CircleImageView communityAvatar3;
	CircleImageView communityAvatar4;
	CircleImageView communityAvatar5;
	TextView communityName1;
	TextView communityName2;
	TextView communityName3;
	TextView communityName4;
	TextView communityName5;
	View communityLayout1;
	View communityLayout2;
	View communityLayout3;
	View communityLayout4;
	View communityLayout5;

	/**
	 * Holds the communities shown in the slots; loadData replaces this reference with the
	 * request's list, and openCommunity reads it by slot index.
	 */
	List<Mygroups> groups = new CopyOnWriteArrayList<Mygroups>();
	/**
	 * Raw entries in display order, mixing Myfollowsdoc/Myfollows and Myfansdoc/Myfans beans; the
	 * click listeners look entries up here by list position, so these must stay in step with
	 * followItems and fanItems.
	 */
	List<Object> follows = new ArrayList<Object>();
	List<Object> fans = new ArrayList<Object>();

	/**
	 * Row models rebuilt in place by the refresh methods; each adapter keeps the list it was
	 * created with, so these lists are cleared and refilled, never reassigned.
	 */
	List<RowModel> followItems = new ArrayList<RowModel>();
	List<RowModel> fanItems = new ArrayList<RowModel>();

	SimpleModeAdapter followsAdapter;
	SimpleModeAdapter fansAdapter;

	/**
	 * Change records checked in onResume: any selected, pending, active or inactive id there
	 * triggers a full reload, after which both are cleared.
	 */
	IdSelection followsEngine = new IdSelection();
	IdToggleSet communityEngine = new IdToggleSet();

	/**
	 * Registered with DoctorTaskManager in onCreate and removed in onDestroy; it toggles the
	 * reported id in followsEngine.
	 */
	IdCallback doctorListener = new IdCallback() {

		@Override
		public void onResult(final int patientId) {
			// only record changes made while another screen is in front
			if (isCurrentActivity(CellCommunityMangement.class)) return;
			followsEngine.toggleId(patientId);
		}
	};

	/**
	 * Registered with CommunityManager; start and stop events for an id are recorded in
	 * communityEngine, which makes onResume see a non-empty set and reload.
	 */
	StateListener stateListener = new StateListener() {

		@Override
		public void onStart(final int id) {
			communityEngine.toggleActive(id);
		}

		@Override
		public void onStop(final int id) {
			communityEngine.toggleInactive(id);
		}
	};

	/**
	 * Each title row or add button forwards a fixed code to BroadcastDispatcher with an empty
	 * Intent; the five community slots instead open the group at their zero-based index.
	 */
	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		int i = v.getId();
		if (i == R.id.rl_my_community_title) {
			BroadcastDispatcher.getInstance().dispatch(this,
					10, intent);

		} else if (i == R.id.rl_my_follows_title) {
			final Intent intent1 = new Intent();
			BroadcastDispatcher.getInstance().dispatch(this,
					11, intent1);

		} else if (i == R.id.rl_my_fans_title) {
			final Intent intent1 = new Intent();
			BroadcastDispatcher.getInstance().dispatch(this,
					12, intent1);

		} else if (i == R.id.ll_my_community_1) {
			openCommunity(0);

		} else if (i == R.id.ll_my_community_2) {
			openCommunity(1);

		} else if (i == R.id.ll_my_community_3) {
			openCommunity(2);

		} else if (i == R.id.ll_my_community_4) {
			openCommunity(3);

		} else if (i == R.id.ll_my_community_5) {
			openCommunity(4);

		} else if (i == R.id.tv_add_community) {
			BroadcastDispatcher.getInstance().dispatch(this,
					13, intent);

		} else if (i == R.id.tv_add_doctor) {
			BroadcastDispatcher.getInstance().dispatch(this,
					14, intent);

		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_mangement);
		TitleBarHelper.setupTitleWithRightText(this, "社区管理", null, null);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		rootLayout.setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
		communityTitle = this.findViewById(R.id.rl_my_community_title);
		communityCount = (TextView) findViewById(R.id.tv_my_community_count);
		communityAvatar1 = (CircleImageView) this
				.findViewById(R.id.cv_my_community_1);
		communityAvatar2 = (CircleImageView) this
				.findViewById(R.id.cv_my_community_2);
		communityAvatar3 = (CircleImageView) this
				.findViewById(R.id.cv_my_community_3);
		communityAvatar4 = (CircleImageView) this
				.findViewById(R.id.cv_my_community_4);
		communityAvatar5 = (CircleImageView) this
				.findViewById(R.id.cv_my_community_5);
		communityLayout1 = this.findViewById(R.id.ll_my_community_1);
		communityLayout1.setOnClickListener(this);
		communityLayout2 = this.findViewById(R.id.ll_my_community_2);
		communityLayout2.setOnClickListener(this);
		communityLayout3 = this.findViewById(R.id.ll_my_community_3);
		communityLayout3.setOnClickListener(this);
		communityLayout4 = this.findViewById(R.id.ll_my_community_4);
		communityLayout4.setOnClickListener(this);
		communityLayout5 = this.findViewById(R.id.ll_my_community_5);
		communityLayout5.setOnClickListener(this);
		communityName1 = (TextView) this.findViewById(R.id.tv_my_community_1);
		communityName2 = (TextView) this.findViewById(R.id.tv_my_community_2);
		communityName3 = (TextView) this.findViewById(R.id.tv_my_community_3);
		communityName4 = (TextView) this.findViewById(R.id.tv_my_community_4);
		communityName5 = (TextView) this.findViewById(R.id.tv_my_community_5);
		communityTitle.setOnClickListener(CellCommunityMangement.this);

		followsTitle = this.findViewById(R.id.rl_my_follows_title);
		followsCount = (TextView) findViewById(R.id.tv_my_follows_count);
		followsList = (ListView) findViewById(R.id.lv_my_follows);
		followsTitle.setOnClickListener(CellCommunityMangement.this);

		fansTitle = this.findViewById(R.id.rl_my_fans_title);
		fansCount = (TextView) findViewById(R.id.tv_my_fans_count);
		fansList = (ListView) findViewById(R.id.lv_my_fans);
		fansTitle.setOnClickListener(CellCommunityMangement.this);

		this.communityAvatars.add(communityAvatar1);
		this.communityAvatars.add(communityAvatar2);
		this.communityAvatars.add(communityAvatar3);
		this.communityAvatars.add(communityAvatar4);
		this.communityAvatars.add(communityAvatar5);
		this.communityNames.add(communityName1);
		this.communityNames.add(communityName2);
		this.communityNames.add(communityName3);
		this.communityNames.add(communityName4);
		this.communityNames.add(communityName5);
		this.communityLayouts.add(communityLayout1);
		this.communityLayouts.add(communityLayout2);
		this.communityLayouts.add(communityLayout3);
		this.communityLayouts.add(communityLayout4);
		this.communityLayouts.add(communityLayout5);

		noCommunityData = this.findViewById(R.id.ll_no_community_data);
		addCommunityButton = (TextView) findViewById(R.id.tv_add_community);
		addCommunityButton.setBackgroundResource(ThemeConfig.getInstance().addButtonBackgroundResId);
		addCommunityButton.setOnClickListener(CellCommunityMangement.this);

		hasCommunityData = this.findViewById(R.id.ll_has_community_data);
		noFollowData = this.findViewById(R.id.ll_no_follow_data);
		noFansData = this.findViewById(R.id.ll_no_fans_data);
		addDoctorButton = (TextView) findViewById(R.id.tv_add_doctor);
		addDoctorButton.setBackgroundResource(ThemeConfig.getInstance().addButtonBackgroundResId);
		addDoctorButton.setOnClickListener(CellCommunityMangement.this);

		// Listeners are registered before the first load so that later changes are captured;
		// onDestroy removes both.
		DoctorTaskManager.getInstance().addListener(doctorListener);
		CommunityManager.getInstance().addListener(stateListener);

		loadData();
	}

	/**
	 * Shows a progress dialog, then starts a worker thread that fires all requests, waits on a
	 * latch until each result group has been applied on the UI thread, and only then dismisses the
	 * dialog. Called from onCreate, from onResume after recorded changes, and after a successful
	 * follow in ListClickListener.
	 */
	final void loadData() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(
				CellCommunityMangement.this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// one count each for homepage, groups, fans and follows
				final CountDownLatch latch = new CountDownLatch(4);
				// Every countDown below runs inside runOnUiThread while the await happens on this
				// worker thread, so the wait never holds up the UI thread that has to run those
				// callbacks.
				CommunityManager.getInstance().fetchHomepage(new HomepageListener() {
					
					@Override
					public void onResult(final RequestContentResult<Homepage> result) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// On failure the counts keep their previous text and only a toast
								// is shown; the latch is counted down on both outcomes.
								if (result.getResultCode().isSuccess()) {
									Homepage homepage = result.getContent();
									communityCount.setText("" + homepage.getGroupCount());
									followsCount.setText("" + homepage.getFollows());
									fansCount.setText("" + homepage.getFans());
									homepage.getPatientCount();
								} else {
									showToast(ErrorMessageHelper
											.getErrorMessage(result));
								}
								latch.countDown();
							}
						});
						
					}
				});
				
				// The result fills slots in list order: with 3 groups, slots 1 to 3 get the
				// default background, the icon image when the group has one, and the name, and are
				// made visible, while slots 4 and 5 are not touched here.
				CommunityManager.getInstance().fetchTopicList(1, 5,
						new MyGroupsListener() {
							@Override
							public void onResult(
									final RequestContentResult<List<Mygroups>> result) {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											groups = result.getContent();
											if (CheckUtil.isNotEmptyList(groups)) {
												if (CheckUtil.isNotEmptyList(groups)) {
													hasCommunityData.setVisibility(View.VISIBLE);
													noCommunityData.setVisibility(View.GONE);

													for (int i=0; i<groups.size(); i++) {
														Mygroups group = groups.get(i);
														CircleImageView avatarLayout = communityAvatars.get(i);
														// The default drawable is set first so the slot
														// still shows it when the group has no icon.
														avatarLayout.setBackgroundResource(R.drawable.group_default);
														if (group.getIcon() != null) {
															ImageLoader.getInstance().displayImage(
																	group.getIcon().getImage_url_10(), avatarLayout);
														}
														communityLayouts.get(i).setVisibility(View.VISIBLE);
														communityNames.get(i).setText(group.getName());
													}
												}
											} else {
												// An empty or missing list swaps in the no-community
												// panel with its add button.
												hasCommunityData.setVisibility(View.GONE);
												noCommunityData.setVisibility(View.VISIBLE);
											}
										} else {
											showToast(ErrorMessageHelper
													.getErrorMessage(result));
										}
										latch.countDown();
									}
								});
							}
				});

				// This fully qualified ThemeConfig is a different class from the imported one used
				// for resources. When titleStyle or buttonStyle is 0, fans come from one
				// searchUsers call; otherwise searchForums runs first and searchUsers is chained
				// after it, appending. Example: titleStyle 2 with buttonStyle 1 takes the chained
				// path.
				if (com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().titleStyle == 0 
						|| com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().buttonStyle == 0) {
					CommunityManager.getInstance().searchUsers(null,
							1, com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().buttonStyle,
							new FansListener() {
								@Override
								public void onResult(
										final RequestContentResult<List<Myfans>> result) {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												// Cleared before adding so a repeated load replaces
												// rows rather than duplicating them.
												fans.clear();
												fans.addAll(result.getContent());
												refreshFans();
												if (CheckUtil
														.isNotEmptyList(fans)) {
													noFansData.setVisibility(View.GONE);
												} else {
													noFansData.setVisibility(View.VISIBLE);
												}
											} else {
												showToast(ErrorMessageHelper
														.getErrorMessage(result));
											}
											latch.countDown();
										}
									});
								}
					});
				} else {

					CommunityManager.getInstance().searchForums(null,
							1, com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().titleStyle,
							new FansDocListener() {
								@Override
								public void onResult(
										final RequestContentResult<List<Myfansdoc>> result) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												// Cleared at the start of the chain, whatever arrived;
												// the second request appends to it.
												fans.clear();
												// Rows from this first request are shown right away,
												// but the no-fans panel is only decided after the
												// second request, once both result sets are
												// combined.
												if (CheckUtil
														.isNotEmptyList(result
																.getContent())) {
													fans.addAll(result
															.getContent());
													refreshFans();
												}
												CommunityManager.getInstance().searchUsers(
														null,
														1, com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().buttonStyle,
														new FansListener() {
															@Override
															public void onResult(
																	final RequestContentResult<List<Myfans>> result) {
																runOnUiThread(new Runnable() {
																	
																	@Override
																	public void run() {
																		if (result.getResultCode().isSuccess()) {
																			// Appends after the forum results, so Myfansdoc rows
																			// come before Myfans rows in fans.
																			fans.addAll(result.getContent());
																			refreshFans();
																			if (CheckUtil.isNotEmptyList(fans)) {
																				noFansData.setVisibility(View.GONE);
																			} else {
																				noFansData.setVisibility(View.VISIBLE);
																			}
																		} else {
																			showToast(ErrorMessageHelper.getErrorMessage(result));
																		}
																		// This countDown stands for the whole chain: the
																		// first request does not count down on success, so
																		// the fans path still gives the latch exactly one
																		// count.
																		latch.countDown();
																	}
																});
															}
														});

											} else {
												// On failure the chain stops here, so this path
												// counts down itself to keep the four-count total.
												latch.countDown();
												showToast(ErrorMessageHelper.getErrorMessage(result));
											}
										}
									});
								}
					});

				}

				// Follows use the same pattern keyed on defaultStyle and textStyle: both branches
				// start with the same searchPosts call, and only the second chains searchTags,
				// appending Myfollows after the Myfollowsdoc rows.
				if (com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().defaultStyle == 0
						|| com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().textStyle == 0) {

					CommunityManager.getInstance().searchPosts(null,
							1, com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().defaultStyle,
							new FollowsDocListener() {
								@Override
								public void onResult(
										final RequestContentResult<List<Myfollowsdoc>> result) {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												follows.clear();
												follows.addAll(result.getContent());
												refreshFollows();
												if (CheckUtil
														.isNotEmptyList(follows)) {
													noFollowData
															.setVisibility(View.GONE);
												} else {
													noFollowData
															.setVisibility(View.VISIBLE);
												}

											} else {
												showToast(ErrorMessageHelper
														.getErrorMessage(result));
											}
											latch.countDown();
										}
									});
								}
							});

				} else {

					CommunityManager.getInstance().searchPosts(null,
							1, com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().defaultStyle,
							new FollowsDocListener() {
								@Override
								public void onResult(
										final RequestContentResult<List<Myfollowsdoc>> result) {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												follows.clear();
												follows.addAll(result.getContent());
												// Rows from searchPosts appear before searchTags
												// answers; the no-follow panel is set only once both
												// are in.
												refreshFollows();
												CommunityManager.getInstance().searchTags(
														null,
														1, com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().textStyle,
														new FollowsListener() {
															@Override
															public void onResult(
																	final RequestContentResult<List<Myfollows>> result) {
																runOnUiThread(new Runnable() {
																	
																	@Override
																	public void run() {
																		if (result.getResultCode().isSuccess()) {
																			follows.addAll(result.getContent());
																			refreshFollows();
																			if (CheckUtil.isNotEmptyList(follows)) {
																				noFollowData.setVisibility(View.GONE);
																			} else {
																				noFollowData.setVisibility(View.VISIBLE);
																			}
																		} else {
																			showToast(ErrorMessageHelper
																					.getErrorMessage(result));
																		}
																		latch.countDown();
																	}
																});
															}
														});
											} else {
												// Counts down once for the whole follows chain,
												// whether it ends at the second request or at this
												// first failure.
												latch.countDown();
												showToast(ErrorMessageHelper
														.getErrorMessage(result));
											}
										}
									});
								}
							});

				}
				
				// If the thread is interrupted the wait ends early and the dialog is dismissed
				// even though some results may still be pending.
				try {
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						progressDialog.dismiss();
					}
				});
			}
		}).start();
	}

	/**
	 * Opens the detail screen for the group in slot groupIndex, passing its fid as community_id;
	 * when getOrNull gives null for that slot, nothing opens.
	 */
	private void openCommunity(final int groupIndex) {
		final Mygroups group = ListUtil.getOrNull(groupIndex, groups);
		if (group != null) {
			final Intent intent = new Intent(this, CellCommunitiyDetail.class);
			intent.putExtra("community_id", group.getFid());
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Builds one list row on the item_community_message_fans layout. fansOrFollows 0 adds the
	 * follow button group (container, icon and label), with visibility from showButton and look
	 * from isfollower; any other value, such as the 1 passed by refreshFollows, leaves those views
	 * out of the model.
	 */
	private RowModel createItem(final HeadIcon icon, final String displayName,
			final String hospitalName, final String departmentName,
			final int fansOrFollows, final boolean showButton,
			final boolean isfollower) {
		final RowModel item = new RowModel();
		item.setLayoutId(R.layout.item_community_message_fans);

		final List<ViewItem> items = new ArrayList<ViewItem>();

		// Without an icon no image item is added, so the row model sets nothing on iv_header.
		if (icon != null) {
			final ImageItem headerItem = new ImageItem();
			headerItem.setViewId(R.id.iv_header);
			final ImageItem.ImageSource source = headerItem.new ImageSource();
			source.setUrl(icon.getImage_url_10());
			headerItem.setSource(source);
			items.add(headerItem);
		}

		final TextItem nameItem = new TextItem();
		nameItem.setViewId(R.id.tv_name);
		nameItem.setText(displayName);
		items.add(nameItem);

		final TextItem hospitalItem = new TextItem();
		hospitalItem.setViewId(R.id.tv_area);
		hospitalItem.setText(hospitalName);
		// Text is always set and a blank hospital hides the view; both refresh methods pass an
		// empty string for missing values rather than null.
		if (CheckUtil.isNotBlank(hospitalName)) {
			hospitalItem.setVisibility(View.VISIBLE);
		} else {
			hospitalItem.setVisibility(View.GONE);
		}
		items.add(hospitalItem);

		final TextItem departmentItem = new TextItem();
		departmentItem.setViewId(R.id.tv_relativeship);
		// Unlike the hospital item, text is set only when present; a blank value leaves the text
		// unset and hides the view.
		if (CheckUtil.isNotBlank(departmentName)) {
			departmentItem.setText(departmentName);
		} else {
			departmentItem.setVisibility(View.GONE);
		}
		items.add(departmentItem);

		if (fansOrFollows == 0) {
			final RelativeLayoutItem addButton = new RelativeLayoutItem();
			addButton.setViewId(R.id.rl_attention);
			if (showButton) {
				addButton.setVisibility(View.VISIBLE);
			} else {
				addButton.setVisibility(View.GONE);
			}
			// ListClickListener compares the clicked view's id with rl_attention to tell a follow
			// tap from a tap on the rest of the row.
			addButton.setClickable(true);
			items.add(addButton);

			final ImageItem addIcon = new ImageItem();
			addIcon.setViewId(R.id.iv_attention);

			final TextItem addText = new TextItem();
			addText.setViewId(R.id.tv_attention);

			// An already-followed fan gets the fixed each_followed icon and black label; otherwise
			// the theme's follow icon and text colour are used.
			if (isfollower) {
				addIcon.setBackgroundResId(R.drawable.each_followed);
				addText.setTextColor(getResources().getColor(
						R.color.black_text_color));
				addText.setText("互相关注");
			} else {
				addIcon.setBackgroundResId(ThemeConfig.getInstance().followIconResId);
				addText.setTextColor(getResources().getColor(ThemeConfig.getInstance().followTextColorResId));
				addText.setText("加关注");
			}
			items.add(addIcon);
			items.add(addText);
		}

		item.setItems(items);

		return item;
	}

	/**
	 * Removes the listeners added in onCreate so the manager singletons stop calling into this
	 * finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorTaskManager.getInstance().removeListener(doctorListener);
		CommunityManager.getInstance().removeListener(stateListener);
	}

	/**
	 * Rebuilds followItems from follows, one row per entry in the same order so positions match.
	 * Myfollowsdoc entries supply name, hospital and department; Myfollows entries supply nickname
	 * and location text with a fixed department label. Missing values become empty strings, and
	 * these rows get no follow button.
	 */
	private void refreshFollows() {
		followItems.clear();
		for (final Object follow : follows) {
			String name = null;
			String hospitalName = null;
			String departmentName = null;
			HeadIcon icon = null;
			if (follow instanceof Myfollowsdoc) {
				final Myfollowsdoc myfollowsdoc = (Myfollowsdoc) follow;
				icon = myfollowsdoc.getHeadicon();
				name = myfollowsdoc.getName();
				hospitalName = myfollowsdoc.getHospital_name();
				departmentName = myfollowsdoc.getDepartment_name();
			}
			if (follow instanceof Myfollows) {
				final Myfollows myfollows = (Myfollows) follow;
				icon = myfollows.getHeadicon();
				name = myfollows.getNickname();
				hospitalName = myfollows.getLocation_text();
				departmentName = "朋友";
			}
			if (!CheckUtil.isNotBlank(name)) {
				name = "";
			}
			if (!CheckUtil.isNotBlank(hospitalName)) {
				hospitalName = "";
			}
			if (!CheckUtil.isNotBlank(departmentName)) {
				departmentName = "";
			}
			final RowModel item = createItem(icon, name, hospitalName,
					departmentName, 1, false, false);
			followItems.add(item);
		}

		// The adapter is created on the first call and bound to the list; later calls only notify
		// it, relying on followItems being the same list object.
		if (followsAdapter == null) {
			final ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new FollowsClickListener());
			followsAdapter = new SimpleModeAdapter(this, followItems, listeners);
			followsList.setAdapter(followsAdapter);
		} else {
			followsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Mirrors refreshFollows for fans, except rows carry the follow button: Myfansdoc rows always
	 * show it, Myfans rows show it and the fixed department label only in compactMode, and
	 * isfollowed chooses the button's style.
	 */
	final void refreshFans() {
		fanItems.clear();
		for (final Object fan : fans) {
			String name = null;
			String hospitalName = null;
			String departmentName = null;
			HeadIcon icon = null;
			boolean isFollow = false;
			boolean visibility = true;
			if (fan instanceof Myfansdoc) {
				final Myfansdoc myfansdoc = (Myfansdoc) fan;
				icon = myfansdoc.getHeadicon();
				name = myfansdoc.getName();
				hospitalName = myfansdoc.getHospital_name();
				departmentName = myfansdoc.getDepartment_name();
				isFollow = myfansdoc.isfollowed();
			}
			if (fan instanceof Myfans) {
				final Myfans myfans = (Myfans) fan;
				icon = myfans.getHeadicon();
				name = myfans.getNickname();
				hospitalName = myfans.getLocation_text();
				isFollow = myfans.isfollowed();
				if(com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().compactMode){
					visibility = true;
					departmentName = "朋友";
				}else{
					visibility = false;
					departmentName = "";
				}
			}
			if (!CheckUtil.isNotBlank(name)) {
				name = "";
			}
			if (!CheckUtil.isNotBlank(hospitalName)) {
				hospitalName = "";
			}
			if (!CheckUtil.isNotBlank(departmentName)) {
				departmentName = "";
			}
			final RowModel item = createItem(icon, name, hospitalName,
					departmentName, 0, visibility, isFollow);
			fanItems.add(item);

		}

		// As with follows, the adapter is built once around fanItems and only notified afterwards.
		if (fansAdapter == null) {
			final ItemListeners listeners = new ItemListeners();
			listeners.setClickListener(new ListClickListener());
			fansAdapter = new SimpleModeAdapter(this, fanItems, listeners);
			fansList.setAdapter(fansAdapter);
		} else {
			fansAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on every return to this screen. If either engine recorded a change while away, it
	 * blanks counts and slots, empties both lists through the refresh methods and reloads; slots
	 * go INVISIBLE rather than GONE so the slot row keeps its space. Both engines are cleared
	 * afterwards on both paths, so each batch of changes causes one reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (followsEngine.getSelectedIds().size() > 0 
				|| followsEngine.getPendingIds().size() > 0
				|| communityEngine.getActiveIds().size() > 0
				|| communityEngine.getInactiveIds().size() > 0) {
			communityCount.setText("");
			followsCount.setText("");
			fansCount.setText("");
			groups.clear();
			for (final CircleImageView avatarLayout : communityAvatars) {
				avatarLayout.setImageBitmap(null);
				avatarLayout.setBackgroundResource(R.color.trans);
			}
			for (final TextView nameTextView : communityNames) {
				nameTextView.setText("");
			}
			for (final View communityLayout : communityLayouts) {
				communityLayout.setVisibility(View.INVISIBLE);
			}
			// Refreshing with empty lists clears the visible rows at once instead of leaving old
			// rows during the reload.
			fans.clear();
			refreshFans();
			follows.clear();
			refreshFollows();
			
			loadData();
		}
		followsEngine.clear();
		communityEngine.clear();
	}

	/**
	 * Handles taps on follow rows; the position indexes follows directly, which relies on
	 * followItems mirroring it. Myfollows entries dispatch code 2 with patientId and position,
	 * Myfollowsdoc entries dispatch code 1 with doctorId.
	 */
	final class FollowsClickListener implements ItemListeners.ClickListener {

		@Override
		public void onClick(final View v, final View container,
				final ViewGroup parent, final int position) {
			final Intent intent = new Intent();
			final Object object = CellCommunityMangement.this.follows
					.get(position);
			if (object instanceof Myfollows) {
				intent.putExtra("patientId", ((Myfollows) object).getUid());
				intent.putExtra("position", position);
				BroadcastDispatcher.getInstance().dispatch(
						CellCommunityMangement.this, 2, intent);
			} else if (object instanceof Myfollowsdoc) {
				intent.putExtra("doctorId", ((Myfollowsdoc) object).getUid());
				BroadcastDispatcher.getInstance().dispatch(
						CellCommunityMangement.this, 1, intent);
			}
		}

	}

	/**
	 * Handles taps on fan rows. A tap on the follow button of a fan not yet followed submits a
	 * follow task; any other tap, including on the button of an already-followed fan, dispatches
	 * the same profile codes as FollowsClickListener.
	 */
	final class ListClickListener implements ItemListeners.ClickListener {

		@Override
		public void onClick(final View v, final View container,
				final ViewGroup parent, final int position) {
			final Object object = CellCommunityMangement.this.fans
					.get(position);
			// Each branch assigns all four finals so the anonymous callback below can capture
			// them; an entry of another type ends with no bean and id 0.
			final int aimId;
			final Myfans myfans;
			final Myfansdoc myfansdoc;
			final boolean isFollow;
			if (object instanceof Myfansdoc) {
				myfansdoc = (Myfansdoc) object;
				aimId = myfansdoc.getUid();
				isFollow = myfansdoc.isfollowed();
				myfans = null;
			} else if (object instanceof Myfans) {
				myfans = (Myfans) object;
				aimId = myfans.getUid();
				isFollow = myfans.isfollowed();
				myfansdoc = null;
			} else {
				isFollow = false;
				myfans = null;
				myfansdoc = null;
				aimId = 0;
			}
			if (v.getId() == R.id.rl_attention && !isFollow) {
				final ProgressDialog2 progressDialog2 = new ProgressDialog2(
						CellCommunityMangement.this,
						getResources().getString(R.string.progress_wait),
						false, null);
				progressDialog2.show();

				// On success the bean is marked followed, rows are rebuilt at once so the button
				// switches style, and loadData then refetches counts and lists. The dialog is
				// dismissed on both outcomes.
				DoctorTaskManager.getInstance().submitTask(aimId, new RequestResultListener() {
					@Override
					public void onResult(
							final RequestResult result) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									if (myfans != null) myfans.setIsfollowed(true);
									if (myfansdoc != null) myfansdoc.setIsfollowed(true);
									refreshFans();
									loadData();
									showToast("已关注");
								} else {
									showToast(ErrorMessageHelper
											.getErrorMessage(result));
								}
								progressDialog2.dismiss();
							}
						});
					}
				});
			} else {
				// Only one of the two beans is set per entry, so at most one dispatch happens
				// here.
				final Intent intent = new Intent();
				if (myfansdoc != null) {
					intent.putExtra("doctorId",
							myfansdoc.getUid());
					BroadcastDispatcher.getInstance().dispatch(
							CellCommunityMangement.this,
							1, intent);
				}
				if (myfans != null) {
					intent.putExtra("patientId",
							myfans.getUid());
					intent.putExtra("position", position);
					BroadcastDispatcher.getInstance().dispatch(
							CellCommunityMangement.this,
							2, intent);
				}
			}
		}

	}

}
