// Stand-in for the Qupai SDK's QupaiUploadTask (com.duanqu.qupai.bean): one video upload, made by UploadService.createTask.
package com.duanqu.qupai.bean;

import java.io.File;

public class QupaiUploadTask {

    private final String uuid;
    private final File video;
    private final File thumbnail;
    private final String accessToken;
    private final String space;
    private final int shareType;
    private final String tags;
    private final String description;

    public QupaiUploadTask(String uuid, File video, File thumbnail, String accessToken, String space,
                           int shareType, String tags, String description) {
        this.uuid = uuid;
        this.video = video;
        this.thumbnail = thumbnail;
        this.accessToken = accessToken;
        this.space = space;
        this.shareType = shareType;
        this.tags = tags;
        this.description = description;
    }

    public String getUuid() {
        return uuid;
    }

    public File getVideo() {
        return video;
    }

    public File getThumbnail() {
        return thumbnail;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSpace() {
        return space;
    }

    public int getShareType() {
        return shareType;
    }

    public String getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }
}
