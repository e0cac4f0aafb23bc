/*
 * Groups one user, a followed flag and a list of videos into a single serializable value.
 */
package com.talrolio.ui.response;

import com.talrolio.ui.vo.UserBean;
import com.talrolio.ui.vo.VideoBean;

import java.io.Serializable;
import java.util.List;

public class DataStarBean implements Serializable {

    public UserBean user;
    public boolean isFollowed;
    public List<VideoBean> list;
}
