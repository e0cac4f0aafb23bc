/*
 * Presenter for the list of users someone follows. loadNew and loadMore fetch a page for a given
 * visitUserId under keys 100 and 101, and addUserAttention and delUserAttention send follow and
 * unfollow requests under 89 and 98. Successful callbacks reach the view under the same key and
 * failed ones are dropped here. Model errors go through onModelErrorBack with their key.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MyAttentionM;

import java.util.HashMap;
import java.util.Map;

public class MyAttentionPre extends BasePresenter {


    public MyAttentionPre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new MyAttentionM();
    }

    @Override
    public void onModelCallBack(int modelKey, Object obj) {
        // Sets request_Success for the switch below.
        initCallBackBase(modelKey,obj);
        switch (modelKey){
            case 100:
                if (request_Success){
                    chanageViewUi(modelKey,obj);
                }
                break;
            case 101:
                if (request_Success){
                    chanageViewUi(modelKey,obj);
                }
                break;
            case 89://增加关注
                if (request_Success){
                    chanageViewUi(modelKey,obj);
                }
                break;
            case 98://删除关注
                if (request_Success){
                    chanageViewUi(modelKey,obj);
                }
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

    /**
     * 获取用户的所有关注
     * @param pageNum
     * @param visitUserId
     */
    public void loadNew(int pageNum, String visitUserId) {
        Map<String, String> par = new HashMap<>();
        // The page number is sent as a string because the map holds only strings.
        par.put("pageNum", String.valueOf(pageNum));
        par.put("visitUserId",visitUserId);
        loadData(100, par);
    }

    /**
     * Same request as loadNew, but its result comes back under key 101 instead of 100.
     */
    public void loadMore(int pageNum, String visitUserId){
        Map<String, String> par = new HashMap<>();
        par.put("pageNum", String.valueOf(pageNum));
        par.put("visitUserId", visitUserId);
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
