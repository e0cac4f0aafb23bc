/*
 * A list reply: the BaseResponse fields plus data, whose list holds the page's items.
 */
package com.talrolio.ui.response;

/**
 * List response: {"result":1,"msg":"","data":{"list":[…]}}.
 */
public class BaseListResponse<T> extends BaseResponse {
    public DataBean<T> data;

    public DataBean<T> getData() {
        return data;
    }
}
