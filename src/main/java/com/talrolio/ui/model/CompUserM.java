/*
 * Routes the tag given to loadData to user-profile network work. A profile edit and a match-info
 * fetch go through the shared Volley queue, while the avatar upload goes through a Retrofit call
 * built from ResClient. Each path hands its result back through initchangeData or changeData under
 * the same tag that started it, so listeners match results by tag. The Volley requests carry their
 * route number as a queue tag, so tag 518 can drop them with cancelAll; the avatar call is a local
 * Retrofit call that this cancel does not reach.
 */
package com.talrolio.ui.model;

import cn.finalteam.toolsfinal.StringUtils;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.ResClient;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.ApplyMatchRes;
import com.talrolio.ui.response.AvatarUpdateRes;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class CompUserM extends BaseModel {
    private Call<BaseResponse> callRequest;

    @Override
    public void loadData(int tag, Object data) {
        // Data is cast per tag with no type check, so a caller must pass a Map for 131 and a file
        // path String for 129, or the cast fails.
        switch (tag) {
            case 131:
                modifyUserInfo((Map<String, Object>) data);
                break;
            case 129:
                uploadPic((String) data);
                break;
            case 518:
                cancleRequest();
                break;
            case 141:
                getApplyMatchInfo();
                break;
        }
    }

    private void modifyUserInfo(Map<String, Object> params) {
        // getUrl folds the params map into the profile-edit URL; the reply comes back as tag 131
        // through initchangeData, and this model is passed as the Volley error listener.
        GsonRequest<BaseResponse> gsonObjRequest = new GsonRequest<BaseResponse>(getUrl(params, ApiServe.modifyUserInfoUrl),
                BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        initchangeData(131, response);
                    }
                }, this);
        // This queue tag is what cancleRequest uses to remove the profile edit from the queue.
        gsonObjRequest.setTag(131);
        mVolleyQueue.add(gsonObjRequest);
    }

    private void uploadPic(String data) {
        File imgFile = new File(data);
        Map<String, RequestBody> map = new HashMap<>();
        if (imgFile != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imgFile);
            // The key embeds a quoted filename after the part name, so a file a.png gives the key
            // image\"; filename=\"a.png.
            map.put("image\"; filename=\"" + imgFile.getName(), fileBody);
        }
        String userId = getUserId();
        if (StringUtils.isEmpty(userId)) {
            LogUtils.d("user iD EMPY!");
        }
        // getUserId and getToken are sent with every avatar upload; enqueue runs it
        // asynchronously, and onResponse forwards response.body() even for non-2xx replies, where
        // Retrofit leaves the body null.
        Call<AvatarUpdateRes> avatarCall = ResClient.getApiServe().modifyAvatar(getUserId(), getToken(), map);
        avatarCall.enqueue(new Callback<AvatarUpdateRes>() {
                                @Override
                                public void onResponse(Call<AvatarUpdateRes> call, final retrofit2.Response<AvatarUpdateRes> response) {
                                    initchangeData(129, response.body());
                                }

                                @Override
                                public void onFailure(Call<AvatarUpdateRes> call, Throwable t) {
                                    // Network and conversion failures reach this callback and are
                                    // reported as error code 400 with the throwable's message.
                                    error(400, t.getMessage());
                                }
                            }
        );
    }

    private void cancleRequest() {
        mVolleyQueue.cancelAll(131);
        mVolleyQueue.cancelAll(141);
    }

    public void getApplyMatchInfo() {
        GsonRequest<ApplyMatchRes> gsonObjRequest = new GsonRequest<ApplyMatchRes>(getUrl(ApiServe.getApplyMatchInfoUrl),
                ApplyMatchRes.class, null,
                new Response.Listener<ApplyMatchRes>() {
                    @Override
                    public void onResponse(ApplyMatchRes response) {
                        changeData(141, response);
                    }
                }, this);
        // Cancelling tag 141 before adding means a repeat call replaces any match-info request
        // still in flight, so the newest request is the one whose reply reaches changeData.
        mVolleyQueue.cancelAll(141);
        gsonObjRequest.setTag(141);
        mVolleyQueue.add(gsonObjRequest);
    }


}
