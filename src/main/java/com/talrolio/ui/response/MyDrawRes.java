/*
 * Response whose data payload carries only an integer draw number.
 */
package com.talrolio.ui.response;

public class MyDrawRes extends BaseResponse {
    public DataBean data;
    public static class DataBean {
        public int myMatchDrawNum;
    }
}
