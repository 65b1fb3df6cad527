/*
 * Room target: a roomId triggers a platform login first; otherwise roomUrl and the raw roomPwd go
 * straight to the native join.
 */
package com.talteza.android.framework.mibevo.decorate;

public class VideoRoom {
	/**
	 * 房间号
	 */
	public String roomId;
	/**
	 * 房间密码
	 */
	public String roomPwd;
	/**
	 * 房间类型
	 */
	public String roomType;
	/**
	 * 房间链接
	 * <br>注(相关说明)：roomId、roomUrl至少需要一个参数有值
	 */
	public String roomUrl;
}
