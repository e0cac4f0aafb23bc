/*
 * Loads the list of users the current user follows. Tags 100 and 101 send the same query to the
 * followed user list endpoint with the caller's parameter map. They differ only in the tag used
 * for the request and its reply, so the receiver can tell a refresh from a further page. Tag 518
 * cancels both.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.AttentionRes;

import java.util.Map;

/**
 *我的关注m层
 *
 */
public class MyAttentionM extends BaseModel {
    @Override
    public void loadData(int tag, Object values) {
        // The value must be a map for 100 and 101, or the cast throws ClassCastException. Other
        // tags are ignored.
        switch (tag) {
            case 100://加载新数据
                loadNew((Map<String, Object>) values);
                break;
            case 101://加载更多数据
                loadMore((Map<String, Object>) values);
                break;
            case 518:
                cancleRequest();
                break;
        }
    }
    private void cancleRequest() {
        mVolleyQueue.cancelAll(101);
        mVolleyQueue.cancelAll(100);
    }
    /**
     * 加载新的数据
     *
     * @param map 加载新数据参数
     */
    private void loadNew(Map<String, Object> map) {
        // The map and the endpoint are handed to getUrl to build the request address, and the
        // reply goes to initchangeData under 100.
        GsonRequest<AttentionRes> request = new GsonRequest<>(getUrl(map, ApiServe.getMyfollowedUserList), AttentionRes.class, null, new Response.Listener<AttentionRes>() {
            @Override
            public void onResponse(AttentionRes response) {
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
        // This is the same request as loadNew, tagged and answered under 101.
        GsonRequest<AttentionRes> request = new GsonRequest<>(getUrl(map, ApiServe.getMyfollowedUserList), AttentionRes.class, null, new Response.Listener<AttentionRes>() {
            @Override
            public void onResponse(AttentionRes response) {
                initchangeData(101, response);
            }
        }, this);
        request.setTag(101);
        mVolleyQueue.add(request);
    }
}
