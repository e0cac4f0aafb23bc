/*
 * Response whose data payload carries three lists: pushed videos, star groups and matches. Each
 * list can be reached through its public field or through its getter and setter.
 */
package com.talrolio.ui.response;

import com.talrolio.ui.vo.FindContestBean;
import com.talrolio.ui.vo.FindStarBean;
import com.talrolio.ui.vo.VideoBean;

import java.io.Serializable;
import java.util.List;

public class MenuFindRes extends BaseResponse implements Serializable {
    /**
     * data : {"pushVideoList":[],"starList":[],"matchList":[]}
     */

    public DataBean data;

    /**
     * Plain accessors over the public data field; both paths read and write the same reference.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The lists start as null, and nothing here replaces a null list with an empty one, so code
     * that iterates them must handle null.
     */
    public static class DataBean {
        public List<VideoBean> pushVideoList;
        public List<FindStarBean> starList;
        public List<FindContestBean> matchList;

        /**
         * Each getter returns the stored list itself, not a copy, so changes made through the
         * returned list alter this bean.
         */
        public List<VideoBean> getPushVideoList() {
            return pushVideoList;
        }

        public void setPushVideoList(List<VideoBean> pushVideoList) {
            this.pushVideoList = pushVideoList;
        }

        public List<FindStarBean> getStarList() {
            return starList;
        }

        public void setStarList(List<FindStarBean> starList) {
            this.starList = starList;
        }

        public List<FindContestBean> getMatchList() {
            return matchList;
        }

        public void setMatchList(List<FindContestBean> matchList) {
            this.matchList = matchList;
        }
    }
}
