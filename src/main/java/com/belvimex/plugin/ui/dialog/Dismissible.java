/*
 * The dismiss method implemented by LoadingDialog and ProgressViewDialogBase, so callers can hide
 * either one.
 */
package com.belvimex.plugin.ui.dialog;

/**
 * 可以被隐藏的一个接口，比如progress
 * 
 */
public interface Dismissible {
	void dismiss();
}
