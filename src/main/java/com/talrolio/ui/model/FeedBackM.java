/*
 * Sends a feedback message and phone number through a Retrofit call and keeps that call in
 * recDataCall so tag 518 can cancel it. The callback passes the whole Retrofit Response, not just
 * its body, to changeData under tag 1, and network failures come back as error 400.
 */
package com.talrolio.ui.model;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ResClient;
import com.talrolio.ui.response.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackM extends BaseModel {

    Call<BaseResponse> recDataCall;

    @Override
    public void loadData(int tag, Object data) {
        switch (tag) {
            case 1:
                feedBack((Map<String, String>) data);
                break;
            case 518:
                cancleRequest();
                break;
        }
    }

    private void cancleRequest() {
        if (recDataCall != null) {
            recDataCall.cancel();
        }
    }

    private void feedBack(Map<String, String> data) {
        // Missing keys give null from the map, and those nulls are passed on to the feedBack call
        // unchanged.
        String feedBackMsg = data.get("feedBackMsg");
        String phone = data.get("phone");
        // Each send overwrites recDataCall, so a cancel reaches the latest feedback call only.
        recDataCall = ResClient.getApiServe().feedBack(feedBackMsg, phone);
        recDataCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> txCall, Response<BaseResponse> response) {
                changeData(1, response);
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                error(400, t.getMessage());
            }
        });
    }
}
