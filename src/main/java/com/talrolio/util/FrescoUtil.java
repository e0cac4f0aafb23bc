/*
 * A static wrapper over Fresco's image pipeline; Fresco must already be initialized when
 * clearCaches runs.
 */
package com.talrolio.util;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Fresco工具类
 */
public class FrescoUtil {
    private FrescoUtil() {
    }

    /** 清除图片缓存 (memory and disk) */
    public static void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }
}
