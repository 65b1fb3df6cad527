/*
 * Activity screen that lists users by the "type_search" intent extra and lets the user search them
 * by keyword, page through results and follow a listed doctor. Each load goes through loadData,
 * whose callbacks switch to the UI thread and pass the result and the shared users list to
 * ListLoadHandler. On success they call buildItems, which turns every user into a row model.
 * setupAdapter binds those rows once and afterwards only notifies, so users and items must stay
 * index-aligned for the click handler. Pull-down resets to page 1, pull-up advances pageIndex, and
 * an empty page steps it back. A follow listener registered with DoctorTaskManager in onCreate and
 * removed in onDestroy updates follow state in the list.
 */
package com.belvimex.xy.doctor.ui.cell.community;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RelativeLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.FriendSearchListener;
import com.belvimex.xy.common.engine.community.b.FollowsDocListener;
import com.belvimex.xy.common.engine.community.bean.Friendsearch;
import com.belvimex.xy.common.engine.community.bean.Friendsearchdoc;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.forum.ForumManager;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommenddoctor;
import com.belvimex.xy.doctor.engine.forum.callback.DoctorListCallback;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类功能描述：搜索界面，可以搜索医生、查看推荐医生，或者搜索自己关注的人
 */
public class CellSearchFollows extends CellXiaojingBase implements View.OnClickListener {

	PullToRefreshListView pullListView;
	ListView listView;
	ImageView backButton;
	EditText searchInput;
	View tipLayout;
	TextView tipText;
	View contentLayout;
	/**
	 * 0 searches with searchFriends, or shows recommended doctors when no keyword is set; 1
	 * searches with searchPosts and loads nothing without a keyword. Read once from the
	 * "type_search" extra.
	 */
	private int searchType;
	SimpleModeAdapter adapter;
	/**
	 * Current results, one entry per row. CopyOnWriteArrayList lets callbacks clear and iterate it
	 * without ConcurrentModificationException. The click handler indexes it by list position, so
	 * its order must match items.
	 */
	List<? extends PwUserBase> users = new CopyOnWriteArrayList<>();
	/**
	 * Row models rebuilt from users by buildItems. The adapter holds this same list instance, so
	 * refilling it and notifying is how the visible list changes.
	 */
	List<RowModel> items = new CopyOnWriteArrayList<>();
	/**
	 * 1-based page number sent with each request; pull-up raises it and decrementPageIndex lowers
	 * it, never below 1.
	 */
	int pageIndex = 1;
	private final int pageSize = 20;
	/**
	 * Last non-blank keyword submitted from the search box; null until the first search, which
	 * makes type 0 load recommendations.
	 */
	String searchKeyword;

	/**
	 * On the first call this creates the adapter and its click listener and binds them to
	 * listView. Every later call only notifies, since the adapter already wraps the items list
	 * that buildItems or resetSearch just changed.
	 */
	void setupAdapter() {
		if (adapter == null) {
			ItemListeners l = new ItemListeners();
			l.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public void onClick(View v, View findViewById, ViewGroup parent,
						int position) {
					Intent intent = new Intent();
					// position is used directly as an index into users, relying on buildItems
					// adding exactly one row per user in the same order.
					PwUserBase values = users.get(position);

					// Defaults to true, so rows whose user is neither of the two types checked
					// below, such as Myfollowsdoc, always open the detail page. uid stays 0 if no
					// type matches.
					boolean isFollowed = true;
					int uid = 0;
					final Friendsearchdoc searchDoc;
					if (values instanceof Friendsearchdoc) {
						searchDoc = (Friendsearchdoc) values;
						uid = searchDoc.getUid();
						isFollowed = searchDoc.isfollowed();
					} else {
						searchDoc = null;
					}

					final Getrecommenddoctor recommendDoc;
					if (values instanceof Getrecommenddoctor) {
						recommendDoc = (Getrecommenddoctor) values;
						uid = recommendDoc.getUid();
						isFollowed = recommendDoc.isfollowed();
					} else {
						recommendDoc = null;
					}

					if (values instanceof Myfollowsdoc) {
						Myfollowsdoc doc = (Myfollowsdoc) values;
						uid = doc.getUid();
					}
					// Only a tap on the follow area of a user not yet followed sends a follow
					// request; any other tap, including on the follow area of a followed user,
					// opens the detail page.
					if (v.getId() == R.id.rl_attention && !isFollowed) {
						final ProgressDialog2 progressDialog = new ProgressDialog2(
								CellSearchFollows.this, getResources()
										.getString(R.string.progress_wait),
								false, null);
						progressDialog.show();
						// The result is moved to the UI thread before views are touched. On
						// success the same object held in users is flagged, then the rows are
						// rebuilt so the button shows the followed state. The dialog is dismissed
						// in both branches.
						DoctorTaskManager.getInstance().submitTask(uid,
								new RequestResultListener() {
									@Override
									public void onResult(
											final RequestResult result) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (result
														.getResultCode()
														.isSuccess()) {
													if (searchDoc != null) {
														searchDoc
																.setIsfollowed(true);
													}
													if (recommendDoc != null) {
														recommendDoc
																.setIsfollowed(true);
													}
													buildItems();
													PluginBaseActivity.showToast("已关注");
												} else {
													PluginBaseActivity.showToast(ErrorMessageHelper
															.getErrorMessage(result));
												}
												progressDialog.dismiss();
											}
										});
									}
								});
					} else {
						intent.setClass(CellSearchFollows.this,
								CellDoctorDetail.class);
						intent.putExtra("doctorId", uid); // 传入doctor id。
						startActivity(intent);
					}
				}
			});

			adapter = new SimpleModeAdapter(this, items, l);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	// 收到关注某用户的通知后，更新列表中的关注状态
	IdCallback followListener = new IdCallback() {
		@Override
		public void onResult(final int pwId) {
			// Runs on the UI thread because buildItems rewrites items and notifies the adapter.
			// For each element of one of the three checked types, the user with id pwId is looked
			// up through PwUserBase.getByID and cast to that type. When found, it is flagged
			// followed and the rows are rebuilt, once per such element.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (PwUserBase userBase : users) {
						if (userBase instanceof Friendsearchdoc) {
							Friendsearchdoc friendsearchdoc = (Friendsearchdoc) PwUserBase
									.getByID(pwId, users);
							if (friendsearchdoc != null) {
								friendsearchdoc.setIsfollowed(true);
								buildItems();
							}
						} else if (userBase instanceof Getrecommenddoctor) {
							Getrecommenddoctor recommenddoctor = (Getrecommenddoctor) PwUserBase
									.getByID(pwId, users);
							if (recommenddoctor != null) {
								recommenddoctor.setIsfollowed(true);
								buildItems();
							}
						} else if (userBase instanceof Friendsearch) {
							Friendsearch friendsearchdoc = (Friendsearch) PwUserBase
									.getByID(pwId, users);
							if (friendsearchdoc != null) {
								friendsearchdoc.setIsfollowed(true);
								buildItems();
							}
						}
					}

				}
			});
		}
	};

	/**
	 * Requests page pageIndex of size pageSize for the current searchType and keyword.
	 * progressDialog is the spinner shown by the caller, or null when the load comes from
	 * pull-to-refresh. onEmpty undoes a page step: pageIndex 3 after a pull-up with an empty
	 * result goes back to 2.
	 */
	void loadData(final ProgressDialog2 progressDialog) {
		if (searchType == 0) {
			if (CheckUtil.isNotBlank(searchKeyword)) {
				CommunityManager.getInstance().searchFriends(searchKeyword, pageIndex, pageSize,
						new FriendSearchListener() {
							@Override
							public void onResult(
									final RequestContentResult<List<Friendsearchdoc>> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ListLoadHandler.handleResultDefault(
												CellSearchFollows.this, result, users,
												contentLayout, pullListView, progressDialog,
												new ListLoadHandler.ListCallback() {
													@Override
													public void onSuccess() {
														buildItems();
													}

													@Override
													public void onEmpty() {
														decrementPageIndex();
													}
												});
										showSearchTip();
									}
								});
							}
						});

			} else {
				ForumManager.getInstance().getRecommendedDoctors(pageIndex, pageSize,
						new DoctorListCallback() {

							@Override
							public void onDoctorsLoaded(
									final RequestContentResult<List<Getrecommenddoctor>> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ListLoadHandler.handleResultDefault(
												CellSearchFollows.this, result, users,
												contentLayout, pullListView, progressDialog,
												new ListLoadHandler.ListCallback() {
													@Override
													public void onSuccess() {
														buildItems();
													}

													@Override
													public void onEmpty() {
														decrementPageIndex();
													}
												});
										// Without a keyword, type 0 shows the recommended-doctor
										// list and its matching tip.
										showRecommendTip();
									}
								});
							}
						});

			}

		} else if (searchType == 1) {
			if (CheckUtil.isNotBlank(searchKeyword)) {
				CommunityManager.getInstance().searchPosts(searchKeyword, pageIndex, pageSize,
						new FollowsDocListener() {
							@Override
							public void onResult(
									final RequestContentResult<List<Myfollowsdoc>> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ListLoadHandler.handleResultDefault(
												CellSearchFollows.this, result, users,
												contentLayout, pullListView, progressDialog,
												new ListLoadHandler.ListCallback() {
													@Override
													public void onSuccess() {
														buildItems();
													}

													@Override
													public void onEmpty() {
														decrementPageIndex();
													}
												});
										// For type 1 this is where the tip, hidden in onCreate,
										// first becomes visible.
										showSearchTip();
									}
								});
							}
						});
			} else if (progressDialog != null) {
				// Initial load or retry with no keyword: nothing is fetched, so the caller's
				// dialog is just closed.
				progressDialog.dismiss();
			} else {
				// Pull-to-refresh without a keyword loads nothing, so the refresh is closed here
				// and any page step made by pull-up is undone.
				decrementPageIndex();
				// post queues onRefreshComplete on the UI thread so it runs after the current call
				// returns rather than inside it.
				pullListView.post(new Runnable() {
					@Override
					public void run() {
						pullListView.onRefreshComplete();
					}
				});
			}
		}
	}

	/**
	 * Rebuilds items from scratch, one RowModel on the item_community_message_fans layout per
	 * user, then hands off to setupAdapter. Fields come from whichever of Myfollowsdoc,
	 * Getrecommenddoctor or Friendsearchdoc the user is. A user of none of these types yields a
	 * row with empty texts and an unfollowed button.
	 */
	private void buildItems() {
		items.clear();
		for (PwUserBase user : users) {
			String name = null;
			String area = null;
			String relationship = null;
			boolean isFollowed = false;
			// Only Myfollowsdoc turns this off, so rows from searchPosts have no follow button.
			boolean hasFollowView = true;

			HeadIcon headIcon = null;
			if (user instanceof Myfollowsdoc) {
				Myfollowsdoc doc = (Myfollowsdoc) user;
				headIcon = doc.getHeadicon();
				name = doc.getName();
				area = doc.getHospital_name();
				relationship = doc.getDepartment_name();
				hasFollowView = false;
			}

			if (user instanceof Getrecommenddoctor) {
				Getrecommenddoctor doc = (Getrecommenddoctor) user;
				headIcon = doc.getHeadicon();
				name = doc.getName();
				area = doc.getHospital_name();
				relationship = doc.getDepartment_name();
				isFollowed = doc.isfollowed();
			}

			if (user instanceof Friendsearchdoc) {
				Friendsearchdoc doc = (Friendsearchdoc) user;
				headIcon = doc.getHeadicon();
				name = doc.getName();
				area = doc.getHospital_name();
				relationship = doc.getDepartment_name();
				isFollowed = doc.isfollowed();

				isFollowed = doc.isfollowed();
			}

			// Null or blank fields become empty strings, so all three TextItems below get non-null
			// text.
			if (!CheckUtil.isNotBlank(name)) {
				name = "";
			}
			if (!CheckUtil.isNotBlank(area)) {
				area = "";
			}
			if (!CheckUtil.isNotBlank(relationship)) {
				relationship = "";
			}

			RowModel rowModel = new RowModel();
			rowModel.setLayoutId(R.layout.item_community_message_fans);

			List<ViewItem> viewItems = new ArrayList<>();
			// Without a head icon, no ImageItem is added for iv_header.
			if (headIcon != null) {
				ImageItem imageItem = new ImageItem();
				imageItem.setViewId(R.id.iv_header);
				ImageItem.ImageSource source = imageItem.new ImageSource();
				source.setUrl(headIcon.getImage_url_10());
				imageItem.setSource(source);
				viewItems.add(imageItem);
			}

			{
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_name);
				textItem.setText(name);
				viewItems.add(textItem);
			}

			{
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_area);
				textItem.setText(area);
				// area was normalized above, so blank here means the hospital name was missing;
				// GONE also removes the view's space from the layout.
				if (CheckUtil.isNotBlank(area)) {
					textItem.setVisibility(View.VISIBLE);
				} else {
					textItem.setVisibility(View.GONE);
				}
				viewItems.add(textItem);
			}

			{
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_relativeship);
				textItem.setText(relationship);
				viewItems.add(textItem);
			}

			// rl_attention is the view id the click listener checks to choose the follow path over
			// the detail page.
			if (hasFollowView) {
				RelativeLayoutItem relativeLayoutItem = new RelativeLayoutItem();
				relativeLayoutItem.setViewId(R.id.rl_attention);
				relativeLayoutItem.setVisibility(View.VISIBLE);
				relativeLayoutItem.setClickable(true);
				viewItems.add(relativeLayoutItem);

				ImageItem imageItem = new ImageItem();
				imageItem.setViewId(R.id.iv_attention);
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_attention);
				// Icon, color and label switch together between followed and follow states; the
				// click listener sends a request only for rows in the follow state.
				if (isFollowed) {
					imageItem.setBackgroundResId(R.drawable.followed);
					textItem.setTextColor(getResources().getColor(R.color.black_text_color));
					textItem.setText("已关注");
				} else {
					imageItem.setBackgroundResId(R.drawable.follow);
					textItem.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
					textItem.setText("加关注");
				}
				viewItems.add(imageItem);
				viewItems.add(textItem);
			}
			rowModel.setItems(viewItems);
			items.add(rowModel);
		}
		setupAdapter();
	}

	/**
	 * Both tip methods share tipLayout and tipText, so showing one replaces the other's label.
	 */
	final void showSearchTip() {
		tipLayout.setVisibility(View.VISIBLE);
		tipText.setText("搜索结果");
	}

	final void showRecommendTip() {
		tipLayout.setVisibility(View.VISIBLE);
		tipText.setText("推荐用户");
	}

	/**
	 * Keeps pageIndex at least 1: from 3 it goes to 2, and from 1 it stays 1.
	 */
	private void decrementPageIndex() {
		if (pageIndex != 1) {
			pageIndex--;
		}
	}

	/**
	 * Starts a new result set before a fresh search or pull-down. It sets page 1 and empties both
	 * lists, then notifies the adapter (or creates it on first use), so old rows disappear before
	 * the request returns.
	 */
	private void resetSearch() {
		pageIndex = 1;
		items.clear();
		users.clear();
		setupAdapter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_search_follows);
		// A missing extra gives 0, the friend search with recommendations.
		searchType = getIntent().getIntExtra("type_search", 0);
		pullListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.et_search);

		tipLayout = findViewById(R.id.ll_tip);
		tipText = (TextView) findViewById(R.id.tv_tip);
		if (searchType == 0) {
			showRecommendTip();
		} else if (searchType == 1) {
			showSearchTip();
			tipLayout.setVisibility(View.GONE);
			// For type 1, the search box gets focus and the soft keyboard 300 ms after creation.
			// TimerTask runs on the Timer's own thread, so the work is posted to the UI thread
			// with runOnUiThread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							searchInput.setFocusable(true);
							searchInput.setFocusableInTouchMode(true);
							searchInput.requestFocus();

							InputMethodManager inputManager = (InputMethodManager) searchInput
									.getContext().getSystemService(
											Service.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(searchInput, 0);
						}
					});
				}
			}, 300);
		}

		contentLayout = findViewById(R.id.all);

		pullListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);

		// 得到ListView
		listView = pullListView.getRefreshableView();
		// Mode BOTH enables pull-down (reset to page 1) and pull-up (next page), both handled by
		// refreshListener.
		pullListView.setOnRefreshListener(refreshListener);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshHelper.setupLabels(this, pullListView);

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action starts a search. A blank entry returns false and
				// keeps the previous keyword and results; any other action is consumed by
				// returning true.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					if (CheckUtil.isNotBlank(v.getText().toString())) {
						// The keyword is stored before resetSearch so later page loads and
						// pull-downs reuse it.
						searchKeyword = v.getText().toString();
						resetSearch();
						final ProgressDialog2 progressDialog = new ProgressDialog2(
								CellSearchFollows.this, getResources().getString(
										R.string.progress_wait), true,
								new LoadingDialog.CancelFinishListener(CellSearchFollows.this));
						progressDialog.show();
						loadData(progressDialog);
						return true;
					} else {
						return false;
					}
				}
				return true;
			}
		});

		NoDataViews.showNoDataWithTitle(this, null, null, null);
		// Retry loads the current pageIndex again with a progress dialog, without resetting the
		// lists.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog2 progressDialog = new ProgressDialog2(
						CellSearchFollows.this, getResources().getString(
								R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
								CellSearchFollows.this));
				progressDialog.show();
				loadData(progressDialog);
			}
		});

		// Registered here and removed in onDestroy, so follow updates reach this screen only while
		// it exists.
		DoctorTaskManager.getInstance().addListener(followListener);

		final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources()
				.getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
		progressDialog.show();
		// Initial load with no keyword: type 0 fetches page 1 of recommended doctors, and type 1
		// just closes the dialog.
		loadData(progressDialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorTaskManager.getInstance().removeListener(followListener);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The pull header shows the time of this refresh as its last-updated label.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-down always restarts from page 1 with the current keyword; null means no dialog
			// is shown for pull loads.
			resetSearch();
			loadData(null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// pageIndex is raised before the request; if the page comes back empty, onEmpty steps
			// it back, so 2 goes to 3 and returns to 2.
			pageIndex++;
			loadData(null);
		}
	};

}
