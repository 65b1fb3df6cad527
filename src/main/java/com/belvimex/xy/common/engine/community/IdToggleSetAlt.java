/*
 * Keeps two copy-on-write id lists in which each toggle first undoes an opposite entry:
 * toggleActive(8) adds 8 to inactiveIds unless 8 is already in activeIds, in which case it only
 * removes it from there. The getters return the live lists.
 */
package com.belvimex.xy.common.engine.community;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可操作文章标记、取消标记、取消全部标记的类，主要用来实现列表中标记的问题
 * 
 */
public final class IdToggleSetAlt
{
	private List<Integer>	activeIds	= new CopyOnWriteArrayList<Integer>();
	private List<Integer>	inactiveIds	= new CopyOnWriteArrayList<Integer>();

	/**
	 * 是否激活
	 * 
	 * @param id
	 *            文章id
	 */
	public void toggleActive(int id)
	{
		// The Integer wrapper makes this remove(Object), which removes by value rather than by
		// index.
		if (!activeIds.remove(new Integer(id)))
		{
			inactiveIds.add(new Integer(id));
		}
	}

	/**
	 * 是否不激活
	 * 
	 * @param id
	 *            文章id
	 */
	public void toggleInactive(int id)
	{
		if (!inactiveIds.remove(new Integer(id)))
		{
			activeIds.add(new Integer(id));
		}
	}

	/**
	 * 清空全部设置
	 */
	public void clear()
	{
		activeIds.clear();
		inactiveIds.clear();
	}

	/**
	 * 取得激活列表
	 * 
	 * @return 激活列表
	 */
	public List<Integer> getActiveIds()
	{
		return activeIds;
	}

	/**
	 * 取得不激活列表
	 * 
	 * @return 不激活列表
	 */
	public List<Integer> getInactiveIds()
	{
		return inactiveIds;
	}
}
