package com.talrolio.ui.vo;

import org.litepal.crud.DataSupport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A video as the server sends it (id, userId, name, videoUrl, thumbUrl, hot, userName, userAvatar,
 * createdTime, status). status: 0 under review, 1 published, 2 rejected or removed.
 */
public class VideoBean extends DataSupport implements Serializable {

    public int id;
    public int userId;
    public String name;
    public String videoUrl;
    public String thumbUrl;
    public int hot;
    public String userName;
    public String userAvatar;
    public String createdTime;
    public int status;

    /**
     * Client-side size of the grid image; -1 for both means not measured yet. Transient, so JSON
     * never fills them.
     */
    public transient int picWidth = -1;
    public transient int picHeight = -1;

    public VideoBean() {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        picWidth = -1;
        picHeight = -1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getHot() {
        return hot;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
