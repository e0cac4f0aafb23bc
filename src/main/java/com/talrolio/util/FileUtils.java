package com.talrolio.util;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * A fresh path for the recorder's output video, under the app's files dir. The recorder
     * writes the thumbnail beside it as path + ".png".
     */
    public static String newOutgoingFilePath(Context context) {
        File dir = new File(context.getFilesDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        return file.getAbsolutePath();
    }

    /** Deletes the file; true if it is gone afterwards. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return file.delete();
    }
}
