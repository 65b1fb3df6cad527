package talteza.android.library.net.http;

/**
 * 该接口用于定义由Get/Post等请求过程触发的回调事件。
 * */
public interface RequestCallback {
	/**
	 * 请求完成后，传入结果对象（{@link HttpResult}）
	 * */
	public void onSuccess(HttpResult result);

	/**
	 * 请求因为异常抛出时触发
	 * */
	public void onException(HttpResult result);

	/**
	 * 请求被手动取消时触发
	 * */
	public void onCancel(HttpResult result);
}
