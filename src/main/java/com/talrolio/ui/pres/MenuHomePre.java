/*
 * Presenter for the home menu screen. It sends keyed requests through loadData to the MenuHomeM
 * model and passes each keyed callback to the view through chanageViewUi. On failure it sometimes
 * sends the result under a different key. It also opens the Qupai recorder and keeps the chosen
 * output file in videoPath, so the caller can later upload it with uploadVideo and register it
 * with addVideo.
 */
package com.talrolio.ui.pres;

import android.app.Activity;

import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MenuHomeM;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.response.MySelfInfoRes;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.FileUtils;
import com.talrolio.util.QPUtils;

import java.util.HashMap;
import java.util.Map;

public class MenuHomePre extends BasePresenter {
    /**
     * Output path of the latest recording; it stays null until starRecodVideoAction or
     * setVideoPath assigns it.
     */
    String videoPath;
    public MenuHomePre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new MenuHomeM();
    }

    @Override
    public void onModelCallBack(int key, Object obj) {
        // Runs before the switch so that request_Success and msg hold this response's state when
        // the cases read them.
        initCallBackBase(key,obj);
        switch (key){
            case 101:
                if (request_Success){
                    MySelfInfoRes response= (MySelfInfoRes) obj;
                    chanageViewUi(key,response);
                }else {
                    // A failed user-info fetch goes to the view under key 400 with an empty
                    // message, not under 101.
                    chanageViewUi(400,"");
                }
                break;
            case 145://菜单列表
                chanageViewUi(key,obj);
                break;
            case 124:
                if (request_Success){
                    BaseObjRes<VideoBean> response= (BaseObjRes<VideoBean>) obj;
                    // On success only the unwrapped VideoBean is passed on, not the response
                    // wrapper; on failure msg is sent under key 126, the same key the 126 case
                    // forwards.
                    chanageViewUi(key, response.getData());
                }else {
                    chanageViewUi(126, msg);
                }
                break;
            case 113:
                chanageViewUi(key, obj);
                break;
            case 126:
                chanageViewUi(key, obj);
                break;
        }
    }

    @Override
    public void onModelErrorBack(int modelKey, String msg) {

        chanageViewUi(modelKey, msg);
    }

    @Override
    public void cancleRequest() {
        loadData(518,null);
    }

    public void uploadVideo(String videoPath){
        loadData(124,videoPath);
    }


    public void addVideo(String videoDesc,String thumbUrl,String videoUrl){
        Map<String,String> params=new HashMap<>();
        params.put("name",videoDesc);
        params.put("thumbUrl",thumbUrl);
        params.put("videoUrl",videoUrl);
        // Category is always sent as "2", whatever the arguments are.
        params.put("category","2");
        loadData(113, params);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }
    public void starRecodVideoAction(Activity activity){
        // A new path is made on every call, so the path of an earlier recording is replaced.
        videoPath = FileUtils.newOutgoingFilePath(App.getContext());
        EditorCreateInfo info = new EditorCreateInfo();

        QupaiServiceImpl service = new QupaiServiceImpl.Builder()
                .setEditorCreateInfo(QPUtils.intEditorInfo(App.getContext(),info, videoPath))
                .build();

        // The request code lets the calling Activity match the recorder's result when it comes
        // back.
        service.showRecordPage(activity, QPUtils.QUPAI_RECORD_REQUEST);
    }

    public void getMenuTabs(){
        loadData(145, "");
    }
    public void getUserInfo(){
        loadData(101, "");
    }
}
