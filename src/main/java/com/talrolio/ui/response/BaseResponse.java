/*
 * Shared base for the response types here: an int result code and a message, both printed by
 * toString.
 */
package com.talrolio.ui.response;

import java.io.Serializable;

/**
 * @ClassName BaseResponse
 * @Description 响应基类
 */
public class BaseResponse implements Serializable {
    /**
     * 响应返回值
     */
    public int result;

    /**
     * 响应消息
     */
    public String msg;

    /**
     * Leaves result at 0 and msg null; the other constructor sets only result.
     */
    public BaseResponse() {
    }

    public BaseResponse(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
