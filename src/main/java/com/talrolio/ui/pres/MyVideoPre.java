/*
 * Presenter for a user's own videos. Paging, updating, deleting, liking and forwarding go to
 * MyVideoM as keyed requests. Results for delete (19) and update (17) are forwarded without any
 * check. Like (116) and forward (119) check result, and when it is 0 they send 118 or 121 with msg
 * instead.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MyVideoM;

import java.util.HashMap;
import java.util.Map;

public class MyVideoPre extends BasePresenter {

    public MyVideoPre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new MyVideoM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        // Sets result and msg, which the like and forward cases below read.
        initCallBack(tag, obj);

        switch (tag){
            case 19://删除视频
                chanageViewUi(tag, obj);
                break;
            case 17://更新视频
                chanageViewUi(tag, obj);
                break;

            case 116:
                // A result of 0 counts as failure; any other value forwards the response under
                // 116.
                if (result == 0){
                    chanageViewUi(118, msg);
                }else{
                    chanageViewUi(tag, obj);
                }
                break;
            case 119:
                if (result == 0){
                    chanageViewUi(121, msg);
                }else{
                    chanageViewUi(tag, obj);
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

    public void loadNew(int pageNum, String visitUserId) {
        Map<String, Object> par = new HashMap<>();
        // pageNum is stored as an Integer because the map is typed Object.
        par.put("pageNum", pageNum);
        par.put("visitUserId", visitUserId);
        loadData(100, par);
    }
    public void loadMore(int pageNum, String visitUserId) {
        Map<String, Object> par = new HashMap<>();
        par.put("pageNum", pageNum);
        par.put("visitUserId", visitUserId);
        loadData(101, par);
    }
    public void updateVideoItem(String videoId){
        loadData(17, videoId);
    }
    public void delteVideoItem(String videoId){
        loadData(19, videoId);
    }

    //点赞
    public void videoFavourAction(String videoId){
        loadData(116, videoId);
    }
    public void videoForwardAction(String vid){
        loadData(119, vid);
    }

}
