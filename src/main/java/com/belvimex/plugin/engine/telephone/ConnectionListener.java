/*
 * Callback base for objects that TelePhonyManager tells when its computed network type changes.
 */
package com.belvimex.plugin.engine.telephone;

public abstract class ConnectionListener{

	/**
	 * 网络类型变化时回调
	 * 
	 * @param networkType
	 */
	public abstract void onNetworkChanged(int networkType);


}
