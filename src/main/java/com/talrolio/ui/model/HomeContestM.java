/*
 * Loads pages of the home contest video list over Volley and keeps area and match data as strings
 * in SPUtils under fixed keys. loadNew and loadMore hit the same endpoint with caller-built params
 * and reply under tags 100 and 101, each first cancelling a pending request with its own tag.
 * getAreaList, which loadData does not route to, reads the cached area string back, parses it with
 * Gson into AreaBean objects and reports it under tag 137. Its BaseListResponse has result 1 when
 * a cache existed and 0 when it did not.
 */
package com.talrolio.ui.model;

import cn.finalteam.toolsfinal.StringUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.DataBean;
import com.talrolio.ui.response.HomeContestRes;
import com.talrolio.ui.vo.AreaBean;
import com.talrolio.util.SPUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class HomeContestM extends BaseModel {

    Call<HomeContestRes> callRequest;

    @Override
    public void loadData(int tag, Object data) {
        // Tags 137 and 139 only store the given string; reading area data back is done by calling
        // getAreaList directly.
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
            case 137:
                saveAreaData((String) data);
                break;
            case 139:
                saveMatchData((String) data);
                break;
        }
    }

    public void loadMore(Map<String, Object> params) {
        GsonRequest<HomeContestRes> gsonObjRequest = new GsonRequest<HomeContestRes>(getUrl(params, ApiServe.getHomeContestVideoListUrl),
                HomeContestRes.class, null,
                new Response.Listener<HomeContestRes>() {
                    @Override
                    public void onResponse(HomeContestRes response) {
                        initchangeData(101, response);
                    }
                }, this);
        // Cancelling tag 101 first drops an older load-more still in flight, so a late reply for a
        // previous page cannot arrive after the newer one.
        mVolleyQueue.cancelAll(101);
        gsonObjRequest.setTag(101);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void loadNew(Map<String, Object> params) {
        GsonRequest<HomeContestRes> gsonObjRequest = new GsonRequest<HomeContestRes>(getUrl(params, ApiServe.getHomeContestVideoListUrl),
                HomeContestRes.class, null,
                new Response.Listener<HomeContestRes>() {
                    @Override
                    public void onResponse(HomeContestRes response) {
                        initchangeData(100, response);
                    }
                }, this);
        // The same cancel-then-add order applies to refreshes under tag 100; a refresh leaves a
        // pending load-more under tag 101 running.
        mVolleyQueue.cancelAll(100);
        gsonObjRequest.setTag(100);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void saveAreaData(String areaData) {
        SPUtils.put(App.getContext(), "AREA_DATA", areaData);
    }

    public void getAreaList() {
        // The empty-string default sends a missing key down the same branch as an empty stored
        // value.
        String lAreaGsonData = (String) SPUtils.get(App.getContext(), "AREA_DATA", "");
        BaseListResponse<AreaBean> response = new BaseListResponse<AreaBean>();
        if (!StringUtils.isEmpty(lAreaGsonData)) {
            response.result = 1;
            DataBean<AreaBean> dataBean = new DataBean<AreaBean>();
            // The anonymous TypeToken subclass keeps the List<AreaBean> element type for Gson;
            // malformed JSON in the cache makes fromJson throw JsonSyntaxException.
            dataBean.list = new Gson().fromJson(lAreaGsonData, new TypeToken<List<AreaBean>>() {
            }.getType());
            response.data = dataBean;
        } else {
            // With no cached data, result is 0 with an empty msg and data is left unset, so
            // listeners must check result before reading the list.
            response.result = 0;
            response.msg = "";
        }
        changeData(137, response);
    }

    /**
     * Stored under "MATCH_DATA", separate from the area cache.
     */
    public void saveMatchData(String matchData) {
        SPUtils.put(App.getContext(), "MATCH_DATA", matchData);
    }

    private void cancleRequest() {
        mVolleyQueue.cancelAll(101);
        mVolleyQueue.cancelAll(100);
    }
}
