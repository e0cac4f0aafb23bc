/*
 * Sends a registration form and requests a verification code over Volley, chosen by the tag passed
 * to loadData. Registration posts the params map as the request body, while the code request
 * builds its URL with getRegUrl. Each reply goes to changeData under the tag that started it (10
 * or 13), and tag 518 cancels both.
 */
package com.talrolio.ui.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.LoginRes;
import com.talrolio.ui.response.VerifyCodeRes;

import java.util.Map;

public class RegM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        switch (tag) {
            case 13:
                senVerCode((Map) data);
                break;
            case 10:
                register((Map) data);
                break;
            case 518:
                cancleRequest();
                break;
            default:
                break;
        }
    }

    private void register(Map<String, String> params) {
        GsonRequest<LoginRes> gsonObjRequest = new GsonRequest<LoginRes>(
                Request.Method.POST, ApiServe.register, params, LoginRes.class, null,
                new Response.Listener<LoginRes>() {
                    @Override
                    public void onResponse(LoginRes result) {
                        changeData(10, result);
                    }
                }, this);
        // Cancelling tag 10 before adding drops any earlier registration still pending, so only
        // the newest reply reaches changeData; the new request is queued afterwards, so it is not
        // itself cancelled.
        mVolleyQueue.cancelAll(10);
        gsonObjRequest.setTag(10);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void senVerCode(Map<String, Object> params) {
        GsonRequest<VerifyCodeRes> gsonObjRequest = new GsonRequest<VerifyCodeRes>(
                getRegUrl(params, ApiServe.senVerCode), VerifyCodeRes.class, null,
                new Response.Listener<VerifyCodeRes>() {
                    @Override
                    public void onResponse(VerifyCodeRes result) {
                        changeData(13, result);
                    }
                }, this);
        // Same pattern: a repeated code request replaces the one still in flight.
        mVolleyQueue.cancelAll(13);
        gsonObjRequest.setTag(13);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void cancleRequest() {
        mVolleyQueue.cancelAll(10);
        mVolleyQueue.cancelAll(13);
    }
}
