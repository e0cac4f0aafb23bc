/*
 * Handles account requests: registration, verification codes, password reset and phone binding
 * over Volley, plus an app version check over Retrofit, each chosen by the tag given to loadData.
 * Every reply goes to changeData under the tag that started it (10, 13, 122, 136 or 150). The
 * Volley requests carry that tag so tag 518 can cancel them, and the version call is kept in
 * versionCall for the same reason. Failed Volley requests go to the model itself as the error
 * listener.
 */
package com.talrolio.ui.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.ResClient;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.LoginRes;
import com.talrolio.ui.response.VerifyCodeRes;
import com.talrolio.ui.vo.VersionBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class UserM extends BaseModel {
    /**
     * Holds only the latest version call; a second checkVersion overwrites it, so cancleRequest
     * cancels just the newest.
     */
    private Call<BaseObjRes<VersionBean>> versionCall;

    @Override
    public void loadData(int tag, Object data) {
        switch (tag) {
            case 13:
                senVerCode((Map) data);
                break;
            case 10:
                register((Map) data);
                break;
            case 122:
                forgetPasswd((Map) data);
                break;
            case 136:
                bindPhone((Map) data);
                break;
            case 150:
                checkVersion((String) data);
                break;
            case 518:
                cancleRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the params map as the form body to ApiServe.register as it stands, without getUrl; no
     * earlier tag-10 request is cancelled first.
     */
    private void register(Map<String, String> params) {
        GsonRequest<LoginRes> gsonObjRequest = new GsonRequest<LoginRes>(
                Request.Method.POST, ApiServe.register, params, LoginRes.class, null,
                new Response.Listener<LoginRes>() {
                    @Override
                    public void onResponse(LoginRes result) {
                        changeData(10, result);
                    }
                }, this);
        gsonObjRequest.setTag(10);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void senVerCode(Map<String, Object> params) {
        String url;
        // Operation "3" builds the URL with getUrl and any other value with getRegUrl; params must
        // hold a String under "operation", since a missing one throws NullPointerException on
        // equals.
        if (((String) params.get("operation")).equals("3")){
            url = getUrl(params, ApiServe.senVerCode);
        }else {
            url = getRegUrl(params, ApiServe.senVerCode);
        }
        GsonRequest<VerifyCodeRes> gsonObjRequest = new GsonRequest<VerifyCodeRes>(
                url, VerifyCodeRes.class, null,
                new Response.Listener<VerifyCodeRes>() {
                    @Override
                    public void onResponse(VerifyCodeRes result) {
                        changeData(13, result);
                    }
                }, this);
        gsonObjRequest.setTag(13);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void forgetPasswd(Map<String, String> params) {
        // Same form-post pattern as register, against the password reset endpoint, with a LoginRes
        // reply reported under 122.
        GsonRequest<LoginRes> gsonObjRequest = new GsonRequest<LoginRes>(
                Request.Method.POST, ApiServe.forgetPasswd, params, LoginRes.class, null,
                new Response.Listener<LoginRes>() {
                    @Override
                    public void onResponse(LoginRes result) {
                        changeData(122, result);
                    }
                }, this);
        gsonObjRequest.setTag(122);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * The URL carries the session (getUrl), unlike register and forgetPasswd; like them, the
     * params, password included, go as a form body.
     */
    private void bindPhone(Map<String, String> params) {
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(
                Request.Method.POST, getUrl(ApiServe.bindPhone), params, BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse result) {
                        changeData(136, result);
                    }
                }, this);
        gsonObjRequest.setTag(136);
        mVolleyQueue.add(gsonObjRequest);
    }

    /**
     * Asks for the newest app version (Retrofit); the body, null for a non-2xx reply, comes back
     * under 150 and a transport failure as error 400.
     */
    private void checkVersion(String versionName) {
        // The platform is sent as the fixed string "android" together with the caller's version
        // name.
        versionCall = ResClient.getApiServe().checkVersion(versionName, "android");
        versionCall.enqueue(new Callback<BaseObjRes<VersionBean>>() {
            @Override
            public void onResponse(Call<BaseObjRes<VersionBean>> call, retrofit2.Response<BaseObjRes<VersionBean>> response) {
                changeData(150, response.body());
            }

            @Override
            public void onFailure(Call<BaseObjRes<VersionBean>> call, Throwable t) {
                // Cancelling a Retrofit call also triggers onFailure; the isCanceled check keeps a
                // cancel from cancleRequest from being reported as error 400.
                if (!call.isCanceled()) {
                    error(400, t.getMessage());
                }
            }
        });
    }

    private void cancleRequest() {
        // versionCall stays null until checkVersion first runs.
        if (versionCall != null) {
            versionCall.cancel();
        }
        mVolleyQueue.cancelAll(136);
        mVolleyQueue.cancelAll(122);
        mVolleyQueue.cancelAll(13);
        mVolleyQueue.cancelAll(10);
    }
}
