/*
 * Drives a paged discover feed and two per-video actions over the shared Volley queue, chosen by
 * the tag given to loadData. loadNew and loadMore read the same discover endpoint and differ only
 * in page number and reply tag. favourClick and forwardClick send a videoId to their own endpoints
 * and parse the reply as LoginRes. Every request is tagged with its route number so tag 518 can
 * cancel all four in one pass.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.LoginRes;
import com.talrolio.ui.response.MenuFindRes;

public class ContestM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        // Tag 101 expects an Integer page number and tags 116 and 119 a videoId String; none of
        // these requests cancels an earlier one with the same tag, so repeated taps can leave
        // several in flight.
        switch (tag) {
            case 100:
                loadNew();
                break;
            case 101:
                loadMore((Integer) data);
                break;
            case 116:
                favourClick((String) data);
                break;
            case 518:
                cancleRequest();
                break;
            case 119:
                forwardClick((String) data);
                break;
        }

    }

    private void loadNew() {
        // The page number is fixed to the string 1, so a refresh restarts paging from the first
        // page regardless of what loadMore fetched before.
        GsonRequest<MenuFindRes> gsonObjRequest = new GsonRequest<MenuFindRes>(getUrl("pageNumber", "1", ApiServe.getDiscoverUrl),
                MenuFindRes.class, null,
                new Response.Listener<MenuFindRes>() {
                    @Override
                    public void onResponse(MenuFindRes response) {
                        initchangeData(100, response);
                    }
                }, this);
        gsonObjRequest.setTag(100);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void loadMore(int pageNum) {
        // The Integer from loadData is unboxed on the way in, so a null page number throws
        // NullPointerException before any request is built.
        GsonRequest<MenuFindRes> gsonObjRequest = new GsonRequest<MenuFindRes>(getUrl("pageNumber", pageNum, ApiServe.getDiscoverUrl),
                MenuFindRes.class, null,
                new Response.Listener<MenuFindRes>() {
                    @Override
                    public void onResponse(MenuFindRes response) {
                        initchangeData(101, response);
                    }
                }, this);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);

    }

    // 点赞
    public void favourClick(String videoId) {
        // The video id travels as the videoId query value; the reply is delivered as tag 116
        // through initchangeData.
        GsonRequest<LoginRes> gsonObjRequest = new GsonRequest<LoginRes>(getUrl("videoId", videoId, ApiServe.videofavour),
                LoginRes.class, null, new Response.Listener<LoginRes>() {
            @Override
            public void onResponse(LoginRes response) {
                initchangeData(116, response);
            }
        }, this);
        gsonObjRequest.setTag(116);
        mVolleyQueue.add(gsonObjRequest);
    }

    // 转发
    public void forwardClick(String videoId) {
        // Same shape as favourClick, aimed at the share endpoint and answering under tag 119.
        GsonRequest<LoginRes> gsonObjRequest = new GsonRequest<LoginRes>(getUrl("videoId", videoId, ApiServe.shareAdd),
                LoginRes.class, null, new Response.Listener<LoginRes>() {
            @Override
            public void onResponse(LoginRes response) {
                initchangeData(119, response);
            }
        }, this);
        gsonObjRequest.setTag(119);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * These tags must match the ones set in favourClick, forwardClick, loadNew and loadMore.
     * Changing a tag there means changing it here too.
     */
    private void cancleRequest() {
        mVolleyQueue.cancelAll(116);  // 取消点赞请求
        mVolleyQueue.cancelAll(119); // 取消转发请求
        mVolleyQueue.cancelAll(100);
        mVolleyQueue.cancelAll(101);
    }

}
