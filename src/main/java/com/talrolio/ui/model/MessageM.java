/*
 * Backs the message screen. loadData maps a tag to one Volley request against the message list,
 * delete or read endpoints, and each reply goes to initchangeData under the tag it was sent with.
 * Tags 100 and 101 both fetch a page of the list by pageNum and differ only in the tag, so the
 * receiver can tell a refresh from a further page. Delete and read each have a single and a
 * multiple form that call the same endpoint with the messageIds parameter. Tag 518 cancels every
 * tag the model sends.
 */
package com.talrolio.ui.model;

import com.android.volley.Response;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ApiServe;
import com.talrolio.http.volley.GsonRequest;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.MessageRes;
import com.talrolio.ui.vo.MessageBean;

import retrofit2.Call;

/**
 * 消息页面的model层
 *
 */
public class MessageM extends BaseModel {

    Call<BaseListResponse<MessageBean>> callRequest;


    @Override
    public void loadData(int tag, Object values) {

        // Each value is cast to the type its action needs: Integer for paging, String for ids. A
        // value of another type throws ClassCastException, and a null page fails when it is
        // unboxed to int.
        switch (tag) {
            case 101: //加载更多
                loadMore((Integer) values);
                break;

            case 100: //加载新的
                loadNew((Integer) values);
                break;

            case 104: // 删除多个消息
                deleteMulitMessages((String) values);
                break;

            case 107: // 删除消息
                deleteMessages((String) values);
                break;

            case 110: // 读取多条消息

                readMulitMessages((String) values);
                break;


            case 111: // 读取消息

                readItemMessages((String) values);
                break;
            case 518:
                cancleRequest();
                break;
            default:
                break;

        }
    }

    /*加载更多*/

    public void loadMore(int page) {

        // The page number is sent as pageNum. Earlier requests under 101 are not cancelled first,
        // so two quick calls can both deliver a reply.
        GsonRequest<MessageRes> request = new GsonRequest<>(
                getUrl("pageNum", page, ApiServe.getMessageList), MessageRes.class, null,
                new Response.Listener<MessageRes>() {
                    @Override
                    public void onResponse(MessageRes response) {
                        initchangeData(101, response);
                    }
                }, this);
        request.setTag(101);
        mVolleyQueue.add(request);

    }

    /*加载新的*/

    public void loadNew(int page) {

        // This is the same request as loadMore; only the tag 100 used for the request and its
        // reply differs.
        GsonRequest<MessageRes> request = new GsonRequest<>(
                getUrl("pageNum", page, ApiServe.getMessageList), MessageRes.class, null,
                new Response.Listener<MessageRes>() {
                    @Override
                    public void onResponse(MessageRes response) {
                        initchangeData(100, response);
                    }
                }, this);
        request.setTag(100);
        mVolleyQueue.add(request);

    }

    /**
     * 删除多个消息
     */

    public void deleteMulitMessages(String ids) {

        // ids passes through unchanged as the single messageIds value, so its format is left to
        // the caller and the server.
        GsonRequest<BaseResponse> request = new GsonRequest<>(
                getUrl("messageIds", ids, ApiServe.deleteMessages), BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        initchangeData(104, response);
                    }
                }, this);
        request.setTag(104);
        mVolleyQueue.add(request);

    }

    /**
     * 删除消息
     */

    public void deleteMessages(String id) {

        // This uses the same endpoint and parameter as the multiple delete; only the tag 107 tells
        // the two replies apart.
        GsonRequest<BaseResponse> request = new GsonRequest<>(
                getUrl("messageIds", id, ApiServe.deleteMessages), BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        initchangeData(107, response);
                    }
                }, this);
        request.setTag(107);
        mVolleyQueue.add(request);

    }

    /**
     * 读取多条消息
     */

    public void readMulitMessages(String ids) {

        // Messages are marked read through the readItemMessages endpoint, and the reply comes back
        // under 110.
        GsonRequest<BaseResponse> request = new GsonRequest<>(
                getUrl("messageIds", ids, ApiServe.readItemMessages), BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        initchangeData(110, response);
                    }
                }, this);
        request.setTag(110);
        mVolleyQueue.add(request);
    }

    /**
     * 读取消息
     */

    public void readItemMessages(String id) {

        // This is the same request as readMulitMessages with one id, answered under 111.
        GsonRequest<BaseResponse> request = new GsonRequest<>(
                getUrl("messageIds", id, ApiServe.readItemMessages), BaseResponse.class, null,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        initchangeData(111, response);
                    }
                }, this);
        request.setTag(111);
        mVolleyQueue.add(request);
    }
    /**
     * All six tags this model sends are cancelled, so any queued list, delete or read request is
     * dropped.
     */
    private void cancleRequest() {
    	mVolleyQueue.cancelAll(111);
    	mVolleyQueue.cancelAll(110);
    	mVolleyQueue.cancelAll(107);
    	mVolleyQueue.cancelAll(104);
    	mVolleyQueue.cancelAll(100);
    	mVolleyQueue.cancelAll(101);
    }
}
