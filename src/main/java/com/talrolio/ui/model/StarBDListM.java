/*
 * Fetches pages from the getStarList endpoint over Volley: tag 100 loads a fresh page and 101 the
 * next one, both with the caller's params, and each reply goes to changeData under its tag. Tag
 * 518 cancels both Volley tags and, if it is set, the Retrofit call held in recDataCall.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.AttentionRes;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.vo.UserBean;

import java.util.Map;

import retrofit2.Call;

/**
 * 文 件 名: StarBDListM
 */
public class StarBDListM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        // data must be a Map for 100 and 101; the raw Map is passed on to getUrl without checking
        // its entries.
        switch (tag) {
            case 100:
                loadNew((Map) data);
                break;
            case 101:
                loadMore((Map) data);
                break;
            case 518:
                cancleRequest();
                break;
            default:
                break;
        }
    }

    Call<BaseListResponse<UserBean>> recDataCall;

    private void cancleRequest() {
        if (recDataCall != null) {
            recDataCall.cancel();
        }
        mVolleyQueue.cancelAll(100);
        mVolleyQueue.cancelAll(101);
    }

    private void loadNew(Map<String, Object> params) {
        // The reply is parsed as AttentionRes; no earlier request is cancelled first, so
        // overlapping loads each deliver their reply.
        GsonRequest<AttentionRes> gsonObjRequest = new GsonRequest<AttentionRes>(
                getUrl(params, ApiServe.getStarList), AttentionRes.class,
                null, new Response.Listener<AttentionRes>() {
            @Override
            public void onResponse(AttentionRes result) {
                changeData(100, result);
            }
        }, this);
        gsonObjRequest.setTag(100);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void loadMore(Map<String, Object> params) {
        GsonRequest<AttentionRes> gsonObjRequest = new GsonRequest<AttentionRes>(
                getUrl(params, ApiServe.getStarList), AttentionRes.class,
                null, new Response.Listener<AttentionRes>() {
            @Override
            public void onResponse(AttentionRes result) {
                changeData(101, result);
            }
        }, this);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);
    }
}
