/*
 * Login reply: the inherited result and msg plus a data payload holding a user, a token, a
 * new-message count and an avatar URL prefix.
 */
package com.talrolio.ui.response;

import com.talrolio.ui.vo.UserBean;

import java.io.Serializable;

public class LoginRes extends BaseResponse implements Serializable {
    public DataBean data;

    public static class DataBean {
        /**
         * user
         */
        public UserBean user;
        /**
         * token
         */
        public String token;
        /**
         * newMessageCount : 0
         */
        public int newMessageCount;
        public String avatarUrlPrefix;
    }


}
