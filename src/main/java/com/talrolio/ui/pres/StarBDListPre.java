/*
 * Presenter for paged lists from a StarBDListM model; every model reply goes unchanged to
 * initCallBack, and errors go to the view under their own request code.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.StarBDListM;

import java.util.HashMap;
import java.util.Map;

public class StarBDListPre extends BasePresenter {

	public StarBDListPre(BaseView b) {
		super(b);
	}

	@Override
	public BaseModel initModel() {
		return new StarBDListM();
	}

	@Override
	public void onModelCallBack(int code, Object result) {
		initCallBack(code, result);
	}

	@Override
	public void onModelErrorBack(int code, String reason) {
		chanageViewUi(code, reason);
	}

	@Override
	public void cancleRequest() {
		loadData(518, null);
	}


	public void loadNew(String userId, int page) {
		// loadNew and loadMore build the same map and differ only in code, for example
		// loadMore("7", 3) sends 101 with {starId=7, pageNum=3}.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("starId", userId);
		params.put("pageNum", page);
		loadData(100, params);
	}

	public void loadMore(String userId, int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("starId", userId);
		params.put("pageNum", page);
		loadData(101, params);
	}

}
