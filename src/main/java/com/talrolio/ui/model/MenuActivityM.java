/*
 * Uploads a recorded video file through the UploadService instance and reports progress, failure
 * and completion back through changeData under separate tags. Tag 124 on loadData registers a
 * listener and then starts an upload of the file plus a cover image expected at the same path with
 * .png appended. On completion the returned message becomes video and thumbnail URLs, saved
 * through VideoBean.save and handed on as a BaseObjRes under tag 124. Progress arrives as a
 * percentage string under tag 125 and failure as a message string under tag 126.
 */
package com.talrolio.ui.model;

import android.util.Log;

import com.android.volley.Response;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.talrolio.application.App;
import com.talrolio.comm.Comms;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.QPUtils;

import java.io.File;
import java.util.Map;

import retrofit2.Call;

public class MenuActivityM extends BaseModel implements BaseView {
    Call<BaseResponse> recDataCall;
    public String TAG = "upload";

    @Override
    public void loadData(int tag, Object data) {
        switch (tag) {
            case 124:
                // String.valueOf accepts any object, so data need not be typed String; a null
                // becomes the literal path null.
                uploadVideo(String.valueOf(data));
                break;
            case 518:
                cancleRequest();
                break;
        }
    }

    private void uploadVideo(String videoPath) {
        UploadService uploadService = UploadService.getInstance();
        // The listener is set before the upload task starts, so progress reported from the first
        // bytes already has a receiver.
        uploadService.setQupaiUploadListener(new QupaiUploadListener() {

            @Override
            public void onUploadError(String uuid, int errorCode, String message) {
                Log.e(TAG, "uuid:" + uuid + "onUploadError" + errorCode + message);
                changeData(126, "上传失败!");
            }

            @Override
            public void onUploadComplte(String uuid, int responseCode, String responseMessage) {
                // responseMessage is used as the file stem: a message abc gives /v/abc.mp4 on
                // Comms.domain for the video and /v/abc.jpg for the thumbnail, both over plain
                // http.
                String videoUrl = "http://" + Comms.domain + "/v/" + responseMessage + ".mp4";
                String imgPath = "http://" + Comms.domain + "/v/" + responseMessage + ".jpg";
                VideoBean videoBean = new VideoBean();
                videoBean.setVideoUrl(videoUrl);
                videoBean.setThumbUrl(imgPath);
                // save() runs before the response is built, so it happens ahead of the tag-124
                // report to listeners.
                videoBean.save();
                Log.i("TAG", "data:onUploadComplte imgPath:  " + imgPath);
                Log.i("TAG", "data:onUploadComplte uuid: " + uuid);
                Log.i("TAG", "data:onUploadComplte videoUrl:" + videoUrl);
                BaseObjRes<VideoBean> response = new BaseObjRes<VideoBean>();
                // result is set to 1 by hand because this response is built locally instead of
                // being parsed from a server reply.
                response.result = 1;
                response.setData(videoBean);
                changeData(124, response);
            }

            @Override
            public void onUploadProgress(String uuid, long uploadedBytes, long totalBytes) {
                // Multiplying before dividing keeps the whole-number percent in long arithmetic:
                // 512 of 2048 bytes gives 51200 / 2048 = 25, which is then narrowed to int.
                int percentsProgress = (int) (100 * uploadedBytes / totalBytes);
                Log.e(TAG, "uuid:" + uuid + "data:onUploadProgress" + percentsProgress);
                changeData(125, String.valueOf(percentsProgress));
            }

        });

        // The user id fills both the uuid argument and a later one of createUploadTask; the cover
        // file is the video path plus .png, so clip.mp4 expects clip.mp4.png beside it.
        String uuid = getUserId();
        QPUtils.startUpload(QPUtils.createUploadTask(App.getContext(),
                uuid, new File(videoPath),
                new File(videoPath + ".png"), Comms.accessToken,
                uuid, Comms.shareType,
                Comms.tags, Comms.description));
    }

    private void cancleRequest() {
        if (recDataCall != null && !recDataCall.isExecuted()) {
            recDataCall.cancel();
        }
    }


    private void addVideo(Map<String, Object> params) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(getUrl(params, ApiServe.addVideo),
                BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        changeData(113, response);
                    }
                }, this);
        gsonObjRequest.setTag(89);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * The BaseView callbacks are left empty; results leave this model through changeData instead.
     */
    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {

    }
}
