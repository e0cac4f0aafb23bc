package com.talrolio.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具类
 */
public class ThreadUtil {
    private ThreadUtil() {
    }

    /** Runs r on the main thread after delayMillis. */
    public static void runInUIThread(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
