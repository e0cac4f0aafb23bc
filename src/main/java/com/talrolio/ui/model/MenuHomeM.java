/*
 * Backs the home menu screen. loadData turns an integer tag into one action, and each action
 * reports back through changeData or initchangeData under a tag, so callers can match each result
 * to its request. Tag 101 fetches the user's own info over Volley. Tag 145 builds the tab titles
 * and icons locally. Tag 124 uploads a local video through the Qupai upload service and reports
 * progress (125), failure (126) and the finished URLs (124). Tag 518 cancels pending network work.
 * Requests carry the same number as their tag so they can be cancelled by it.
 */
package com.talrolio.ui.model;

import android.util.Log;

import com.android.volley.Response;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.comm.Comms;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.DataBean;
import com.talrolio.ui.response.MySelfInfoRes;
import com.talrolio.ui.vo.TabEntity;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.FileUtils;
import com.talrolio.util.QPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;

public class MenuHomeM extends BaseModel {
	 Call<BaseResponse> recDataCall;
	/**日志tag*/
	public String TAG = "upload" ;
	@Override
	public void loadData(int tag, Object values) {
		// Tags with no case fall to default and do nothing. For 124 the value goes through
		// String.valueOf, so a null value becomes the path "null".
		switch (tag) {
		case 101:
			getMySelfInfo();
			break;
		case 145:
			loadTabData();
			break;
		case 124:
			uploadVideo(String.valueOf(values));
			break;
		case 518:
			cancleRequest();
			break;
			
		default:
			break;
		}

	}
	private void uploadVideo(final String videoPath) { 
		// The listener is set on the instance from getInstance before startUpload runs below, so
		// the callbacks for this task reach it.
		UploadService task = UploadService.getInstance();
		task.setQupaiUploadListener(new QupaiUploadListener() {
             /***上传进度回调*/
			 @Override public void onUploadProgress(String taskID, long uploadedBytes, long totalBytes) {
		           // Bytes are multiplied by 100 before dividing, so the integer result is a whole
		           // percent: 512 of 2048 bytes gives 51200 / 2048 = 25. The multiply is done in
		           // long.
		           int percentsProgress = (int) ((uploadedBytes*100)/totalBytes);
		           Log.e(TAG, "uuid:"+taskID+"data:"+"onUploadProgress"+percentsProgress) ;
		           changeData(125, String.valueOf(percentsProgress));
		}
			/**上传失败*/
			@Override public void onUploadError(final String taskID, int errorCode, String errorMsg) {
				 // Only the log keeps the error code and message; the receiver of tag 126 gets a
				 // fixed failure text.
				 Log.e(TAG, "uuid:"+taskID+"onUploadError"+errorCode+errorMsg) ;
				 changeData(126, "上传失败!");
		   }
			/**上传成功 */
			@Override public void onUploadComplte(String taskID, int responseCode, String responseMsg) {
		    	     // Both addresses come from the same server reply text and the configured
		    	     // domain: a reply of abc gives /v/abc.mp4 and /v/abc.jpg.
		    	     String videoUrl = "http://"+Comms.domain+"/v/"+responseMsg+".mp4" ;
		    	     String videoImg = "http://"+Comms.domain+"/v/"+responseMsg+".jpg" ;
		    	     File file = new File(videoPath) ;
		    	     // The local video is deleted only after a successful upload, so after a
		    	     // failure the file is still there for another attempt.
		    	     FileUtils.deleteFile(file);
		    	     VideoBean video = new VideoBean() ;
	    	       	 video.setVideoUrl(videoUrl);
	    	       	 video.setThumbUrl(videoImg);
			         BaseObjRes<VideoBean> r = new BaseObjRes<>() ;
		    	       // The URLs are wrapped as a successful response (result 1), so the receiver
		    	       // of tag 124 can treat them like a server reply.
		    	       r.result = 1 ;
		    	       r.setData(video);
		    	       changeData(124, r);
		    }
	});
		// The same user id fills two arguments of the upload task. The cover image is expected
		// next to the video at the video path plus ".png".
		String userId=getUserId();
		QPUtils.startUpload(QPUtils.createUploadTask(App.getContext(), 
				 userId, 
				 new File(videoPath),
				 new File(videoPath+".png"),
				 Comms.accessToken, 
				 userId, 
				 Comms.shareType ,
				 Comms.tags , 
				 Comms.description)) ;
	}

	/**取消网络请求*/
	private void cancleRequest() {
		// Cancels the Retrofit call and the Volley requests (113, 101); a Qupai upload is not
		// touched here.
		if (null != recDataCall) {
			recDataCall.cancel();
		}
		mVolleyQueue.cancelAll(113);
		mVolleyQueue.cancelAll(101);
	}
	/**
	 * 添加视频
	 * @param parms 视频参数
	 */
	private void addVideo(Map<String, Object> parms) {
		// The request is tagged 113, matching its reply tag, so cancleRequest's cancelAll(113)
		// reaches it.
		GsonRequest<BaseResponse> request = new GsonRequest<>(getUrl(parms, ApiServe.addVideo),
				BaseResponse.class, null, new Response.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						initchangeData(113, response);
					}
				}, this);
		request.setTag(113);
		mVolleyQueue.add(request);
	}
	
	/**
	 * 加载tab切换标题信息
	 */
	private void loadTabData() {
		ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
		// The loop runs over the length of the title resource and indexes both icon arrays at the
		// same position, so each title needs a selected and an unselected icon at its index.
		String[] mTitles = App.getInstance().getResources().getStringArray(R.array.menu_home_titles);
		int[] mIconUnselectIds = {
	            R.mipmap.tab_home_unselect, R.mipmap.tab_speech_unselect, R.mipmap.tab_speech_unselect,
	            R.mipmap.tab_contact_unselect, R.mipmap.tab_more_unselect};
	    int[] mIconSelectIds = {
	            R.mipmap.tab_home_select, R.mipmap.tab_speech_select, R.mipmap.tab_speech_unselect,
	            R.mipmap.tab_contact_select, R.mipmap.tab_more_select};
	    for (int i = 0, len = mTitles.length; i < len; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
		}
	    // The tab list is wrapped in the same list response shape as server data, with result 1.
	    // It is delivered directly under 145 without any network request.
	    BaseListResponse<CustomTabEntity> data = new BaseListResponse<>() ;
	    data.result = 1 ;
	    DataBean<CustomTabEntity> datas = new DataBean<>() ;
	    datas.list = mTabEntities ;
		data.data = datas;
		changeData(145, data);
	}
	
	/**
	 * 获取信息
	 */
	private void getMySelfInfo() {
		GsonRequest<MySelfInfoRes> request = new GsonRequest<>(
				getUrl(ApiServe.getMySelfInfo), MySelfInfoRes.class, null,
				new Response.Listener<MySelfInfoRes>() {
					@Override
					public void onResponse(MySelfInfoRes response) {
						initchangeData(101, response);
					}
				}, this);
		// Any earlier info request still queued under 101 is cancelled first, so only the newest
		// one answers.
		mVolleyQueue.cancelAll(101);
		request.setTag(101);
		mVolleyQueue.add(request);
	}

}
