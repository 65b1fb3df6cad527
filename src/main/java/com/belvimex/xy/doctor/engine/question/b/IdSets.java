/*
 * Keeps two independent lists of int ids. Each list stays free of duplicates because the add
 * methods check contains before appending. Both lists are CopyOnWriteArrayList, so a thread
 * iterating either list is not disturbed by adds or clear from another thread.
 */
package com.belvimex.xy.doctor.engine.question.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * description 两组不重复的id集合
 * 
 */
public final class IdSets {
	private List<Integer> primaryIds;
	private List<Integer> secondaryIds;
	
	public IdSets() {
		primaryIds = new CopyOnWriteArrayList<Integer>();
		secondaryIds = new CopyOnWriteArrayList<Integer>();
	}
	
	/**
	 * Returns the live list, so an element added through it skips the duplicate check in
	 * addPrimaryId.
	 */
	public final List<Integer> getPrimaryIds() {
		return primaryIds;
	}
	
	public final void addPrimaryId(int id) {
		Integer key = new Integer(id);
		if (!primaryIds.contains(key)) {
			primaryIds.add(key);
		}
	}
	
	public final List<Integer> getSecondaryIds() {
		return secondaryIds;
	}
	
	public final void addSecondaryId(int id) {
		Integer key = new Integer(id);
		if (!secondaryIds.contains(key)) {
			secondaryIds.add(key);
		}
	}
	
	public final void clear() {
		primaryIds.clear();
		secondaryIds.clear();
	}
}
