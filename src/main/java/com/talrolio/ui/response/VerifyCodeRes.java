/*
 * The verification-code reply. code is a String, and the nested DataBean hides response.DataBean
 * within this class.
 */
package com.talrolio.ui.response;

import java.io.Serializable;

/**
 * Reply to a verification-code request: {"data":{"code":…}}.
 */
public class VerifyCodeRes extends BaseResponse {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String code;

        public String getCode() {
            return code;
        }
    }
}
