/*
 * Response whose data pairs a UserBean with a newMessageCount. These are the same two items
 * LoginRes carries, without the token and the avatar prefix.
 */
package com.talrolio.ui.response;

import com.talrolio.ui.vo.UserBean;

public class MySelfInfoRes extends BaseResponse {
    /**
     * data : {"user":{"id":64,"nickName":"nickName","gender":1,"school":"zhonghua","schoolClass":"xxx","address":"dd","createdTime":"2018-03-10 15:32:43","lastLoginTime":"2018-03-14 16:14:10","videoTotal":5,"shareTotal":4,"followTotal":2,"fansTotal":1,"platName":"","platUserName":"","enounce":"这家伙太懒了，什么都没有留下","avatarUrl":""},"newMessageCount":0}
     */

    public DataBean data;

    /**
     * Has no methods and is not itself Serializable; it only groups the user with the message
     * count.
     */
    public static class DataBean {
        /**
         * user : {"id":64,"nickName":"nickName","gender":1,"school":"zhonghua","schoolClass":"xxx","address":"dd","createdTime":"2018-03-10 15:32:43","lastLoginTime":"2018-03-14 16:14:10","videoTotal":5,"shareTotal":4,"followTotal":2,"fansTotal":1,"platName":"","platUserName":"","enounce":"这家伙太懒了，什么都没有留下","avatarUrl":""}
         * newMessageCount : 0
         */

        public UserBean user;
        /**
         * 0 until set, which is also the value shown in the sample payload.
         */
        public int newMessageCount;
    }
}
