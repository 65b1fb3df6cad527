package talteza.android.library.net.http.param;

/**
 * 接口描述了对Get/Post等参数的操作
 * */
public interface ParamOperater {
	/** 获取请求地址 */
	public String getURL();

	/** 打印服务器请求地址 */
	public void outURL();
}
