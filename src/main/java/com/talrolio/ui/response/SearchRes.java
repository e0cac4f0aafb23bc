package com.talrolio.ui.response;

import com.talrolio.ui.vo.UserBean;
import com.talrolio.ui.vo.VideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * First search page: {"data":{"userList":[…],"videoList":[…]}}.
 */
public class SearchRes extends BaseResponse {
    /**
     * The type refers to the nested DataBean below, which hides response.DataBean in this class.
     * It carries the matching users and the matching videos side by side.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public List<UserBean> userList;
        public List<VideoBean> videoList;

        public List<UserBean> getUserList() {
            return userList;
        }

        public List<VideoBean> getVideoList() {
            return videoList;
        }
    }
}
