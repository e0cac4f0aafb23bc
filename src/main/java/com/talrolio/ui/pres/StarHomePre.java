/*
 * Presenter for one star's page: it fetches the star's details and follows or unfollows through a
 * StarHomeM model. Each request has one success code and one failure code for the view. A success
 * keeps the request code, except the details, which are sent as 102. Failures become 103, 91 or
 * 100, and any model error reaches the view as 400, whatever the request.
 */
package com.talrolio.ui.pres;

import android.content.Context;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.StarHomeM;
import com.talrolio.ui.response.StarHomeRes;

import java.util.HashMap;
import java.util.Map;

public class StarHomePre extends BasePresenter {

	/**
	 * Taken from App when the presenter is built; it is used only to read the failure text for the
	 * details request.
	 */
	Context context = App.getContext();

	public StarHomePre(BaseView b) {
		super(b);
	}

	@Override
	public BaseModel initModel() {
		return new StarHomeM();
	}

	@Override
	public void onModelCallBack(int code, Object result) {
		initCallBackBase(code, result);
		switch (code) {
		case 101:// 获取个人或者明星信息
			if (request_Success == true) {
				// Only the data field of the StarHomeRes reaches the view, so a successful reply
				// under 101 must be a StarHomeRes or the cast fails.
				chanageViewUi(102, ((StarHomeRes) result).data);
			} else {
				chanageViewUi(103, context.getString(R.string.uploadFail));
			}
			break;
		case 89:// 关注
			if (request_Success == true) {
				chanageViewUi(code, result);
			} else {
				//关注失败
				chanageViewUi(91, "");
			}
			break;
		case 98:// 取消关注

			if (request_Success == true) {
				chanageViewUi(code, result);
			} else {
				chanageViewUi(100, "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onModelErrorBack(int code, String reason) {
		chanageViewUi(400, reason);
	}

	/**
	 * 获取明星信息请求
	 *
	 * @param starId
	 */
	public void getUserInfo(String starId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The server key is visitUserId, even though the argument is called starId.
		params.put("visitUserId", starId);
		loadData(101, params);
	}

	/**
	 * 关注明星
	 *
	 * @param userId
	 */
	public void addAttention(String userId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("followedUserId", userId);
		loadData(89, params);
	}

	/**
	 * 取消关注明星
	 *
	 * @param userId
	 */
	public void deleAttention(String userId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("followedUserId", userId);
		loadData(98, params);
	}
}
