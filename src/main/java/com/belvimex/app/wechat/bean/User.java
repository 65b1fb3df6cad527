/*
 * Contact model keyed by username: equality and hashing use only username, so Users with the same
 * name but a different nick or avatar are the same key in sets and maps. toString gives display
 * text.
 */
package com.belvimex.app.wechat.bean;

/**
 * 用户基本信息类
 */
public class User{
	private String username;
	private String nick;
	/**
	 * 头像缩略图
	 */
	protected String avatar;
	/**
	 * 拼音首字母
	 */
	protected String initialLetter;

	public User(String username) {
		super();
		this.username = username;
	}
	@Override
	public boolean equals(Object obj) {
		// Null or a non-User gives false. Otherwise the usernames are compared, which needs a
		// non-null username on this object.
		return obj == null ? false : obj instanceof User ? this.getUsername()
				.equals(((User) obj).getUsername()) : false;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getInitialLetter() {
		return initialLetter;
	}
	public String getNick() {
		return nick;
	}
	public String getUsername() {
		return username;
	}
	@Override
	public int hashCode() {
		// Matches equals by hashing only username, and needs username to be non-null.
		return this.getUsername().hashCode() * 17;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		// Display text: nick when set, otherwise username.
		return this.nick == null ? this.username : this.nick;
	}

}
