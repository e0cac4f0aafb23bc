/*
 * Presenter for a paged show list filtered by xiuClass: loadNew and loadMore send the page number
 * and class to HomeShowM under 100 and 101. After initCallBackBase sets request_Success, only
 * successful replies reach the view, under the same tag. Failed replies are dropped, and network
 * errors come back under the original tag.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.HomeShowM;

import java.util.HashMap;
import java.util.Map;

public class HomeShowPre extends BasePresenter {

    public HomeShowPre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new HomeShowM();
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
     * Same map as loadMore; only the tag, 100 versus 101, tells the two apart in the callback.
     */
    public void loadNew(int pageNum, int xiuClass) {
        Map<String, Object> par = new HashMap<>();
        par.put("pageNum", pageNum);
        par.put("xiuClass", xiuClass);
        loadData(100, par);
    }

    public void loadMore(int pageNum, int xiuClass) {
        Map<String, Object> par = new HashMap<>();
        par.put("pageNum", pageNum);
        par.put("xiuClass", xiuClass);
        loadData(101, par);
    }
}
