/*
 * The show-page reply. Its nested DataBean is its own class with videoList, not the package's
 * DataBean with list, so this is not a BaseListResponse.
 */
package com.talrolio.ui.response;

import com.talrolio.ui.vo.VideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Show page: {"data":{"videoList":[…]}}.
 */
public class HomeShowRes extends BaseResponse {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public List<VideoBean> videoList;

        public List<VideoBean> getVideoList() {
            return videoList;
        }
    }
}
