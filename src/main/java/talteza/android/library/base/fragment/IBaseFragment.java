package talteza.android.library.base.fragment;

import android.view.View;

/**
 * fragment接口
 */
public interface IBaseFragment {
	/**
	 * 传入view 布局
	 */
	public int setLayoutId();

	/**
	 * 对view布局引用
	 * 
	 * @param view
	 */
	public void initView(View view);

	/**
	 * 对view布局赋值
	 */
	public void process();

}
