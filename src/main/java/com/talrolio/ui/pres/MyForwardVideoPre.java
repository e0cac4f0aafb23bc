/*
 * Presenter for the videos a user has forwarded. It pages the list, deletes a video, and likes or
 * forwards videos, each as a keyed loadData request to MyForwardVideoM. In onModelCallBack a
 * success keeps its key. A failed delete, like or forward is sent under 21, 118 or 121 with the
 * response object, and failed page loads are dropped.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MyForwardVideoM;

import java.util.HashMap;
import java.util.Map;

public class MyForwardVideoPre extends BasePresenter {

    public MyForwardVideoPre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new MyForwardVideoM();
    }

    @Override
    public void onModelCallBack(int modelKey, Object obj) {
        initCallBackBase(modelKey, obj);

        switch (modelKey){
            case 19:
                if(request_Success){
                    chanageViewUi(modelKey, obj);
                }else{
                    // On failure this passes obj, the response itself, rather than msg.
                    chanageViewUi(21, obj);
                }
                break;
            case 100:
                if (request_Success) {
                    chanageViewUi(modelKey, obj);
                }
                break;
            case 101:
                if (request_Success) {
                    chanageViewUi(modelKey, obj);
                }
                break;
            case 116:
                if (request_Success){
                    chanageViewUi(modelKey, obj);
                }else{
                    chanageViewUi(118, obj);
                }
                break;
            case 119:
                if (request_Success){
                    chanageViewUi(modelKey, obj);
                }else{
                    chanageViewUi(121, obj);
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

    //下拉
    public void loadNew(int pageNum, String uid) {
        Map<String, Object> par = new HashMap<>();
        // pageNum is stored as an Integer here because the map is typed Object, unlike the string
        // maps in MyAttentionPre.
        par.put("pageNum", pageNum);
        par.put("visitUserId", uid);
        loadData(100, par);
    }
    //上拉
    public void loadMore(int pageNum, String uid) {
        Map<String, Object> par = new HashMap<>();
        par.put("pageNum", pageNum);
        par.put("visitUserId", uid);
        loadData(101, par);
    }

    public void delteVideoItem(int vid){
        // The int id is sent as a string.
        loadData(19, String.valueOf(vid));
    }
    //点赞
    public void videoFavourAction(String videoId){
        loadData(116, videoId);
    }
    //转发视频
    public void videoForwardAction(String videoId){
        loadData(119, videoId);
    }
}
