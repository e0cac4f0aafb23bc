/*
 * Changes the user's password. Tag 104 sends the given string map to the modify password endpoint
 * over Volley and returns the reply under 104, and tag 518 cancels that request.
 */
package com.talrolio.ui.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseResponse;

import java.util.Map;

/**
    *修改密码m层
 *
 */
public class ModifyPasswordM extends BaseModel {
    @Override
    public void loadData(int tag, Object values) {
        // Tags other than 104 and 518 match no case and are ignored.
        switch (tag) {
            case 104:
                //修改密码
                modifyPassword((Map<String, String>) values);
                break;
            case 518:
                cancleRequest();
                break;
        }

    }
    private void cancleRequest() {
        mVolleyQueue.cancelAll(104);
    }
    private void modifyPassword(Map<String, String> maps) {
        // The map is passed as POST parameters rather than built into the address. The reply goes
        // to changeData, not initchangeData.
        GsonRequest<BaseResponse> request = new GsonRequest<>(Request.Method.POST, getUrl(ApiServe.modifyPassword), maps,
                BaseResponse.class, null, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                changeData(104, response);
            }
        }, this);
        request.setTag(104);
        mVolleyQueue.add(request);
    }
}
