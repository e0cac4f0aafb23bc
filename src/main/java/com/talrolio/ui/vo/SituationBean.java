/*
 * Pairs a video with two users, a share user and a from user, each with an id, name and avatar,
 * plus a dynamicStatus code and comment text. The fields are public and are also exposed through
 * getters and setters that read and write them directly. toString prints every field and builds
 * the video's part through string concatenation.
 */
package com.talrolio.ui.vo;

import java.io.Serializable;

public class SituationBean implements Serializable {

    /**
     * Null until set. toString prints a null video as null instead of throwing, because
     * concatenation turns null into text.
     */
    public VideoBean video;
    public int shareUserId;
    public String shareUserName;
    public String shareUserAvatar;
    public int fromUserId;
    public String fromUserName;
    public String fromUserAvatar;
    /**
     * A bare int with no named values defined here, so its meaning comes from the payload alone.
     */
    public int dynamicStatus;
    public String comment;

    /**
     * Both user blocks are printed in the same id, name, avatar order, which keeps the share and
     * from entries easy to compare in logs.
     */
    @Override
    public String toString() {
        return "SituationBean{" +
                "video=" + video +
                ", shareUserId=" + shareUserId +
                ", shareUserName='" + shareUserName + '\'' +
                ", shareUserAvatar='" + shareUserAvatar + '\'' +
                ", fromUserId=" + fromUserId +
                ", fromUserName='" + fromUserName + '\'' +
                ", fromUserAvatar='" + fromUserAvatar + '\'' +
                ", dynamicStatus=" + dynamicStatus +
                ", comment='" + comment + '\'' +
                '}';
    }

    /**
     * None of the accessor pairs below add checks or copies, so setting a value through them is
     * the same as assigning the public field.
     */
    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public int getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(int shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public String getShareUserAvatar() {
        return shareUserAvatar;
    }

    public void setShareUserAvatar(String shareUserAvatar) {
        this.shareUserAvatar = shareUserAvatar;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public int getDynamicStatus() {
        return dynamicStatus;
    }

    public void setDynamicStatus(int dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
