/*
 * Runs a friend search through searchFriendsDoc, using the keyword and paging values stored at
 * construction. It forwards the result, a list of Friendsearchdoc, to the listener unchanged.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.FriendSearchListener;
import com.belvimex.xy.common.engine.community.bean.Friendsearchdoc;

import java.util.List;

/**
 * 搜索好友
 * 
 */
public final class FriendSearchTask implements PoolTask
{
	private String					keyWord;
	private int						page;
	/**
	 * CommunityManager.searchFriends always passes 20 here, whatever page size its own caller
	 * gave.
	 */
	private int						pageSize;
	private FriendSearchListener	listener;

	/**
	 * 构造器
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param page
	 *            page
	 * @param pageSize
	 *            pageSize
	 * @param listener
	 *            listener
	 */
	public FriendSearchTask(String keyWord, int page, int pageSize, FriendSearchListener listener)
	{
		this.keyWord = keyWord;
		this.page = page;
		this.pageSize = pageSize;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		RequestContentResult<List<Friendsearchdoc>> result = new CommunityApi().searchFriendsDoc(keyWord, page, pageSize);
		// There is no success check, so the listener must examine the result code itself.
		listener.onResult(result);
	}
}
