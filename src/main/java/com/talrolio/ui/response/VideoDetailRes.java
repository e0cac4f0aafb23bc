/*
 * Response for a video detail. Its data holds a video, a user, an isFollowed flag and two video
 * lists, pushVideoList and userVideoList.
 */
package com.talrolio.ui.response;

import com.talrolio.ui.vo.UserBean;
import com.talrolio.ui.vo.VideoBean;

import java.util.List;

public class VideoDetailRes extends BaseResponse {

    /**
     * data : {"isFollowed":false,"pushVideoList":[],"video":{},"user":{},"userVideoList":[]}
     */

    public DataBean data;

   public static class DataBean {
        /**
         * isFollowed : false
         * pushVideoList : []
         * video : {}
         * user : {}
         * userVideoList : []
         */

        public boolean isFollowed;
        /**
         * isFollowed is a primitive, so it is false until set; the object and list fields start as
         * null.
         */
        public UserBean user;
        public VideoBean video;
        public List<VideoBean> pushVideoList;
        public List<VideoBean> userVideoList;
    }
}
