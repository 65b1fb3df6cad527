package com.belvimex.xy.common.engine.community;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.communitymessage.CommunityMessageEngine;
import com.belvimex.xy.common.engine.community.task.AddCountTask;
import com.belvimex.xy.common.engine.community.task.AddThreadTask;
import com.belvimex.xy.common.engine.community.task.CountQueryTask;
import com.belvimex.xy.common.engine.community.task.CountUpdateTask;
import com.belvimex.xy.common.engine.community.task.FansDocTask;
import com.belvimex.xy.common.engine.community.task.FansTask;
import com.belvimex.xy.common.engine.community.task.FollowsDocTask;
import com.belvimex.xy.common.engine.community.task.FollowsTask;
import com.belvimex.xy.common.engine.community.task.FriendSearchTask;
import com.belvimex.xy.common.engine.community.task.GroupDetailTask;
import com.belvimex.xy.common.engine.community.task.GroupSearchTask;
import com.belvimex.xy.common.engine.community.task.GroupThreadsTask;
import com.belvimex.xy.common.engine.community.task.HomepageTask;
import com.belvimex.xy.common.engine.community.task.ImageUploadTask;
import com.belvimex.xy.common.engine.community.task.JoinGroupTask;
import com.belvimex.xy.common.engine.community.task.MyGroupsTask;
import com.belvimex.xy.common.engine.community.task.QuitGroupTask;
import com.belvimex.xy.common.engine.community.task.RemoveCountTask;
import com.belvimex.xy.common.engine.community.task.ReplyFetchTask;
import com.belvimex.xy.common.engine.community.task.ThreadsFetchTask;
import com.belvimex.xy.common.engine.community.task.ThreadsListTask;
import com.belvimex.xy.common.engine.community.task.ThreadsReplySubTask;
import com.belvimex.xy.common.engine.community.task.ThreadsReplyTask;
import com.belvimex.xy.common.engine.community.task.ThreadsSearchTask;
import com.belvimex.xy.common.engine.community.task.ThreadsTitleTask;
import com.belvimex.xy.common.engine.community.b.FansCountListener;
import com.belvimex.xy.common.engine.community.b.FansDocListener;
import com.belvimex.xy.common.engine.community.b.FansListener;
import com.belvimex.xy.common.engine.community.b.FollowCountListener;
import com.belvimex.xy.common.engine.community.b.FollowsDocListener;
import com.belvimex.xy.common.engine.community.b.FollowsListener;
import com.belvimex.xy.common.engine.community.b.ForumThreadsListener;
import com.belvimex.xy.common.engine.community.b.FriendSearchListener;
import com.belvimex.xy.common.engine.community.b.GroupDetailListener;
import com.belvimex.xy.common.engine.community.b.GroupSearchListener;
import com.belvimex.xy.common.engine.community.b.GroupThreadsListener;
import com.belvimex.xy.common.engine.community.b.HomepageListener;
import com.belvimex.xy.common.engine.community.b.MyGroupsListener;
import com.belvimex.xy.common.engine.community.b.PostActionDispatcher;
import com.belvimex.xy.common.engine.community.b.PostActionListener;
import com.belvimex.xy.common.engine.community.b.ReplyCountListener;
import com.belvimex.xy.common.engine.community.b.StateDispatcher;
import com.belvimex.xy.common.engine.community.b.StateListener;
import com.belvimex.xy.common.engine.community.b.ThreadCountListener;
import com.belvimex.xy.common.engine.community.b.ThreadListListener;
import com.belvimex.xy.common.engine.community.b.ThreadRepliesListener;
import com.belvimex.xy.common.engine.community.b.ThreadReplySubListener;
import com.belvimex.xy.common.engine.community.b.ThreadTitleListener;
import com.belvimex.xy.common.engine.community.b.ThreadsReplyListener;
import com.belvimex.xy.common.engine.community.b.UserThreadsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 专门管理社区请求的类.
 * 1.用线程调用task来加载数据
 * 2.listener和回调的注册和去注册.
 * 
 */
public final class CommunityManager
{
	// 实例
	private static CommunityManager							instance			= new CommunityManager();

	// 监听器信息存储
	private List<StateListener>				listeners			= new CopyOnWriteArrayList<StateListener>();
	// 监听器分发器
	private StateDispatcher listenerHolder		= new StateDispatcher(listeners);

	// 回调信息存储
	private List<PostActionListener>				callbacks			= new CopyOnWriteArrayList<PostActionListener>();
	// 回调信息分发器
	private PostActionDispatcher	callbackNotifier	= new PostActionDispatcher(callbacks);

	/**
	 * 取得实例
	 * 
	 * @return 单例对象
	 */
	public static CommunityManager getInstance()
	{
		// Created eagerly when the class loads, so every caller shares one set of listeners and
		// callbacks.
		return instance;
	}

	/**
	 * @param threadId
	 *            thread id
	 * @param callback
	 *            engine callback
	 */
	public void fetchThreadDetail(int threadId, ResultCallback callback)
	{
		// Runs in the background; the result reaches callback and the state listeners through
		// listenerHolder.
		CommunityExecutor.getInstance().addTask(new QuitGroupTask(threadId, callback, listenerHolder));
	}

	/**
	 * 添加任务
	 * 
	 * @param fid
	 *            fid
	 * @param callback
	 *            engine callback
	 */
	public void fetchReplies(int fid, ResultCallback callback)
	{
		// Queued on the community pool; state changes go out through listenerHolder.
		CommunityExecutor.getInstance().addTask(new JoinGroupTask(fid, callback, listenerHolder));
	}

	/**
	 * 增加主题
	 * 
	 * @param tid
	 *            tid
	 * @param listener
	 *            listener
	 */
	public void addCount(int tid, ThreadCountListener listener)
	{
		// On success the task tells every registered PostActionListener through callbackNotifier
		// before calling listener.
		CommunityExecutor.getInstance().addTask(new AddCountTask(tid, listener, callbackNotifier));
	}

	/**
	 * 删除主题
	 * 
	 * @param tid
	 *            tid
	 * @param listener
	 *            listener
	 */
	public void removeCount(int tid, FollowCountListener listener)
	{
		// On success the registered PostActionListeners hear of the removal before listener gets
		// the result.
		CommunityExecutor.getInstance().addTask(new RemoveCountTask(tid, listener, callbackNotifier));
	}

	/**
	 * 统计个数和更新
	 * 
	 * @param type
	 *            type
	 * @param pid
	 *            pid
	 * @param listener
	 *            listener
	 */
	public void fetchCountAndUpdate(int type, int pid, FansCountListener listener)
	{
		// On success the new count is passed to callbackNotifier, then to listener.
		CommunityExecutor.getInstance().addTask(new CountUpdateTask(type, pid, listener, callbackNotifier));
	}

	/**
	 * 成员查询统计
	 * 
	 * @param type
	 *            type
	 * @param touid
	 *            the user the like goes to
	 * @param tid
	 *            thread id
	 * @param pid
	 *            reply id
	 * @param listener
	 *            listener
	 */
	public void fetchCountQuery(int type, int touid, String content, int tid, int pid, ReplyCountListener listener)
	{
		// On success the count is sent to the registered callbacks along with the thread id.
		CommunityExecutor.getInstance().addTask(new CountQueryTask(type, touid, content, tid, pid, listener, callbackNotifier));
	}

	/**
	 * 文章list
	 * 
	 * @param content
	 *            reply text
	 * @param gethtml
	 *            gethtml
	 * @param hide
	 *            hide
	 * @param pid
	 *            reply id
	 * @param tid
	 *            thread id
	 * @param listener
	 *            listener
	 */
	public void fetchPostList(String content, int gethtml, int hide, int pid, int tid, ThreadsReplyListener listener)
	{
		// Runs on the CommunityMessageEngine queue, not on CommunityExecutor.
		CommunityMessageEngine.getInstance().addTask(
				new ReplyFetchTask(content, gethtml, hide, pid, tid, listener, callbackNotifier));
	}

	/**
	 * 取得组详情
	 * 
	 * @param pid
	 *            pid
	 * @param listener
	 *            listener
	 */
	public static void fetchGroupDetail(int pid, GroupDetailListener listener)
	{
		// The listener is called from the pool thread, not from the caller's thread.
		CommunityExecutor.getInstance().addTask(new GroupDetailTask(pid, listener));
	}

	/**
	 * 取得组的全部文章
	 * 
	 * @param pid
	 *            pid
	 * @param page
	 *            page
	 * @param listener
	 *            listener
	 */
	public static void fetchGroupThreads(int pid, int page, GroupThreadsListener listener)
	{
		CommunityExecutor.getInstance().addTask(new GroupThreadsTask(pid, page, listener));
	}

	/**
	 * 取得首页内容
	 * 
	 * @param listener
	 *            listener
	 */
	public static void fetchHomepage(HomepageListener listener)
	{
		CommunityExecutor.getInstance().addTask(new HomepageTask(listener));
	}

	/**
	 * 收藏加载
	 * 
	 * @param page
	 *            page
	 * @param pageSize
	 *            page size
	 * @param listener
	 *            listener
	 */
	public static void fetchThreadList(int page, int pageSize, ThreadListListener listener)
	{
		// Fixed page size of 20 is sent to the task.
		CommunityExecutor.getInstance().addTask(new ThreadsListTask(page, 20, listener));
	}

	/**
	 * 历史查询
	 * 
	 * @param page
	 *            page
	 * @param fid
	 *            fid
	 * @param listener
	 *            listener
	 */
	public static void fetchQuantity(int page, int fid, ForumThreadsListener listener)
	{
		// Fixed page size of 20 is sent to the task.
		CommunityExecutor.getInstance().addTask(new ThreadsSearchTask(page, 20, listener));
	}

	/**
	 * 全部组
	 * 
	 * @param page
	 *            page
	 * @param pageSize
	 *            page size
	 * @param listener
	 *            listener
	 */
	public static void fetchTopicList(int page, int pageSize, MyGroupsListener listener)
	{
		// Passes page and pageSize straight through.
		CommunityExecutor.getInstance().addTask(new MyGroupsTask(page, pageSize, listener));
	}

	/**
	 * 主题详情
	 * 
	 * @param pid
	 *            pid
	 * @param page
	 *            页号
	 * @param order
	 *            order
	 * @param index
	 *            index
	 * @param listener
	 *            结果回调
	 */
	public static void fetchThreadsTitle(int pid, int page, int order, int index, ThreadTitleListener listener)
	{
		// order and index go on as the task's page size and order.
		CommunityExecutor.getInstance().addTask(new ThreadsTitleTask(pid, page, order, index, listener));
	}

	/**
	 * 取得回复列表
	 * 
	 * @param pid
	 *            pid
	 * @param page
	 *            page
	 * @param order
	 *            order
	 * @param limit
	 *            limit
	 * @param listener
	 *            listener
	 */
	public static void fetchThreadsReply(int pid, int page, int order, int limit, ThreadRepliesListener listener)
	{
		CommunityExecutor.getInstance().addTask(new ThreadsReplyTask(pid, page, order, limit, listener));
	}

	/**
	 * 取得子回复
	 * 
	 * @param page
	 *            页号
	 * @param pid
	 *            pid
	 * @param absoluteIndex
	 *            absolute index
	 * @param postId
	 *            post id
	 * @param limit
	 *            every Record Number
	 * @param listener
	 *            listener
	 */
	public static void fetchThreadsReplySub(int page, int pid, int absoluteIndex, int postId, int limit,
			ThreadReplySubListener listener)
	{
		CommunityExecutor.getInstance().addTask(
				new ThreadsReplySubTask(page, pid, absoluteIndex, postId, limit, listener));
	}

	/**
	 * 文件上传
	 * 
	 * @param arrayList
	 *            files
	 * @param callback
	 *            engine callback
	 */
	public static void uploadImages(List<LocalImageHelper.LocalFile> arrayList, ResultCallback callback)
	{
		// Runs on the CommunityMessageEngine queue like other posting tasks.
		CommunityMessageEngine.getInstance().addTask(new ImageUploadTask(arrayList, callback));
	}

	/**
	 * 发声追问
	 * 
	 * @param title
	 *            title
	 * @param content
	 *            content
	 * @param touid
	 *            touid
	 * @param isanonymous
	 *            isanonymous
	 * @param fid
	 *            fid
	 * @param aids
	 *            aids
	 * @param callback
	 *            engine callback
	 */
	public static void addThread(String title, String content, int touid, int isanonymous, int fid, List<Integer> aids,
			ResultCallback callback)
	{
		// Passes touid and isanonymous straight through.
		CommunityMessageEngine.getInstance().addTask(
				new AddThreadTask(title, content, touid, isanonymous, fid, aids, callback));
	}

	/**
	 * 搜索组
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param page
	 *            页号
	 * @param pageSize
	 *            pageSize
	 * @param listener
	 *            listener
	 */
	public static void searchTopics(String keyWord, int page, int pageSize, GroupSearchListener listener)
	{
		// Page size sent is 20.
		CommunityExecutor.getInstance().addTask(new GroupSearchTask(keyWord, page, 20, listener));
	}

	/**
	 * 搜索文章
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param page
	 *            页号
	 * @param pageSize
	 *            pageSize
	 * @param listener
	 *            listener
	 */
	public static void searchByKeyword(String keyWord, int page, int pageSize, UserThreadsListener listener)
	{
		CommunityExecutor.getInstance().addTask(new ThreadsFetchTask(keyWord, page, 20, listener));
	}

	/**
	 * 搜索好友
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param page
	 *            页号
	 * @param pageSize
	 *            pageSize
	 * @param listener
	 *            listener
	 */
	public static void searchFriends(String keyWord, int page, int pageSize, FriendSearchListener listener)
	{
		CommunityExecutor.getInstance().addTask(new FriendSearchTask(keyWord, page, 20, listener));
	}

	/**
	 * 搜索文章
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param page
	 *            页号
	 * @param pageSize
	 *            pageSize
	 * @param listener
	 *            listener
	 */
	public static void searchPosts(String keyWord, int page, int pageSize, FollowsDocListener listener)
	{
		// Passes keyWord, page and pageSize straight through.
		CommunityExecutor.getInstance().addTask(new FollowsDocTask(keyWord, page, pageSize, listener));
	}

	/**
	 * 搜索文章标签
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param type
	 *            type
	 * @param pageNo
	 *            页号
	 * @param listener
	 *            listener
	 */
	public static void searchTags(String keyWord, int type, int pageNo, FollowsListener listener)
	{
		// Passes keyWord and type straight through.
		CommunityExecutor.getInstance().addTask(new FollowsTask(keyWord, type, pageNo, listener));
	}

	/**
	 * 搜索文章
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param page
	 *            页号
	 * @param pageSize
	 *            pageSize
	 * @param listener
	 *            listener
	 */
	public static void searchForums(String keyWord, int page, int pageSize, FansDocListener listener)
	{
		// Passes keyWord straight through to the task.
		CommunityExecutor.getInstance().addTask(new FansDocTask(keyWord, page, pageSize, listener));
	}

	/**
	 * 搜索普通用户
	 * 
	 * @param keyWord
	 *            keyWord
	 * @param page
	 *            页号
	 * @param pageSize
	 *            pageSize
	 * @param listener
	 *            listener
	 */
	public static void searchUsers(String keyWord, int page, int pageSize, FansListener listener)
	{
		// Passes keyWord straight through to the task.
		CommunityExecutor.getInstance().addTask(new FansTask(keyWord, page, pageSize, listener));
	}

	/**
	 * 加监听器
	 * 
	 * @param listener
	 *            listener
	 */
	public void addListener(StateListener listener)
	{
		// Safe to call while a dispatch iterates, since the list is copy-on-write; adding the same
		// listener twice makes it fire twice.
		listeners.add(listener);
	}

	/**
	 * 去掉监听器
	 * 
	 * @param listener
	 *            listener
	 */
	public void removeListener(StateListener listener)
	{
		// Removes one matching entry, by equals.
		listeners.remove(listener);
	}

	/**
	 * 取得监听器在manager中的holder
	 * 
	 * @return listener holder
	 */
	public StateDispatcher getListenerHolder()
	{
		return listenerHolder;
	}

	/**
	 * 增加后回调
	 * 
	 * @param callback
	 *            after action callback
	 */
	public void addCallback(PostActionListener callback)
	{
		// Registered callbacks hear of successful count changes from the count tasks.
		callbacks.add(callback);
	}

	/**
	 * 删除后回调
	 * 
	 * @param callback
	 *            after action callback
	 */
	public void removeCallback(PostActionListener callback)
	{
		callbacks.remove(callback);
	}
}
