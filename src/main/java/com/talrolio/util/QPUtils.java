/*
 * Sets up video recording and upload through the Qupai SDK. initAuth starts authorization, and its
 * callback stores the returned token in Comms.accessToken. intEditorInfo fixes the recorder's
 * output paths, frame size and time limit for an EditorCreateInfo the caller supplies.
 * createUploadTask and startUpload pass the files and the token to UploadService; the token
 * arrives as a parameter, so the caller must supply it after authorization has completed.
 */
package com.talrolio.util;

import android.content.Context;

import com.duanqu.qupai.auth.AuthListener;
import com.duanqu.qupai.auth.AuthService;
import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.duanqu.qupai.upload.UploadService;
import com.talrolio.comm.Comms;

import java.io.File;

/**
 * 趣拍(录制 + 上传)的工具类
 */
public class QPUtils {

    /** 打开趣拍录制页的 requestCode */
    public static final int QUPAI_RECORD_REQUEST = 1200;

    /** 趣拍应用的 key、secret 和存储空间 */
    private static final String APP_KEY = "talrolio_qupai_key";
    private static final String APP_SECRET = "talrolio_qupai_secret";
    private static final String SPACE = "talrolio";

    /** 最长录制时间(秒)和输出视频尺寸 */
    private static final float DURATION_LIMIT = 15f;
    /**
     * Output frames are square, 480 by 480 pixels.
     */
    private static final int VIDEO_WIDTH = 480;
    private static final int VIDEO_HEIGHT = 480;

    /**
     * 趣拍鉴权: 成功后把 accessToken 存到 Comms.accessToken, 上传时使用
     */
    public static void initAuth(Context context) {
        AuthService service = AuthService.getInstance();
        // The listener is set on the shared AuthService instance before startAuth, so it is in
        // place when the reply comes.
        service.setAuthListener(new AuthListener() {
            @Override
            public void onAuthError(int errorCode, String message) {
                // Errors are only logged, and Comms.accessToken keeps its previous value.
                LogUtils.e("qupai auth error " + errorCode + ": " + message);
            }

            @Override
            public void onAuthComplete(int responseCode, String responseMessage) {
                // responseMessage is stored as the token exactly as received.
                Comms.accessToken = responseMessage;
            }
        });
        service.startAuth(context, APP_KEY, APP_SECRET, SPACE);
    }

    /**
     * 录制参数: 视频输出到 videoPath, 封面输出到 videoPath + ".png" (上传时按这个路径取封面)
     */
    public static EditorCreateInfo intEditorInfo(Context context, EditorCreateInfo info, String videoPath) {
        // The cover path is derived from the video path, so the cover can be found from the video
        // path alone: /dir/VID_1.mp4 gives /dir/VID_1.mp4.png.
        info.setOutputVideoPath(videoPath);
        info.setOutputThumbnailPath(videoPath + ".png");
        info.setVideoSize(VIDEO_WIDTH, VIDEO_HEIGHT);
        // Recording stops at 15 seconds at most.
        info.setDurationLimit(DURATION_LIMIT);
        return info;
    }

    /**
     * 创建上传任务
     */
    public static QupaiUploadTask createUploadTask(Context context, String uuid, File video, File thumbnail,
                                                   String accessToken, String space, int shareType,
                                                   String tags, String description) {
        return UploadService.getInstance().createTask(context, uuid, video, thumbnail, accessToken, space,
                shareType, tags, description);
    }

    /**
     * 开始上传, 结果通过之前设置的 QupaiUploadListener 回调
     */
    public static void startUpload(QupaiUploadTask task) {
        UploadService.getInstance().startUpload(task);
    }
}
