package com.talrolio.ui.response;

import java.io.Serializable;

/**
 * Single-object response: {"result":1,"msg":"","data":{…}}.
 */
public class BaseObjRes<T> extends BaseResponse {
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * data of an avatar upload: {"avatar":"…"}.
     */
    public static class MyAvatar implements Serializable {
        public String avatar;
    }
}
