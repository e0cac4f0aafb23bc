/*
 * Presenter that sends numbered requests to a SituationM model through loadData and shows the
 * replies with chanageViewUi, so each request method and its switch case must use the same code.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.SituationM;

public class SituationPre extends BasePresenter {

	public SituationPre(BaseView b) {
		super(b);
	}

	@Override
	public BaseModel initModel() {
		return new SituationM();
	}

	@Override
	public void onModelCallBack(int code, Object result) {
		// Runs before the switch, which then reads request_Success, this.result and msg; none of
		// these are declared in this class.
		initCallBackBase(code, result);
		switch (code) {
		case 100:// 首次请求数据

			if (request_Success == true) {
				chanageViewUi(code, result);
			}
			break;
		case 101:// 加载更多

			if (request_Success == true) {
				chanageViewUi(code, result);
			}
			break;


		case 116:// 点赞

			// Like and forward test the result field, not request_Success: 0 sends msg under 118
			// or 121, and any other value passes the raw reply under the request code.
			if (this.result == 0) {
				chanageViewUi(118, msg);
			} else {
				chanageViewUi(code, result);
			}
			break;
		case 119:// 转发
			if (this.result == 0) {
				chanageViewUi(121, msg);
			} else {
				chanageViewUi(code, result);
			}
			break;

		case 89:// 关注
			chanageViewUi(code, result);
			break;


		default:
			break;
		}

	}

	@Override
	public void onModelErrorBack(int code, String reason) {
		chanageViewUi(code, reason);
	}

	@Override
	public void cancleRequest() {
		loadData(518, null);
	}

	public void loadNew() {
		// The first load always asks for page 1; loadMore takes its page from the caller.
		loadData(100, 1);
	}

	public void loadMore(int page) {
		loadData(101, page);
	}

	public void addAttention(String userId) {
		loadData(89, userId);
	}

	public void videoFavourAction(String videoId) {
		loadData(116, videoId);
	}

	public void videoForwardAction(String videoId) {
		loadData(119, videoId);
	}
}
