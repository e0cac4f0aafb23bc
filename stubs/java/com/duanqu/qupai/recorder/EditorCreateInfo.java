// Stand-in for the Qupai SDK's EditorCreateInfo (com.duanqu.qupai.recorder): the recorder's settings.
package com.duanqu.qupai.recorder;

public class EditorCreateInfo {

    private String outputVideoPath;
    private String outputThumbnailPath;
    private int videoWidth = 480;
    private int videoHeight = 480;
    private float durationLimit = 15f;

    /** Where the recorder writes the video. */
    public void setOutputVideoPath(String path) {
        this.outputVideoPath = path;
    }

    public String getOutputVideoPath() {
        return outputVideoPath;
    }

    /** Where the recorder writes the cover image (PNG). */
    public void setOutputThumbnailPath(String path) {
        this.outputThumbnailPath = path;
    }

    public String getOutputThumbnailPath() {
        return outputThumbnailPath;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Longest recording, in seconds; the recorder stops by itself there. */
    public void setDurationLimit(float seconds) {
        this.durationLimit = seconds;
    }

    public float getDurationLimit() {
        return durationLimit;
    }
}
