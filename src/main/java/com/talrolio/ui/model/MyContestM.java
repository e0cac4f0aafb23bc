/*
 * Loads the user's contests (tag 143) and draw records (tag 144). Each uses a Volley request with
 * no parameters, and its reply goes to initchangeData under the same tag. Tag 518 cancels both.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.MyContestRes;
import com.talrolio.ui.response.MyDrawRes;

/**
 * 我的赛事m层
 *
 */
public class MyContestM extends BaseModel {
    @Override
    public void loadData(int tag, Object values) {
        switch (tag) {
            case 144:
                //获取摇奖记录
                loadDraw();
                break;
            case 143:
                //获取赛事
                loadContest();
                break;
            case 518:
                cancleRequest();
                break;
        }
    }
    /**
     *获取赛事
     */
    private void loadContest() {
        // No parameters are added here beyond what getUrl builds. The request tag equals the reply
        // tag, so cancelAll(143) reaches it.
        GsonRequest<MyContestRes> request = new GsonRequest<>(getUrl(ApiServe.loadMyContest), MyContestRes.class, null, new Response.Listener<MyContestRes>() {
            @Override
            public void onResponse(MyContestRes response) {
                initchangeData(143, response);
            }
        }, this);
        request.setTag(143);
        mVolleyQueue.add(request);
    }
    /**
     *
     * 获取摇奖记录
     */
    private void loadDraw() {
        // Draw records have their own response type and use tag 144 throughout.
        GsonRequest<MyDrawRes> request = new GsonRequest<>(getUrl(ApiServe.loadDraw), MyDrawRes.class, null, new Response.Listener<MyDrawRes>() {
            @Override
            public void onResponse(MyDrawRes response) {
                initchangeData(144, response);
            }
        }, this);
        request.setTag(144);
        mVolleyQueue.add(request);
    }
    private void cancleRequest() {
        mVolleyQueue.cancelAll(143);
        mVolleyQueue.cancelAll(144);
    }
}
