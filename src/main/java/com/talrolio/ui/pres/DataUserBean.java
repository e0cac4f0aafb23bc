/*
 * Serializable bundle of a user, that user's videos and whether the user is followed.
 */
package com.talrolio.ui.pres;

import com.talrolio.ui.vo.UserBean;
import com.talrolio.ui.vo.VideoBean;

import java.io.Serializable;
import java.util.List;

public class DataUserBean implements Serializable {
    public List<VideoBean> list;
    public UserBean user;
    public boolean isFollowed;
}
