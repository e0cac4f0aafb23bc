/*
 * Backs the screen of the user's own videos. loadData maps a tag to one Volley request: 100 and
 * 101 page the list with a caller map, 17 updates a video's properties, 113 adds a video, 19
 * deletes videos, 116 likes one, and 119 counts a forward. Each reply goes to initchangeData under
 * the tag it was sent with, which is also the request's cancel tag. Tag 518 cancels all of these
 * and any Retrofit call held in the fields.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.VideoRes;
import com.talrolio.ui.vo.VideoBean;

import java.util.Map;

import retrofit2.Call;

/**
 * 我的视频m层
 *
 */
public class MyVideoM extends BaseModel {
    /**
     * These are public key names. The like and forward requests below pass the literal "videoId"
     * rather than this constant.
     */
    public static final String TAG_VID = "videoId";
    public static final String TAG_VNAME = "videoName";
    /**
     * cancleRequest cancels these Retrofit calls only when they are non-null.
     */
    Call<BaseResponse> baseCall;

    Call<BaseListResponse<VideoBean>> recDataCall;

    @Override
    public void loadData(int tag, Object values) {
        // Tags 100, 101, 17 and 113 take a map; 19, 116 and 119 take a String. A value of the
        // wrong type throws ClassCastException at the cast.
        switch (tag) {
            case 100://加载新数据
                loadNew((Map<String, Object>) values);
                break;
            case 101://加载更多数据
                loadMore((Map<String, Object>) values);
                break;
            case 116://点赞
                favourClick((String) values);
                break;
            case 19://删除视频
                deleteVideo((String) values);
                break;
            case 17://修改视频属性
                updateVideoItem((Map<String, Object>) values);
                break;
            case 113://添加视频
                addVideo((Map<String, Object>) values);
                break;
            case 119://转发次数加1
                forwardClick((String) values);
                break;
            case 518:
                cancleRequest();
                break;
        }

    }
    /**
     * Cancels the Retrofit calls and the Volley requests under 100, 101, 17, 113, 19, 116 and 119.
     */
    private void cancleRequest() {
        if (recDataCall != null) {
            recDataCall.cancel();
        }
        if(baseCall !=null){
            baseCall.cancel();
    	}
        for (int tag : new int[]{100, 101, 17, 113, 19, 116, 119}) {
            mVolleyQueue.cancelAll(tag);
        }
    }
    /**
     * 加载新的数据
     *
     * @param map 加载新数据参数
     */
    private void loadNew(Map<String, Object> map) {
        // The map and the own video list endpoint go to getUrl, and the reply comes back under
        // 100.
        GsonRequest<VideoRes> request = new GsonRequest<>(getUrl(map, ApiServe.getMyVideoList), VideoRes.class, null, new Response.Listener<VideoRes>() {
            @Override
            public void onResponse(VideoRes response) {
                initchangeData(100, response);
            }
        }, this);
        request.setTag(100);
        mVolleyQueue.add(request);
    }
    /**
     * 加载更多数据
     *
     * @param map 加载更多数据参数
     */
    private void loadMore(Map<String, Object> map) {
        // This is the same request as loadNew, answered under 101 so the receiver can append a
        // further page.
        GsonRequest<VideoRes> request = new GsonRequest<>(getUrl(map, ApiServe.getMyVideoList), VideoRes.class, null, new Response.Listener<VideoRes>() {
            @Override
            public void onResponse(VideoRes response) {
                initchangeData(101, response);
            }
        }, this);
        request.setTag(101);
        mVolleyQueue.add(request);
    }
    /**
     * 修改视频属性
     *
     * @param mParams 特性参数
     */
    public void updateVideoItem(Map<String, Object> mParams) {
        // Every entry of mParams goes to getUrl, so the caller's map decides which properties are
        // sent. The reply comes back under 17.
        GsonRequest<BaseResponse> request = new GsonRequest<>(getUrl(mParams, ApiServe.updateVideoItem), BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(17, response);
            }
        }, this);
        request.setTag(17);
        mVolleyQueue.add(request);
    }
    /**
     * 添加视频
     *
     * @param map 视频参数
     */
    public void addVideo(Map<String, Object> map) {
        // The map is sent to the addVideo endpoint, and the reply comes back under 113.
        GsonRequest<BaseResponse> request = new GsonRequest<>(getUrl(map, ApiServe.addVideo), BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(113, response);
            }
        }, this);
        request.setTag(113);
        mVolleyQueue.add(request);
    }
    /**
     * 删除视频
     *
     * @param videoIds 视频ids
     */
    public void deleteVideo(String videoIds) {
        // Deletion goes to the deleteMyVideo endpoint with ids as one videoIds string, and the
        // reply comes back under 19.
        GsonRequest<BaseResponse> request = new GsonRequest<>(getUrl("videoIds", videoIds, ApiServe.deleteMyVideo), BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(19, response);
            }
        }, this);
        request.setTag(19);
        mVolleyQueue.add(request);
    }
    /**
     * 点赞
     *
     * @param videoId 视频id
     */
    public void favourClick(String videoId) {
        // Only the video id is sent, and the server's reply comes back under 116.
        GsonRequest<BaseResponse> request = new GsonRequest<>(getUrl("videoId", videoId, ApiServe.favourClick), BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(116, response);
            }
        }, this);
        request.setTag(116);
        mVolleyQueue.add(request);
    }
    /**
     * 转发次数加1
     *
     * @param videoId 视频id
     */
    public void forwardClick(String videoId) {
        // Only the video id is sent, and the reply comes back under 119.
        GsonRequest<BaseResponse> request = new GsonRequest<>(getUrl("videoId", videoId, ApiServe.forwardClick), BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(119, response);
            }
        }, this);
        request.setTag(119);
        mVolleyQueue.add(request);
    }
}
