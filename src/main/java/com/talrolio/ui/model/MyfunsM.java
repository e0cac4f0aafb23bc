/*
 * Fetches pages of the list at ApiServe.getMyFunsList and adds or removes a user attention by id,
 * all over Volley, with the action chosen by the tag passed to loadData. Each request is tagged
 * with the same number that selected it, and that number comes back with the parsed reply through
 * initchangeData, so a caller matches replies by tag. Tag 518 cancels only the pending list
 * requests (100 and 101) and leaves attention requests running. Failed requests go to the model
 * itself, passed as the Volley error listener, and unknown tags are ignored.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.AttentionRes;
import com.talrolio.ui.response.BaseResponse;

import java.util.Map;

import retrofit2.Call;

public class MyfunsM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        // data must have the type each case casts to, a Map for 100 and 101 and a String user id
        // for 89 and 98; anything else throws ClassCastException.
        switch (tag) {
            case 101:
                loadMore((Map) data);
                break;
            case 100:
                loadNew((Map) data);
                break;
            case 518:
                cancleRequest();
                break;
            case 89:
                addUserAttention((String) data);
                break;
            case 98:
                delUserAttention((String) data);
                break;
            default:
                break;
        }
    }

    private void cancleRequest() {
        // Volley's cancelAll matches tags with equals, so the autoboxed Integer 101 here matches
        // the Integer set by setTag(101) in loadMore.
        mVolleyQueue.cancelAll(101);
        mVolleyQueue.cancelAll(100);
    }

    private void loadNew(Map<String, Object> params) {
        // Same endpoint and params as loadMore; only the tag (100 against 101) differs, and no
        // earlier request is cancelled first, so two quick calls both deliver.
        GsonRequest<AttentionRes> gsonObjRequest = new GsonRequest<AttentionRes>(
                getUrl(params, ApiServe.getMyFunsList), AttentionRes.class,
                null, new Response.Listener<AttentionRes>() {
            @Override
            public void onResponse(AttentionRes result) {
                initchangeData(100, result);
            }
        }, this);
        gsonObjRequest.setTag(100);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void loadMore(Map<String, Object> params) {
        GsonRequest<AttentionRes> gsonObjRequest = new GsonRequest<AttentionRes>(
                getUrl(params, ApiServe.getMyFunsList), AttentionRes.class,
                null, new Response.Listener<AttentionRes>() {
            @Override
            public void onResponse(AttentionRes result) {
                initchangeData(101, result);
            }
        }, this);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);
    }

    Call<BaseResponse> baseResponseCall;

    /**
     * The id goes into the URL through getUrl, and the reply parses as a plain BaseResponse
     * reported under 89.
     */
    public void addUserAttention(String followedUserId) {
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

    public void delUserAttention(String followedUserId) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(
                getUrl("followedUserId", followedUserId, ApiServe.delUserAttention),
                BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse result) {
                        initchangeData(98, result);
                    }
                }, this);
        gsonObjRequest.setTag(98);
        mVolleyQueue.add(gsonObjRequest);
    }
}
