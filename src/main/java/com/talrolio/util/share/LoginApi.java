/*
 * Third-party sign-in through ShareSDK. setPlatform and setOnLoginListener must be called before
 * login. login initializes the SDK, looks up the platform by name and requests the user's profile.
 * On the profile reply, the raw map goes to onLogin, and only when that returns true is a UserInfo
 * built from the platform's PlatformDb and passed to onRegister. Errors and cancellation only show
 * a toast.
 */
package com.talrolio.util.share;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.talrolio.R;
import com.talrolio.util.LogUtils;

import java.util.HashMap;

/**
 * 第三方登录: 通过 ShareSDK 授权指定平台, 取到用户资料后回调 OnLoginListener (主线程)
 */
public class LoginApi {
	private String platform;
	private OnLoginListener loginListener;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOnLoginListener(OnLoginListener login) {
		this.loginListener = login;
	}

	public void login(Context context) {
		// The toasts use the application context, so the callback holds no reference to the
		// caller's context.
		final Context appContext = context.getApplicationContext();
		ShareSDK.initSDK(context);
		Platform plat = ShareSDK.getPlatform(platform);
		// An unknown platform name is only logged, and the listener gets no call.
		if (plat == null) {
			LogUtils.e("unknown platform: " + platform);
			return;
		}
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				// Completions of any other action are ignored.
				if (action != Platform.ACTION_USER_INFOR) {
					return;
				}
				// 用户资料已经存在平台的 PlatformDb 里
				if (loginListener != null && loginListener.onLogin(plat.getName(), res)) {
					PlatformDb db = plat.getDb();
					UserInfo user = new UserInfo();
					user.setUserId(db.getUserId());
					user.setUserName(db.getUserName());
					user.setUserIcon(db.getUserIcon());
					loginListener.onRegister(user);
				}
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				LogUtils.e("login error " + plat.getName() + ": " + t);
				Toast.makeText(appContext, R.string.stub_login_auth_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform plat, int action) {
				Toast.makeText(appContext, R.string.stub_login_auth_cancel, Toast.LENGTH_SHORT).show();
			}
		});
		// showUser with null requests the signed-in user's own profile, and ShareSDK authorizes
		// first if needed.
		plat.showUser(null);
	}
}
