/*
 * Plain holder for a third-party user's id, name and icon, each stored and read through its own
 * getter and setter with no checks or conversions.
 */
package com.talrolio.util.share;

/**
 * 第三方平台的用户资料, 授权登录后交给 OnLoginListener.onRegister
 */
public class UserInfo {
	private String userId;
	private String userName;
	private String userIcon;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
}
