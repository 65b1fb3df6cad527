package talteza.android.library.base.activity;

/**
 * BaseActivity规定的接口<br/>
 * 
 * <code>initView</code>:<br/>
 * 
 * 初始化对象,主要是对各个View进行findViewById等<br/>
 * 
 * <code>process</code>:<br/>
 * 
 * 具体给View赋值<br/>
 */
public interface IBaseActivity {
	/**
	 * 初始化对象,主要是对各个View进行findViewById等
	 */
	public void initView();

	/**
	 * 对view的处理
	 */
	public void process();
}
