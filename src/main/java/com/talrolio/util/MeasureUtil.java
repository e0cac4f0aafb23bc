/*
 * Static size helpers based on the current display metrics.
 */
package com.talrolio.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 尺寸工具类
 */
public class MeasureUtil {
    private MeasureUtil() {
    }

    /** Screen size in px; x is the width. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 10 dp gives
        // 15 + 0.5 = 15.5, which casts to 15; at density 2.75 it gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
