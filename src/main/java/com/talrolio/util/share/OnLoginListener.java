package com.talrolio.util.share;

import java.util.HashMap;

public interface OnLoginListener {
	/**
	 * 授权登录完成后回调函数
	 *
	 * @param platform 平台名称
	 */
	public boolean onLogin(String platform, HashMap<String, Object> res);

	/**
	 * 在授权登录完成之后，将用户信息注册到自己的平台
	 *
	 * @param user 第三方的用户资料
	 */
	public boolean onRegister(UserInfo user);
}
