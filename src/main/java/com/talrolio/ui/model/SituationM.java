/*
 * Loads pages from the getSituationList endpoint and sends attention, favour and forward actions
 * over Volley, each chosen by the tag given to loadData. Every request is tagged with the number
 * that started it, and its parsed reply goes to initchangeData under that number, with the model
 * itself as the Volley error listener. Tag 518 cancels all five request tags at once. Nothing is
 * cancelled before a new request is added, so repeated calls of one kind can be in flight together
 * and each one delivers.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.SituationRes;

public class SituationM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        // data must be an Integer page number for 100 and 101 and a String id for the others; the
        // cast unboxes, so a null page number throws NullPointerException.
        switch (tag) {
            case 101:
                loadMore((Integer) data);
                break;
            case 100:
                loadNew((Integer) data);
                break;
            case 89:
                addAttention((String) data);
                break;
            case 119:
                forwardClick((String) data);
                break;
            case 116:
                favourClick((String) data);
                break;
            case 518:
                cancleRequest();
                break;
            default:
                break;
        }
    }

    private void cancleRequest() {
        // The tags are autoboxed Integers, and Volley's cancelAll matches them with equals against
        // the tags set in each method below.
        mVolleyQueue.cancelAll(101);
        mVolleyQueue.cancelAll(100);
        mVolleyQueue.cancelAll(89);
        mVolleyQueue.cancelAll(116);
        mVolleyQueue.cancelAll(119);
    }

    public void loadNew(int pageNum) {
        // Same endpoint and pageNum parameter as loadMore; the only difference is the tag, 100
        // here and 101 there, on both the request and the reported reply.
        GsonRequest<SituationRes> gsonObjRequest = new GsonRequest<SituationRes>(
                getUrl("pageNum", pageNum, ApiServe.getSituationList),
                SituationRes.class, null,
                new Response.Listener<SituationRes>() {
                    @Override
                    public void onResponse(SituationRes result) {
                        initchangeData(100, result);
                    }
                }, this);
        gsonObjRequest.setTag(100);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void loadMore(int pageNum) {
        GsonRequest<SituationRes> gsonObjRequest = new GsonRequest<SituationRes>(
                getUrl("pageNum", pageNum, ApiServe.getSituationList),
                SituationRes.class, null,
                new Response.Listener<SituationRes>() {
                    @Override
                    public void onResponse(SituationRes result) {
                        initchangeData(101, result);
                    }
                }, this);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void addAttention(String followedUserId) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(
                getUrl("followedUserId", followedUserId, ApiServe.addAttention),
                BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse result) {
                        initchangeData(89, result);
                    }
                }, this);
        gsonObjRequest.setTag(89);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * videoId is put into the URL through getUrl, and the reply parses as a plain BaseResponse
     * reported under 116.
     */
    public void favourClick(String videoId) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(
                getUrl("videoId", videoId, ApiServe.favourClick),
                BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse result) {
                        initchangeData(116, result);
                    }
                }, this);
        gsonObjRequest.setTag(116);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * Mirrors favourClick with the forward endpoint and tag 119.
     */
    public void forwardClick(String videoId) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(
                getUrl("videoId", videoId, ApiServe.forwardClick),
                BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse result) {
                        initchangeData(119, result);
                    }
                }, this);
        gsonObjRequest.setTag(119);
        mVolleyQueue.add(gsonObjRequest);
    }
}
