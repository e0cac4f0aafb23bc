/*
 * Backs the screen of videos the user has forwarded. loadData maps a tag to one Volley request:
 * 100 and 101 page the forwarded list with a caller map, 19 deletes forwarded videos, 116 likes a
 * video, and 119 counts a forward. Each reply goes to initchangeData under the tag it was sent
 * with. Tag 518 cancels the Volley tags and any Retrofit call held in the two fields.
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
 * 我的转发m层
 *
 */
public class MyForwardVideoM extends BaseModel {
    /**
     * cancleRequest cancels these Retrofit calls only when they are non-null.
     */
    Call<BaseListResponse<VideoBean>> recDataCall;
    Call<BaseResponse> baseResponseCall;
    @Override
    public void loadData(int tag, Object values) {
        // Tags 100 and 101 take a map and the others take a String; a value of the wrong type
        // throws ClassCastException at the cast.
        switch (tag) {
            case 100://加载新数据
                loadNew((Map<String, Object>) values);
                break;
            case 101://加载更多数据
                loadMore((Map<String, Object>) values);
                break;
            case 19://删除转发视频
                deleteForwardVideo((String) values);
                break;
            case 116://点赞
                favourClick((String) values);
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
     * Cancels the two Retrofit calls and the Volley requests under 100, 101, 19, 116 and 119.
     */
    private void cancleRequest() {
        if (recDataCall != null) {
            recDataCall.cancel();
        }
        if(baseResponseCall !=null){
            baseResponseCall.cancel();
    	}
        for (int tag : new int[]{100, 101, 19, 116, 119}) {
            mVolleyQueue.cancelAll(tag);
        }
    }
    /**
     * 加载新的数据
     *
     * @param map 加载新数据参数
     */
    private void loadNew(Map<String, Object> map) {
        // The map and the forwarded list endpoint go to getUrl, and the reply comes back under
        // 100.
        GsonRequest<VideoRes> request = new GsonRequest<>(getUrl(map, ApiServe.getMyForwardVideoList), VideoRes.class, null, new Response.Listener<VideoRes>() {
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
        // This is the same request as loadNew, answered under 101 so the receiver appends rather
        // than refreshes.
        GsonRequest<VideoRes> request = new GsonRequest<>(getUrl(map, ApiServe.getMyForwardVideoList), VideoRes.class, null, new Response.Listener<VideoRes>() {
            @Override
            public void onResponse(VideoRes response) {
                initchangeData(101, response);
            }
        }, this);
        request.setTag(101);
        mVolleyQueue.add(request);
    }
    /**
     * 删除转发视频
     *
     * @param ids 转发ids
     */
    public void deleteForwardVideo(String  ids) {
        // ids is sent unchanged as one videoIds value, and the reply comes back under 19.
        GsonRequest<BaseResponse> request = new GsonRequest<>(getUrl("videoIds", ids, ApiServe.deleteForwardVideo),
                BaseResponse.class, null, new Response.Listener<BaseResponse>() {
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
        // Only the video id is sent, as videoId. The server's reply comes back under 116.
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
