/*
 * Holds two timeout values that are fixed at construction, plus one mutable reconnect-on-timeout
 * flag that starts false and changes only through its setter.
 */
package talteza.android.library.net.http;

/**
 * HTTP链接配置项
 * */
public class ConnectionConfig {
	/**
	 * Returned by getSo_timrout exactly as given; the class applies no range check or unit
	 * conversion.
	 */
	private int so_timrout;
	private int connection_timeout;
	private boolean timeoutReconnection;

	public ConnectionConfig(int so_timrout, int connection_timeout) {
		this.so_timrout = so_timrout;
		this.connection_timeout = connection_timeout;
	}

	public int getConnection_timeout() {
		return connection_timeout;
	}

	public int getSo_timrout() {
		return so_timrout;
	}

	public boolean isTimeoutReconnection() {
		return timeoutReconnection;
	}

	public void setTimeoutReconnection(boolean timeoutReconnection) {
		this.timeoutReconnection = timeoutReconnection;
	}

	@Override
	public String toString() {
		return "ConnectionConfig [so_timrout=" + so_timrout
				+ ", connection_timeout=" + connection_timeout
				+ ", timeoutReconnection=" + timeoutReconnection + "]";
	}
}
