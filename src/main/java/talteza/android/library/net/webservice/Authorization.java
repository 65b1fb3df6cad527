/*
 * A serializable holder of a user name and password, read and written directly through public
 * fields.
 */
package talteza.android.library.net.webservice;

import java.io.Serializable;

/**
 * WebService请求的用户认证信息（HTTP Basic）
 */
public class Authorization implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userName;
	public String password;
}
