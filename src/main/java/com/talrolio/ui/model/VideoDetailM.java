/*
 * Turns tagged loadData calls into Volley requests for a video's details, for favouring and
 * forwarding a video, and for following or unfollowing a user. Each parsed reply goes to
 * initchangeData under the same tag it was sent with. Every request carries its tag on the shared
 * mVolleyQueue. That tag lets loadNew and loadMore drop a pending request of their own kind, and
 * lets tag 518 cancel everything at once. Tags 100 and 101 hit the same endpoint and differ only
 * in the tag, so the presenter can tell a refresh from a next page.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.VideoDetailRes;

import java.util.Map;

import retrofit2.Call;

public class VideoDetailM extends BaseModel {


    /**
     * Retrofit calls kept so cancleRequest can cancel them; either may be null.
     */
    Call<VideoDetailRes> recDataCall;
    Call<BaseResponse> baseCall;

    /**
     * Data must match the tag: a Map for 100 and 101, a String id for the others, or the cast
     * throws ClassCastException. Unknown tags are ignored.
     */
    @Override
    public void loadData(int tag, Object data) {

        switch (tag) {
            case 100:
                loadNew((Map) data);
                break;
            case 101:
                loadMore((Map) data);
                break;
            case 116:
                favourClick((String) data);
                break;
            case 119:
                forwardClick((String) data);
                break;
            case 89:
                addAttention((String) data);
                break;
            case 98:
                deleAttention((String) data);
                break;
            case 518:
                cancleRequest();
        }

    }

    /**
     * Cancels the Retrofit calls and the Volley requests under 100, 101, 116, 119, 89 and 98.
     */
    private void cancleRequest() {
        if (recDataCall != null) {
            recDataCall.cancel();
        }
        if (baseCall != null) {
            baseCall.cancel();
        }
        // A request sent under a tag missing from this array survives cancellation, so any new tag
        // must be added here too.
        for (int tag : new int[]{100, 101, 116, 119, 89, 98}) {
            mVolleyQueue.cancelAll(tag);
        }
    }

    /**
     * par supplies the query values that getUrl joins to the video info endpoint.
     */
    private void loadNew(Map<String, Object> par) {
        GsonRequest<VideoDetailRes> gsonObjRequest = new GsonRequest<>(
                this.getUrl(par,ApiServe.getVideoInfo),
                VideoDetailRes.class, null, new Response.Listener<VideoDetailRes>() {
            @Override
            public void onResponse(VideoDetailRes response) {
                initchangeData(100, response);
            }
        },this);
        // Cancelling before queuing means repeated refreshes leave one request of this tag in the
        // queue, so an older reply is not delivered after a newer request.
        mVolleyQueue.cancelAll(100);
        // The tag must be set for cancelAll(100) and cancleRequest to find this request.
        gsonObjRequest.setTag(100);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void loadMore(Map<String, Object> par) {
        GsonRequest<VideoDetailRes> gsonObjRequest = new GsonRequest<>(
                this.getUrl(par,ApiServe.getVideoInfo),
                VideoDetailRes.class, null, new Response.Listener<VideoDetailRes>() {
            @Override
            public void onResponse(VideoDetailRes response) {
                initchangeData(101, response);
            }
        },this);
        mVolleyQueue.cancelAll(101);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * 点赞
     *
     * @param videoId
     */
    public void favourClick(String videoId) {
        // Unlike loadNew, no earlier favour request is cancelled, so two quick taps send two
        // requests and both replies arrive under 116.
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<>(
                this.getUrl("videoId", videoId,ApiServe.favourClick),
                BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(116, response);
            }
        },this);
        gsonObjRequest.setTag(116);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * 转发
     *
     * @param videoId
     */
    public void forwardClick(String videoId) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<>(
                this.getUrl("videoId", videoId,ApiServe.forwardClick),
                BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(119, response);
            }
        },this
        );
        gsonObjRequest.setTag(119);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * Public, while deleAttention is private; both are also reached through loadData with tags 89
     * and 98.
     */
    public void addAttention(String followedUserId) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<>(
               this.getUrl("followedUserId", followedUserId,ApiServe.addAttention),
                BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(89, response);
            }
        },this
        );
        gsonObjRequest.setTag(89);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void deleAttention(String followedUserId) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<>(
               this.getUrl("followedUserId", followedUserId,ApiServe.delUserAttention),
                BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(98, response);
            }
        },this
        );
        gsonObjRequest.setTag(98);
        mVolleyQueue.add(gsonObjRequest);
    }
}
