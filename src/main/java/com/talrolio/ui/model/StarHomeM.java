/*
 * Loads a user's home data and adds or cancels an attention to that user over Volley, each started
 * by the tag given to loadData and answered through initchangeData under the same tag. All three
 * requests build their URL from the caller's params map and parse the reply as StarHomeRes. Each
 * one cancels any pending request with its own tag before adding the new one, so only the newest
 * of a kind can answer. Tag 518 cancels the three Volley tags and also both Retrofit calls if they
 * are set.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.pres.DataUserBean;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.StarHomeRes;

import java.util.Map;

import retrofit2.Call;

/**
 * 文 件 名: StarHomeM
 */
public class StarHomeM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        switch (tag) {
            case 101:
                getUserInfo((Map) data);
                break;
            case 89:
                addUserAttention((Map) data);
                break;
            case 98:
                cancleUserAttention((Map) data);
                break;
            case 518:
                cancleRequest();
                break;
            default:
                break;
        }
    }

    Call<BaseObjRes<DataUserBean>> responseCall;
    Call<BaseResponse> baseResponseCall;

    private void getUserInfo(Map<String, Object> params) {
        GsonRequest<StarHomeRes> gsonObjRequest = new GsonRequest<StarHomeRes>(
                getUrl(params, ApiServe.getUserInfo), StarHomeRes.class,
                null, new Response.Listener<StarHomeRes>() {
            @Override
            public void onResponse(StarHomeRes result) {
                initchangeData(101, result);
            }
        }, this);
        // The cancel runs before the new request is queued, so only an older tag-101 request is
        // dropped.
        mVolleyQueue.cancelAll(101);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void addUserAttention(Map<String, Object> params) {
        // The reply parses as StarHomeRes rather than BaseResponse, so the attention reply is read
        // with the same type as the home data.
        GsonRequest<StarHomeRes> gsonObjRequest = new GsonRequest<StarHomeRes>(
                getUrl(params, ApiServe.addAttention), StarHomeRes.class,
                null, new Response.Listener<StarHomeRes>() {
            @Override
            public void onResponse(StarHomeRes result) {
                initchangeData(89, result);
            }
        }, this);
        mVolleyQueue.cancelAll(89);
        gsonObjRequest.setTag(89);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void cancleUserAttention(Map<String, Object> params) {
        GsonRequest<StarHomeRes> gsonObjRequest = new GsonRequest<StarHomeRes>(
                getUrl(params, ApiServe.cancleUserAttention), StarHomeRes.class,
                null, new Response.Listener<StarHomeRes>() {
            @Override
            public void onResponse(StarHomeRes result) {
                initchangeData(98, result);
            }
        }, this);
        mVolleyQueue.cancelAll(98);
        gsonObjRequest.setTag(98);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * The Retrofit calls are null-checked because cancel is invoked on whatever each field holds;
     * the Volley cancels need no check.
     */
    private void cancleRequest() {
        if (responseCall != null) {
            responseCall.cancel();
        }
        if (baseResponseCall != null) {
            baseResponseCall.cancel();
        }
        mVolleyQueue.cancelAll(101);
        mVolleyQueue.cancelAll(89);
        mVolleyQueue.cancelAll(98);
    }
}
