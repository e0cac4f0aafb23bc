/*
 * Loads fresh and further pages of the home show video list through the shared Volley queue,
 * passing the caller's params into the URL and answering under tags 100 and 101. Each load cancels
 * a pending request with its own tag before queueing. Tag 518 cancels both tags.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.HomeShowRes;

import java.util.Map;

import retrofit2.Call;

public class HomeShowM extends BaseModel {

    Call<HomeShowRes> callRequest;

    @Override
    public void loadData(int tag, Object data) {
        // Tags 100 and 101 both expect a Map of query params; the map is cast unchecked and handed
        // straight to getUrl.
        switch (tag) {
            case 518:
                cancleRequest();
                break;
            case 100:
                loadNew((Map<String, Object>) data);
                break;
            case 101:
                loadMore((Map<String, Object>) data);
                break;
        }
    }

    /**
     * Differs from loadNew only in the tag used for cancelling, queueing and the reply, which is
     * how a listener tells an appended page from a refresh.
     */
    public void loadMore(Map<String, Object> params) {
        GsonRequest<HomeShowRes> gsonObjRequest = new GsonRequest<HomeShowRes>(getUrl(params, ApiServe.getHomeShowVideoList),
                HomeShowRes.class, null,
                new Response.Listener<HomeShowRes>() {
                    @Override
                    public void onResponse(HomeShowRes response) {
                        initchangeData(101, response);
                    }
                }, this);
        mVolleyQueue.cancelAll(101);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void loadNew(Map<String, Object> params) {
        GsonRequest<HomeShowRes> gsonObjRequest = new GsonRequest<HomeShowRes>(getUrl(params, ApiServe.getHomeShowVideoList),
                HomeShowRes.class, null,
                new Response.Listener<HomeShowRes>() {
                    @Override
                    public void onResponse(HomeShowRes response) {
                        initchangeData(100, response);
                    }
                }, this);
        // Cancelling tag 100 first means repeated refreshes leave a single request in flight, and
        // its reply is the one delivered.
        mVolleyQueue.cancelAll(100);
        gsonObjRequest.setTag(100);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void cancleRequest() {
        mVolleyQueue.cancelAll(100);
        mVolleyQueue.cancelAll(101);
        if (callRequest != null && callRequest.isExecuted()) {
            callRequest.cancel();
        }
    }
}
