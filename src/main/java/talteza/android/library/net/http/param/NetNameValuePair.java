/*
 * A name/value pair usable wherever BasicNameValuePair is expected, made Serializable so it can be
 * stored in the Serializable parameter map, with a readable toString.
 */
package talteza.android.library.net.http.param;

import java.io.Serializable;

import org.apache.http.message.BasicNameValuePair;

/**
 * for http request parameters format
 * */
public class NetNameValuePair extends BasicNameValuePair implements Serializable {
	private static final long serialVersionUID = 1L;

	public NetNameValuePair(String name, String value) {
		super(name, value);
	}
	
	@Override
	public String toString() {
		return "NetNameValuePair[name->"+getName()+",value->"+getValue()+"]";
	}
}
