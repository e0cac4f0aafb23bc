// Stand-in for the Qupai SDK's QupaiServiceImpl (com.duanqu.qupai.android.app): opens the record page.
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.recorder.EditorCreateInfo;

public class QupaiServiceImpl {

    private final EditorCreateInfo info;

    private QupaiServiceImpl(EditorCreateInfo info) {
        this.info = info;
    }

    /** Starts the record page; its result comes back to activity.onActivityResult under requestCode. */
    public void showRecordPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, QupaiRecordActivity.class);
        intent.putExtra(QupaiRecordActivity.XTRA_VIDEO_PATH, info.getOutputVideoPath());
        intent.putExtra(QupaiRecordActivity.XTRA_THUMBNAIL_PATH, info.getOutputThumbnailPath());
        intent.putExtra(QupaiRecordActivity.XTRA_WIDTH, info.getVideoWidth());
        intent.putExtra(QupaiRecordActivity.XTRA_HEIGHT, info.getVideoHeight());
        intent.putExtra(QupaiRecordActivity.XTRA_DURATION_LIMIT, info.getDurationLimit());
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private EditorCreateInfo info;

        public Builder setEditorCreateInfo(EditorCreateInfo info) {
            this.info = info;
            return this;
        }

        public QupaiServiceImpl build() {
            if (info == null || info.getOutputVideoPath() == null) {
                throw new IllegalStateException("EditorCreateInfo with an output video path is required");
            }
            return new QupaiServiceImpl(info);
        }
    }
}
