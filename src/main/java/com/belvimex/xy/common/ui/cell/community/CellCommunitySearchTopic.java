/*
 * Runs a keyword search over community threads, fetching 20 per page, and shows each thread as a
 * row with the first match in its subject highlighted. Each input event (enter key, deleting the
 * last character, the clear button, pulling down or up, the refresh click) first resets or
 * advances page and then calls loadThreads. The callback from loadThreads rebuilds items from
 * threads and calls initAdapter, which either binds the list or refreshes it. A PostActionListener
 * is registered in onCreate and removed in onDestroy; it rewrites reply or like counts in threads
 * and rebuilds every row.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.PostActionListener;
import com.belvimex.xy.common.engine.community.b.UserThreadsListener;
import com.belvimex.xy.common.engine.community.bean.Threads;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellCommunitySearchTopic extends CellXiaojingBase
{
	private LinearLayout titleLayout;
	EditText searchEdit;
	ImageView clearButton;
	ImageView searchIcon;
	private TextView cancelView;
	private PullToRefreshListView searchList;
	private SimpleModeAdapter adapter;
	/**
	 * Row models shown by the adapter, one per entry of threads at the same index. The adapter is
	 * built over this very list, so it is only cleared and refilled in place, never reassigned.
	 */
	List<RowModel> items = new ArrayList<RowModel>();
	/**
	 * Threads loaded for the current keyword. The row click reads it by list position, so its
	 * order must match items.
	 */
	List<Threads> threads = new ArrayList<Threads>();
	/**
	 * Page to request, starting at 1. It is reset to 1 by every fresh search, raised by a pull-up
	 * and lowered again by onEmpty.
	 */
	int page = 1;
	/**
	 * Current search term. It is set only through setKeyword, so the pull mode of the list always
	 * follows whether it is empty.
	 */
	private String keyword = new String();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_search_topic);
		// The listener field is initialised at construction, before onCreate runs, so a non-null
		// callback is registered here; onDestroy removes it.
		CommunityManager.getInstance().addCallback(updateListener);
		NoDataViews.showNoDataWithTitle(this, null, null, null);
		
		// Reruns the search for the current keyword from page 1 with a progress dialog, unlike the
		// pull gestures, which pass no dialog.
		RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				threads.clear();
				items.clear();
				initAdapter();
				loadThreads(new ProgressDialog2(CellCommunitySearchTopic.this, getResources()
						.getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunitySearchTopic.this)));
			}
		});
		
		searchList = (PullToRefreshListView)findViewById(R.id.search_list);
		
		titleLayout = (LinearLayout)findViewById(R.id.ll_title);
		titleLayout.setBackgroundResource(ThemeConfig.getInstance().titleBackground);
		
		searchEdit = (EditText)findViewById(R.id.et_search_info);
		
		clearButton = (ImageView)findViewById(R.id.iv_clear);
		clearButton.setBackgroundResource(ThemeConfig.getInstance().clearIconBackground);
		
		searchIcon = (ImageView)findViewById(R.id.iv_search);
		searchIcon.setBackgroundResource(ThemeConfig.getInstance().searchIconBackground);
		
		cancelView = (TextView)findViewById(R.id.tv_cancel);
		
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP makes one Enter press start one search instead of two
				// (down and up).
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
				{
					hideKeyboard();
					// Blank input only resets the icons; no request is sent, and the previous
					// keyword and results stay.
					if (!StringUtils.isEmpty(searchEdit.getText().toString()))
					{
						// All spaces are stripped, so "red car" is searched and highlighted as
						// "redcar".
						String keyword = searchEdit.getText().toString().replace(" ", "");
						setKeyword(keyword);
						clearButton.setVisibility(View.VISIBLE);
						searchIcon.setVisibility(View.GONE);
						// The reset happens before the request so that the old results disappear:
						// page goes back to 1, both lists are emptied, and initAdapter redraws the
						// empty list.
						page = 1;
						threads.clear();
						items.clear();
						initAdapter();
						loadThreads(new ProgressDialog2(CellCommunitySearchTopic.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunitySearchTopic.this)));
					} else
					{
						clearButton.setVisibility(View.GONE);
						searchIcon.setVisibility(View.VISIBLE);
					}
				}
				// Returning false lets the EditText go on handling the key event normally.
				return false;
			}
		});
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The reset branch runs only when exactly one character was removed and the field
				// is now empty. For example, backspacing "a" gives before=1 and length 0.
				// Selecting "ab" and deleting it gives before=2, so the first branch runs and the
				// clear icon stays.
				if (!(before == 1 && s.length() == 0))
				{
					clearButton.setVisibility(View.VISIBLE);
					searchIcon.setVisibility(View.GONE);
				} else
				{
					// setText notifies this watcher again with before=0, and that nested call
					// shows the clear icon. The two visibility lines at the end of this branch run
					// after it, so they decide the final state.
					searchEdit.setText("");
					setKeyword("");
					page = 1;
					threads.clear();
					items.clear();
					initAdapter();
					NoDataViews.hideNoData(CellCommunitySearchTopic.this);
					clearButton.setVisibility(View.GONE);
					searchIcon.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Does the same reset as deleting the last character. Its setText also fires
		// onTextChanged, and the visibility lines here run last, so the search icon ends up
		// visible.
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				searchEdit.setText("");
				setKeyword("");
				page = 1;
				threads.clear();
				items.clear();
				initAdapter();
				NoDataViews.hideNoData(CellCommunitySearchTopic.this);
				clearButton.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
			}
		});
		
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// This mode is overridden at the end of onCreate, where setKeyword("") disables pulling
		// until a non-empty keyword is set.
		searchList.setMode(Mode.BOTH);
		
		PullToRefreshHelper.setupLabels(this, searchList);
		
		searchList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Stamps the pull header with the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				page = 1;
				threads.clear();
				items.clear();
				initAdapter();
				// Passing null means loadThreads shows no dialog, and the pull-to-refresh header
				// serves as the only progress indicator.
				loadThreads(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Unlike a pull-down, threads is not cleared here, so the next page is requested
				// on top of what is already shown.
				page++;
				loadThreads(null);
			}
		});
		
		// The screen starts with an empty keyword, so the list cannot be pulled until a search has
		// run.
		setKeyword("");
	}
	
	/**
	 * Binds the adapter to items on the first call. Later calls only notify it, which works
	 * because the adapter keeps the same items list that the callers refill.
	 */
	void initAdapter()
	{
		if(adapter == null)
		{
			ItemListeners listener = new ItemListeners();
			listener.setClickListener(new ItemListeners.ClickListener() {
				@Override
				public void onClick(View v, View conview, ViewGroup parent, int position) {
					// The clicked position is used directly as an index into threads. This relies
					// on items having been built from threads in the same order.
					Threads thread = threads.get(position);
					Intent intent = new Intent(CellCommunitySearchTopic.this, CellCommunityTopicDetail.class);
					intent.putExtra("tid", thread.getTid());
					intent.putExtra("fid", thread.getFid());
					startActivity(intent);
				}
			});
			adapter = new SimpleModeAdapter(this, items, listener);
			searchList.setAdapter(adapter);
		} else
		{
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sends one page request for keyword and page. A non-null dialog is shown first and is handed
	 * to ListLoadHandler along with threads and the list view, which process the result.
	 */
	private void loadThreads(final ProgressDialog2 dialog) {
		if (null != dialog) {
			dialog.show();
		}
		//按关键字分页搜索帖子
		CommunityManager.getInstance().searchByKeyword(keyword, page, 20, new UserThreadsListener() {
			@Override
			public void onResult(final RequestContentResult<List<Threads>> result) {
				// The result is handled on the UI thread because threads, items and the views are
				// changed from there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ListLoadHandler.handleResultDefault(CellCommunitySearchTopic.this, result, threads, searchList, searchList, dialog, new ListLoadHandler.ListCallback() {
							@Override
							protected void onEmpty() {
								// An empty page undoes the increment from the pull-up. For
								// example, if page 3 comes back empty, page drops to 2 and the
								// next pull-up asks for 3 again. Page 1 is left unchanged.
								if (page != 1) {
									page--;
								}
							}

							@Override
							public void onSuccess() {
								// Rebuilds every row from the whole threads list rather than
								// adding rows for only the new page, so items always mirrors
								// threads.
								items.clear();
								for(Threads thread : threads)
								{
									RowModel row = new RowModel();
									row.setLayoutId(R.layout.item_community_search_topic);
									List<ViewItem> rows = new ArrayList<ViewItem>();
									TextItem tv_name = new TextItem();
									tv_name.setViewId(R.id.name);
									tv_name.setText(thread.getThread_name());
									rows.add(tv_name);
									
									TextItem tv_title = new TextItem();
									tv_title.setViewId(R.id.title);
									// Only the first match is coloured. For example, subject
									// "hello world" with keyword "wor" gives index 6 and a span
									// over 6..9. With an empty keyword, contains is true and index
									// is 0, so the span has zero length and nothing is coloured.
									boolean haveKeyword = thread.getSubject().contains(keyword);
									int index = thread.getSubject().indexOf(keyword);
									SpannableStringBuilder ssb = new SpannableStringBuilder(thread.getSubject());
									ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(ThemeConfig.getInstance().highlightColor));
									if (haveKeyword) {
										ssb.setSpan(fcs, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									}
									tv_title.setSpannedText(ssb);
									rows.add(tv_title);
									
									TextItem tv_content = new TextItem();
									tv_content.setViewId(R.id.content);
									// The content line is hidden for threads with no content, so
									// rows without a body take no space for it.
									if(StringUtils.isEmpty(thread.getContent()))
									{
										tv_content.setVisibility(View.GONE);
									}else
									{
										tv_content.setText(thread.getContent());
										tv_content.setVisibility(View.VISIBLE);
									}
									rows.add(tv_content);
									
									TextItem tv_group = new TextItem();
									tv_group.setViewId(R.id.tv_group);
									// Concatenating with "" turns the group value into text for
									// the TextItem.
									tv_group.setText(thread.getGname() + "");
									rows.add(tv_group);
									
									TextItem tv_date = new TextItem();
									tv_date.setViewId(R.id.tv_date);
									// The creation time is read in pattern "yyyy-MM-dd HH:mm" and
									// shown as two labels: the month and day here, and the hour
									// and minute below.
									tv_date.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
									rows.add(tv_date);
									
									TextItem tv_time = new TextItem();
									tv_time.setViewId(R.id.tv_time);
									tv_time.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
									rows.add(tv_time);
									
									TextItem tv_love = new TextItem();
									tv_love.setViewId(R.id.tv_like);
									tv_love.setText(thread.getLike_count() + "");
									rows.add(tv_love);
									
									TextItem tv_reply = new TextItem();
									tv_reply.setViewId(R.id.tv_reply);
									tv_reply.setText(thread.getReplies() + "");
									rows.add(tv_reply);
									
									row.setItems(rows);
									
									items.add(row);
								}
								initAdapter();
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * Keeps the pull mode of the list in step with the keyword. An empty keyword disables both
	 * pull directions, and any other value enables both.
	 */
	public void setKeyword(String keyword)
	{
		if(!StringUtils.isEmpty(keyword))
		{
			searchList.setMode(Mode.BOTH);
		}else
		{
			searchList.setMode(Mode.DISABLED);
		}
		this.keyword = keyword;
	}
	
	/**
	 * Receives count changes from CommunityManager while this screen is registered. Each handler
	 * posts its work to the UI thread, then patches the matching thread and rebuilds the rows.
	 */
	private PostActionListener updateListener = new PostActionListener () {
		@Override
		public void onCount(final int aTid, final int aCount)
		{
			//更新回复数
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Returns early when isCurrentActivity reports this class, so the patch and
					// rebuild run only when that check is false.
					if (PluginBaseActivity.isCurrentActivity(CellCommunitySearchTopic.class))
					{
						return;
					}
					// With no loaded threads there is nothing to patch or redraw.
					if (CheckUtil.isNotEmptyList(threads)) {
						boolean found = false;
						for (Threads threads2 : threads) {
							// Matches by tid and stops at the first hit, so only one thread's
							// reply count changes.
							if (threads2.getTid() == aTid) {
								threads2.setReplies(aCount);
								found = true;
								break;
							}
						}
						// Rows are rebuilt only when a loaded thread was actually updated.
						if (!found) {
							return;
						}
						// The same row construction as in onSuccess, applied to the whole threads
						// list, keeping items in index order with threads.
						items.clear();
						for(Threads thread : threads)
						{
							RowModel row = new RowModel();
							row.setLayoutId(R.layout.item_community_search_topic);
							List<ViewItem> rows = new ArrayList<ViewItem>();
							TextItem tv_name = new TextItem();
							tv_name.setViewId(R.id.name);
							tv_name.setText(thread.getThread_name());
							rows.add(tv_name);
							
							TextItem tv_title = new TextItem();
							tv_title.setViewId(R.id.title);
							boolean haveKeyword = thread.getSubject().contains(keyword);
							int index = thread.getSubject().indexOf(keyword);
							SpannableStringBuilder ssb = new SpannableStringBuilder(thread.getSubject());
							ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(ThemeConfig.getInstance().highlightColor));
							if (haveKeyword) {
								ssb.setSpan(fcs, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							tv_title.setSpannedText(ssb);
							rows.add(tv_title);
							
							TextItem tv_content = new TextItem();
							tv_content.setViewId(R.id.content);
							if(StringUtils.isEmpty(thread.getContent()))
							{
								tv_content.setVisibility(View.GONE);
							}else
							{
								tv_content.setText(thread.getContent());
								tv_content.setVisibility(View.VISIBLE);
							}
							rows.add(tv_content);
							
							TextItem tv_group = new TextItem();
							tv_group.setViewId(R.id.tv_group);
							tv_group.setText(thread.getGname() + "");
							rows.add(tv_group);
							
							TextItem tv_date = new TextItem();
							tv_date.setViewId(R.id.tv_date);
							tv_date.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
							rows.add(tv_date);
							
							TextItem tv_time = new TextItem();
							tv_time.setViewId(R.id.tv_time);
							tv_time.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
							rows.add(tv_time);
							
							TextItem tv_love = new TextItem();
							tv_love.setViewId(R.id.tv_like);
							tv_love.setText(thread.getLike_count() + "");
							rows.add(tv_love);
							
							TextItem tv_reply = new TextItem();
							tv_reply.setViewId(R.id.tv_reply);
							tv_reply.setText(thread.getReplies() + "");
							rows.add(tv_reply);
							
							row.setItems(rows);
							
							items.add(row);
						}
						initAdapter();
					}
				}
			});
		}

		// Ignored: this screen reacts only to the count and pair callbacks.
		@Override
		public void onPrimary(int type) {
			
		}

		// Stores aReplyTid as the like count of the thread whose tid equals aTid, then redraws all
		// rows.
		@Override
		public void onPrimaryPair(final int aTid, final int aReplyTid) {
			//更新点赞数
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (PluginBaseActivity.isCurrentActivity(CellCommunitySearchTopic.class)) {
						return;
					}
					if (CheckUtil.isNotEmptyList(threads)) {
						boolean found = false;
						for (Threads threads2 : threads) {
							if (threads2.getTid() == aTid) {
								threads2.setLike_count(aReplyTid);
								found = true;
								break;
							}
						}
						if (!found) {
							return;
						}
						items.clear();
						for(Threads thread : threads)
						{
							RowModel row = new RowModel();
							row.setLayoutId(R.layout.item_community_search_topic);
							List<ViewItem> rows = new ArrayList<ViewItem>();
							TextItem tv_name = new TextItem();
							tv_name.setViewId(R.id.name);
							tv_name.setText(thread.getThread_name());
							rows.add(tv_name);
							
							TextItem tv_title = new TextItem();
							tv_title.setViewId(R.id.title);
							boolean haveKeyword = thread.getSubject().contains(keyword);
							int index = thread.getSubject().indexOf(keyword);
							SpannableStringBuilder ssb = new SpannableStringBuilder(thread.getSubject());
							ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(ThemeConfig.getInstance().highlightColor));
							if (haveKeyword) {
								ssb.setSpan(fcs, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							tv_title.setSpannedText(ssb);
							rows.add(tv_title);
							
							TextItem tv_content = new TextItem();
							tv_content.setViewId(R.id.content);
							if(StringUtils.isEmpty(thread.getContent()))
							{
								tv_content.setVisibility(View.GONE);
							}else
							{
								tv_content.setText(thread.getContent());
								tv_content.setVisibility(View.VISIBLE);
							}
							rows.add(tv_content);
							
							TextItem tv_group = new TextItem();
							tv_group.setViewId(R.id.tv_group);
							tv_group.setText(thread.getGname() + "");
							rows.add(tv_group);
							
							TextItem tv_date = new TextItem();
							tv_date.setViewId(R.id.tv_date);
							tv_date.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
							rows.add(tv_date);
							
							TextItem tv_time = new TextItem();
							tv_time.setViewId(R.id.tv_time);
							tv_time.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
							rows.add(tv_time);
							
							TextItem tv_love = new TextItem();
							tv_love.setViewId(R.id.tv_like);
							tv_love.setText(thread.getLike_count() + "");
							rows.add(tv_love);
							
							TextItem tv_reply = new TextItem();
							tv_reply.setViewId(R.id.tv_reply);
							tv_reply.setText(thread.getReplies() + "");
							rows.add(tv_reply);
							
							row.setItems(rows);
							
							items.add(row);
						}
						initAdapter();
					}
				}
			});
		}

		// Ignored, like onPrimary.
		@Override
		public void onSecondary(int type) {
			
		}

		// Does the same as onPrimaryPair: aReplyTid becomes the like count of the matching thread.
		@Override
		public void onSecondaryPair(final int aTid, final int aReplyTid) {
			//更新点赞数
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (PluginBaseActivity.isCurrentActivity(CellCommunitySearchTopic.class)) {
						return;
					}
					if (CheckUtil.isNotEmptyList(threads)) {
						boolean found = false;
						for (Threads threads2 : threads) {
							if (threads2.getTid() == aTid) {
								threads2.setLike_count(aReplyTid);
								found = true;
								break;
							}
						}
						if (!found) {
							return;
						}
						items.clear();
						for(Threads thread : threads)
						{
							RowModel row = new RowModel();
							row.setLayoutId(R.layout.item_community_search_topic);
							List<ViewItem> rows = new ArrayList<ViewItem>();
							TextItem tv_name = new TextItem();
							tv_name.setViewId(R.id.name);
							tv_name.setText(thread.getThread_name());
							rows.add(tv_name);
							
							TextItem tv_title = new TextItem();
							tv_title.setViewId(R.id.title);
							boolean haveKeyword = thread.getSubject().contains(keyword);
							int index = thread.getSubject().indexOf(keyword);
							SpannableStringBuilder ssb = new SpannableStringBuilder(thread.getSubject());
							ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(ThemeConfig.getInstance().highlightColor));
							if (haveKeyword) {
								ssb.setSpan(fcs, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							tv_title.setSpannedText(ssb);
							rows.add(tv_title);
							
							TextItem tv_content = new TextItem();
							tv_content.setViewId(R.id.content);
							if(StringUtils.isEmpty(thread.getContent()))
							{
								tv_content.setVisibility(View.GONE);
							}else
							{
								tv_content.setText(thread.getContent());
								tv_content.setVisibility(View.VISIBLE);
							}
							rows.add(tv_content);
							
							TextItem tv_group = new TextItem();
							tv_group.setViewId(R.id.tv_group);
							tv_group.setText(thread.getGname() + "");
							rows.add(tv_group);
							
							TextItem tv_date = new TextItem();
							tv_date.setViewId(R.id.tv_date);
							tv_date.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "MM-dd"));
							rows.add(tv_date);
							
							TextItem tv_time = new TextItem();
							tv_time.setViewId(R.id.tv_time);
							tv_time.setText(DateUtil2.convertDateFormat(thread.getCreated_time(), "yyyy-MM-dd HH:mm", "HH:mm"));
							rows.add(tv_time);
							
							TextItem tv_love = new TextItem();
							tv_love.setViewId(R.id.tv_like);
							tv_love.setText(thread.getLike_count() + "");
							rows.add(tv_love);
							
							TextItem tv_reply = new TextItem();
							tv_reply.setViewId(R.id.tv_reply);
							tv_reply.setText(thread.getReplies() + "");
							rows.add(tv_reply);
							
							row.setItems(rows);
							
							items.add(row);
						}
						initAdapter();
					}
				}
			});
		}

	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener added in onCreate, so count updates stop reaching this
		// destroyed screen.
		CommunityManager.getInstance().removeCallback(updateListener);
	}
}
