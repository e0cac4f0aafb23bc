/*
 * Handles password login, auth login and logout on the shared Volley queue, chosen by the tag
 * given to loadData. Login replies go out through changeData and the logout reply through
 * initchangeData, each under the tag that started it, so listeners can tell the two login paths
 * apart by tag. Each request is tagged, which lets tag 518 cancel all three kinds at once. None of
 * them cancels an earlier request of its own kind before queueing.
 */
package com.talrolio.ui.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.LoginRes;

import java.util.Map;

public class LoginM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        // Tag 22 needs a Map<String, String> and tag 25 a Map<String, Object>; the generic cast is
        // unchecked, so a wrong value type only fails later, when a value is read as String.
        switch (tag) {
            case 22:
                login((Map<String, String>) data);
                break;
            case 25:
                authLogin((Map<String, Object>) data);
                break;
            case 146:
                loginOut();
                break;
            case 518:
                cancleRequest();
                break;
        }
    }

    public void authLogin(Map<String, Object> params) {
        // Auth login builds the URL with getRegUrl, password login posts its params as a form body,
        // and logout uses getUrl. Keep that split when adding endpoints.
        GsonRequest<LoginRes> gsonObjRequest = new GsonRequest<LoginRes>(getRegUrl(params, ApiServe.loginAuthUrl),
                LoginRes.class, null,
                new Response.Listener<LoginRes>() {
                    @Override
                    public void onResponse(LoginRes response) {
                        changeData(25, response);
                    }
                }, this);
        gsonObjRequest.setTag(25);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void login(Map<String, String> params) {
        // Here the HTTP method is set to POST explicitly and params are handed to GsonRequest
        // apart from the URL instead of being merged into it.
        GsonRequest<LoginRes> gsonObjRequest = new GsonRequest<LoginRes>(Request.Method.POST, ApiServe.loginUrl, params,
                LoginRes.class, null,
                new Response.Listener<LoginRes>() {
                    @Override
                    public void onResponse(LoginRes response) {
                        changeData(22, response);
                    }
                }, this);
        gsonObjRequest.setTag(22);
        mVolleyQueue.add(gsonObjRequest);
    }

    public void loginOut() {
        // getUrl gets no params map here, only the logout endpoint.
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(getUrl(ApiServe.loginout),
                BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                initchangeData(146, response);
            }
        }, this);
        gsonObjRequest.setTag(146);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void cancleRequest() {
        mVolleyQueue.cancelAll(22);
        mVolleyQueue.cancelAll(25);
        mVolleyQueue.cancelAll(146);
    }

}
