/*
 * Presenter for the contest home list and its filter data. loadNew and loadMore send a page number
 * plus contest, age and area ids to HomeContestM under 100 and 101. saveAreaData and saveMatchData
 * turn their lists into JSON and pass the string under 137 and 139, and getAreaData requests
 * stored areas under 138. onModelCallBack runs initCallBackBase and forwards successful replies
 * under their tag. It drops failed page loads and reports a failed area read as 400 with no
 * message.
 */
package com.talrolio.ui.pres;

import com.google.gson.Gson;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.HomeContestM;
import com.talrolio.ui.vo.AreaBean;
import com.talrolio.ui.vo.ContestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeContestPre extends BasePresenter {

    public HomeContestPre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new HomeContestM();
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
            case 138:
                if (request_Success) {
                    chanageViewUi(tag, obj);
                }else{
                    // A null message is sent, so the view gets no text under 400 from this path.
                    chanageViewUi(400,null);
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
     * loadNew and loadMore build the same four keys and differ only in tag, 100 versus 101.
     */
    public void loadNew(int pageNum, int matchId, int matchAgeId, int matchAreaId) {
        Map<String, Object> par = new HashMap<>();
        par.put("pageNum", pageNum);
        par.put("matchId", matchId);
        par.put("matchAgeId", matchAgeId);
        par.put("matchAreaId", matchAreaId);
        loadData(100, par);
    }

    public void loadMore(int pageNum, int matchId, int matchAgeId, int matchAreaId) {
        Map<String, Object> par = new HashMap<>();
        par.put("pageNum", pageNum);
        par.put("matchId", matchId);
        par.put("matchAgeId", matchAgeId);
        par.put("matchAreaId", matchAreaId);
        loadData(101, par);
    }

    public void saveAreaData(List<AreaBean> areaList){
        // Gson keeps list order; a null list is written as the text null.
        String areaGson=new Gson().toJson(areaList);
        loadData(137,areaGson);
    }

    public void saveMatchData(List<ContestBean> matchList){
        // The contests are stored under tag 139. This tag also has no callback case.
        String matchGson=new Gson().toJson(matchList);
        loadData(139,matchGson);
    }

    public void getAreaData(){
        loadData(138,null);
    }
}
