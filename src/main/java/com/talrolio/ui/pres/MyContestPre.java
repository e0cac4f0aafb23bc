/*
 * Presenter that fetches the user's contest entries (key 143) and drafts (key 144) from
 * MyContestM. A success goes to the view under its own key, and every failure, whether a failed
 * response or a model error, is reported under key 400 with msg.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MyContestM;

public class MyContestPre extends BasePresenter {

    public MyContestPre(BaseView baseView) {
        super(baseView);
    }


    @Override
    public BaseModel initModel() {
        return new MyContestM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        // Fills request_Success and msg for the checks below.
        initCallBackBase(tag,obj);
        switch (tag){
            case 143://获得我参赛的作品
                if(request_Success){
                    chanageViewUi(tag, obj);
                }else{
                    chanageViewUi(400, msg);
                }
                break;
            case 144://获得我的草稿
                if(request_Success){
                    chanageViewUi(tag, obj);
                }else{
                    chanageViewUi(400, msg);
                }
                break;
        }

    }

    @Override
    public void onModelErrorBack(int modelKey, String msg) {
        // The model key is dropped here, so the view cannot tell which of the two loads failed.
        chanageViewUi(400,msg);
    }

    public void getMyContest(){
        loadData(143, null);
    }

    public void getMyDraw(){
        loadData(144, null);
    }
}
