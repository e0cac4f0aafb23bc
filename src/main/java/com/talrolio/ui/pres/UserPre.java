/*
 * Presenter for registration, verification codes, password reset and version checks, all sent
 * through a UserM model. Each request method puts its fields into a map, or passes a bare string
 * for the version check, and calls loadData with a code. onModelCallBack sends each reply to a
 * helper that turns the reGsonBase check into a success or failure code for the view. Model errors
 * always reach the view as 400. savePassWD does not use the model: it writes the phone number and
 * password through SPUtils.
 */
package com.talrolio.ui.pres;

import android.content.Context;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.UserM;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.response.LoginRes;
import com.talrolio.ui.response.VerifyCodeRes;
import com.talrolio.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册、申请验证码与找回密码
 */
public class UserPre extends BasePresenter {

	/**
	 * The App context, used for the success string resource and for the SPUtils calls.
	 */
	Context context = App.getContext();

	public UserPre(BaseView b) {
		super(b);
	}

	@Override
	public BaseModel initModel() {
		return new UserM();
	}

	@Override
	public void onModelCallBack(int code, Object result) {
		initCallBack(code, result);
		switch (code) {
		case 10:// 注册
			doRegisterAction(result);
			break;
		case 13:// 申请验证码
			doSenVerCodeAction(result);
			break;
		case 122:// 忘记密码提交修改密码
			doForgetPassAction(result);
			break;
		case 150:// 检查新版本: the VersionBean, or 400 with msg
			if (reGsonBase(result)) {
				// Only the data of the BaseObjRes is passed, and a failure sends the msg field
				// under 400.
				chanageViewUi(150, ((BaseObjRes) result).getData());
			} else {
				chanageViewUi(400, this.msg);
			}
			break;
		default:
			break;
		}
	}

	private void doForgetPassAction(Object result) {
		// A success sends the fixed success string under 122. A failure casts the reply to
		// LoginRes and sends its msg under 123, so a failed reply here must be a LoginRes.
		if (reGsonBase(result)) {
			chanageViewUi(122, context
					.getString(R.string.success));
		} else {
			chanageViewUi(123,
					((LoginRes) result).msg);
		}
	}

	private void doRegisterAction(Object result) {
		// A success passes the whole reply under 11, and a failure sends the LoginRes msg under
		// 12.
		if (reGsonBase(result)) {// 注册成功
			chanageViewUi(11, result);
		} else {// 注册失败
			chanageViewUi(12, ((LoginRes) result).msg);
		}
	}

	private void doSenVerCodeAction(Object result) {
		if (reGsonBase(result)) {
			// The code from the response is turned into text by appending an empty string; a
			// failure passes this.msg, not a field of the response.
			//获取验证码成功
			chanageViewUi(15, ((VerifyCodeRes) result).getData().getCode()
					+"");
		} else {
			//获取验证码失败
			chanageViewUi(16, this.msg);
		}
	}

	public void savePassWD(String phone,String passwd){
		SPUtils.savePhone(context,phone);
		SPUtils.savePasswd(context,passwd);
	}

	@Override
	public void onModelErrorBack(int code, String reason) {
		chanageViewUi(400, reason);
	}

	/**
	 * 忘记密码提交修改密码
	 */
	public void submitPassword(String phone, String passWd, String verCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("newPasswd", passWd);
		params.put("code", verCode);
		loadData(122, params);
	}

	/**
	 * 注册请求
	 */
	public void register(String phone, String passWd, String verCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("passwd", passWd);
		params.put("code", verCode);
		loadData(10, params);
	}

	/**
	 * 申请验证码
	 * 
	 * @param phone
	 * @param operation
	 */
	public void senVerCode(String phone,String operation) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("operation", operation);
		loadData(13, params);
	}



	/**
	 * 检查新版本
	 */
	public void checkVersion(String versionName) {
		loadData(150, versionName);
	}

	@Override
	public void cancleRequest() {
		// Cancels with code 518 and an empty string, where the other presenters pass null.
		loadData(518, "");
	}
}
