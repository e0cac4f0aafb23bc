// Stand-in for the Qupai SDK's EditorResult (com.duanqu.qupai.editor): reads the recorder's result Intent.
package com.duanqu.qupai.editor;

import android.content.Intent;

public class EditorResult {

    /** Result extras written by the stand-in record page (QupaiRecordActivity). */
    public static final String XTRA_PATH = "qupai.edit.result.path";
    public static final String XTRA_THUMBNAIL = "qupai.edit.result.thumbnail";
    public static final String XTRA_DURATION = "qupai.edit.result.duration";

    private final Intent intent;

    public EditorResult(Intent intent) {
        this.intent = intent;
    }

    /** Path of the recorded video file. */
    public String getPath() {
        return intent == null ? null : intent.getStringExtra(XTRA_PATH);
    }

    /** Paths of the cover images written beside the video (never null). */
    public String[] getThumbnail() {
        String[] thumbs = intent == null ? null : intent.getStringArrayExtra(XTRA_THUMBNAIL);
        return thumbs == null ? new String[0] : thumbs;
    }

    /** Length of the recording in milliseconds. */
    public long getDuration() {
        return intent == null ? 0 : intent.getLongExtra(XTRA_DURATION, 0);
    }
}
