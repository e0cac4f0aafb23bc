/*
 * Presenter for recording and publishing a video. starRecodVideoAction makes a fresh output path,
 * keeps it in videoPath and opens the Qupai record screen with QPUtils.QUPAI_RECORD_REQUEST, so
 * the activity gets the result later. The path can then be read back with getVideoPath and
 * uploaded with uploadVideo under 124. addVideo sends the name, thumbnail URL and video URL under
 * 113. Replies for 113, 125 and 126 pass straight to the view, and network errors return under
 * their original tag.
 */
package com.talrolio.ui.pres;

import android.app.Activity;

import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MenuActivityM;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.FileUtils;
import com.talrolio.util.QPUtils;

import java.util.HashMap;
import java.util.Map;

public class MenuActivityPre extends BasePresenter {

    /**
     * Set by starRecodVideoAction or setVideoPath; null until one of them runs.
     */
    String videoPath;

    public MenuActivityPre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new MenuActivityM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        switch (tag) {
            case 113:
                chanageViewUi(tag, obj);
                break;
            case 124:
                // A successful upload hands the view the VideoBean from the reply; a failed one is
                // re-sent as 126 with the raw reply.
                if (reGsonBase(obj)) {
                    BaseObjRes<VideoBean> response = (BaseObjRes) obj;
                    chanageViewUi(tag, response.getData());
                } else {
                    chanageViewUi(126, obj);
                }
                break;
            case 125:
                chanageViewUi(tag, obj);
                break;
            case 126:
                chanageViewUi(tag, obj);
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

    public void uploadVideo(String videoPath) {
        loadData(124, videoPath);
    }

    public void addVideo(String name, String thumbUrl, String videoUrl){
        Map<String, String> par = new HashMap<>();
        par.put("name", name);
        par.put("thumbUrl", thumbUrl);
        par.put("videoUrl", videoUrl);
        loadData(113, par);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void starRecodVideoAction(Activity act){
        // Each recording call makes a new path, replacing the one kept from a previous recording.
        videoPath = FileUtils.newOutgoingFilePath(App.getContext());
        QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder()
                .setEditorCreateInfo(QPUtils.intEditorInfo(App.getContext(),new EditorCreateInfo(),videoPath)).build();
        qupaiService.showRecordPage(act, QPUtils.QUPAI_RECORD_REQUEST);
    }
}
