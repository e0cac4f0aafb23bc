/*
 * Presenter for the contest video feed, sending page loads and favour or forward actions to
 * ContestM by tag. onModelCallBack first runs initCallBackBase, which sets the inherited
 * request_Success and msg, then forwards successful replies under their own tag. Failed page loads
 * (100, 101) never reach the view. Failed follow or favour replies go out as 118 and failed
 * forwards as 121, each with msg. Network errors return under the original tag.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.ContestM;

public class ContestPre extends BasePresenter {

    public ContestPre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new ContestM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        initCallBackBase(tag, obj);
        switch (tag) {
            case 100:
                if (request_Success) {
                    chanageViewUi(tag, obj);
                }
                break;
            case 101:
                if (request_Success) {
                    chanageViewUi(tag, obj);
                }
                break;
            case 89:
                if (request_Success) {
                    chanageViewUi(tag, obj);
                } else {
                    // 89 shares 118 with 116, so the view cannot tell which of the two failed.
                    chanageViewUi(118, msg);
                }
                break;
            case 116:
                if (request_Success) {
                    chanageViewUi(tag, obj);
                } else {
                    chanageViewUi(118, msg);
                }
                break;
            case 119:
                if (request_Success) {
                    chanageViewUi(tag, obj);
                } else {
                    chanageViewUi(121, msg);
                }
                break;
        }
    }

    @Override
    public void onModelErrorBack(int tag, String msg) {
        chanageViewUi(tag, msg);
    }

    @Override
    public void cancleRequest() {
        loadData(518,null);
    }

    /**
     * 加载更多首页等到数据
     *
     * @param pageNum
     */
    public void getRecommendVideos(int pageNum) {
        // pageNum goes as the bare int payload; loadNew sends page 1 under tag 100 instead.
        loadData(101, pageNum);
    }

    public void loadNew() {
        loadData(100, 1);
    }

    /**
     * 视频列表项点击
     *
     * @param videoId
     */
    public void videoFavourAction(String videoId) {
        loadData(116, videoId);
    }

    /**
     * 视频列表项点击
     *
     * @param videoId
     */
    public void videoForwardAction(String videoId) {
        loadData(119, videoId);
    }
}
