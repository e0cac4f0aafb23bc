/*
 * Presenter for a user's fans list. It asks for pages under keys 100 and 101 and sends follow or
 * unfollow requests under 89 and 98 through MyfunsM. onModelCallBack forwards only 89 and 98,
 * without checking success; it does not pass on results for 100 and 101.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MyfunsM;

import java.util.HashMap;
import java.util.Map;

public class MyFunsPre extends BasePresenter {

    public MyFunsPre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new MyfunsM();
    }

    @Override
    public void onModelCallBack(int modelKey, Object obj) {
        // Calls initCallBack rather than initCallBackBase, and the switch does not check its
        // outcome before forwarding.
        initCallBack(modelKey, obj);
        switch (modelKey){
            case 89://关注操作
                chanageViewUi(modelKey, obj);
                break;
            case 98://关注操作
                chanageViewUi(modelKey, obj);
                break;
        }
    }

    @Override
    public void onModelErrorBack(int modelKey, String msg) {
        chanageViewUi(modelKey, msg);
    }

    @Override
    public void cancleRequest() {
        loadData(518, null);
    }

    public void loadNew(int pageNo, String vid) {
        Map<String, String> par = new HashMap<>();
        // Sends the page number as a string together with the visited user's id.
        par.put("pageNum", String.valueOf(pageNo));
        par.put("visitUserId", vid);
        loadData(100, par);
    }

    public void loadMore(int pageNo, String vid){
        Map<String, String> par = new HashMap<>();
        par.put("pageNum", String.valueOf(pageNo));
        par.put("visitUserId", vid);
        loadData(101, par);
    }
    /**
     *
     * 增加关注id
     * @param userId
     */
    public void addUserAttention(String userId){
        loadData(89, userId);
    }

    public void delUserAttention(String userId){
        loadData(98, userId);
    }
}
