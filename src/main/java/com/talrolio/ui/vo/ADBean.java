/*
 * Serializable record of one advert: string and int ids, status, category, H5, image and video
 * URLs, a description, timestamps kept as strings, a userId and a position.
 */
package com.talrolio.ui.vo;

import java.io.Serializable;

public class ADBean implements Serializable {


    /**
     * id and orderId are Strings, while videoId and userId are ints.
     */
    public String id;
    public String orderId;
    public int status;
    public int category;
    public int videoId;
    public String h5Url;
    public String imageUrl;
    public String videoUrl;
    public String desc;
    public String lastUpdatedTime;
    public String createdTime;
    public int userId;
    public int position;

    /**
     * Prints videoId inside quotes even though it is an int. Leaves out videoUrl, lastUpdatedTime,
     * createdTime and position, so log output does not show them.
     */
    @Override
    public String toString() {
        return "ADBean{" +
                "id='" + id + '\'' +
                ", videoId='" + videoId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", status=" + status +
                ", category=" + category +
                ", desc='" + desc + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", userId=" + userId +
                '}';
    }
}
