/*
 * Extends the loading dialog contract with setting its message text.
 */
package talteza.android.library.global;

public interface ILoadingMessageDialog extends ILoadingDialog {
	
	/** 设置Loading的Message */
	void setLoadingMessage(String msg);
}
