/*
 * Receives the int id carried by ChangeNotifier whenever it dispatches an add or a remove.
 */
package com.belvimex.xy.doctor.engine.question.b;

/**
 * description 数据管理类回调
 * 
 */
public interface ChangeListener {
	public void onAdded(int qId);
	public void onRemoved(int qId);
}
