/*
 * Contract for showing and hiding a loading dialog.
 */
package talteza.android.library.global;

public interface ILoadingDialog {
	
	/** 开始LoadingDialog加载对话框 */
	void startLoadingDialog();
	
	/** 关闭LoadingDialog加载对话框 */
	void stopLoadingDialog();
}
