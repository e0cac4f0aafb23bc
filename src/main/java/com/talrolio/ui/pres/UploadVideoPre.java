/*
 * Presenter that adds or renames a video through a MyVideoM model, sending maps that hold only
 * strings. A success goes to the view under its request code, and a failure under a separate code:
 * 17 fails as 18, 113 fails as 128. Both ways, the view gets the raw result object.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MyVideoM;

import java.util.HashMap;
import java.util.Map;

public class UploadVideoPre extends BasePresenter {

	public UploadVideoPre(BaseView b) {
		super(b);
	}

	@Override
	public BaseModel initModel() {
		return new MyVideoM();
	}

	@Override
	public void onModelCallBack(int code, Object result) {
		initCallBackBase(code, result);
		switch (code) {
		case 17:// 修改

			if (!request_Success) {
				chanageViewUi(18,
						result);
			} else {
				chanageViewUi(code, result);
			}
			break;
		case 113:// 添加

			if (!request_Success) {
				chanageViewUi(128,
						result);
			} else {
				chanageViewUi(code, result);
			}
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

	/**
	 * 添加
	 */
	public void addVideo(String name, String thumbUrl, String videoUrl) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("thumbUrl", thumbUrl);
		params.put("videoUrl", videoUrl);
		loadData(113, params);
	}

	/**
	 * 修改
	 */
	public void updateVideo(String title, int videoId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", title);
		// The id is turned into text because the map takes only strings, for example 42 becomes
		// "42".
		params.put("videoId", String.valueOf(videoId));
		loadData(17, params);
	}
}
