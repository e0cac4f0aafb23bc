/*
 * Presenter for a video's detail page, backed by a VideoDetailM model: paged loads plus like,
 * forward, follow and unfollow. The like, forward and follow methods first check their id with
 * StringUtils.isEmpty, and an empty id goes to the view as a failure without any request.
 * deleAttention calls loadData directly. A success keeps its request code, while a failed like
 * becomes 118, a forward 121 and a follow 91.
 */
package com.talrolio.ui.pres;

import cn.finalteam.toolsfinal.StringUtils;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.VideoDetailM;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailPre extends BasePresenter {
   	public static final int MODIFY_PWD = 0x01;

	public VideoDetailPre(BaseView b) {
		super(b);
	}

	@Override
	public BaseModel initModel() {
		return new VideoDetailM();
	}

	@Override
	public void onModelCallBack(int code, Object result) {
		initCallBackBase(code, result);
		switch (code) {
		case 100:// 首次请求数据
			// A failed load or load-more gives the view nothing from here.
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
			if (request_Success == true) {
				chanageViewUi(code, result);
			} else {
				// A failed like or forward sends the msg field, while the follow cases pass the
				// reply object.
				chanageViewUi(118, msg);
			}
			break;
		case 119:// 转发
			if (request_Success == true) {
				chanageViewUi(code, result);
			} else {
				chanageViewUi(121, msg);
			}
			break;

		case 89:// 关注
			if (request_Success == true) {
				chanageViewUi(code, result);
			} else {
				chanageViewUi(91, result);
			}
			break;
		case 98:// 取消关注
			if (request_Success == true) {
				chanageViewUi(code, result);
			} else {
				chanageViewUi(98, result);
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

	public void loadNew(String videoId,int page) {
		// loadNew and loadMore send the same videoId/pageNum map and differ only in code, for
		// example page 2 goes out under 101.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("videoId", videoId);
		params.put("pageNum",page);
		loadData(100, params);
	}

	public void loadMore(String videoId,int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("videoId", videoId);
		params.put("pageNum",page);
		loadData(101, params);
	}



	public void videoFavourAction(String videoId) {
		if(StringUtils.isEmpty(videoId)){
			// Uses the same code, 118, as a failed like reply, so the view handles a local
			// rejection and a server failure the same way.
			chanageViewUi(118,"操作失败!");
		}else{
			loadData(116, videoId);
		}
	}

	public void videoForwardAction(String videoId) {
		if(StringUtils.isEmpty(videoId)){
			chanageViewUi(121,"操作失败!");
		}else{
			loadData(119, videoId);
		}

	}

	public void addAttention(String userId) {
		if(StringUtils.isEmpty(userId)){
			// An empty follow id is reported as 400, not the 91 used when a follow reply fails.
			chanageViewUi(400,"操作失败!");
		}else{
			loadData(89, userId);
		}

	}

	public void deleAttention(String userId) {
		loadData(98, userId);
	}
}
