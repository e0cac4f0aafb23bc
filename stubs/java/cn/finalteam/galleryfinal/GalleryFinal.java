// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): the camera and the single-photo picker.
// Each call makes a real PNG image in the app's cache folder (a "photo" for openCamera, a "picked"
// picture for openGallerySingle) and hands it to the callback on the main thread.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static final int SIZE = 128;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int counter;

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // The config is ignored and no camera or gallery screen opens, unlike GalleryFinal, which
        // starts its own activity. Here a generated 128x128 PNG reaches the callback on a later
        // main-loop turn.
        deliver(requestCode, "IMG_CAMERA_", 0, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, "IMG_PICK_", 1, callback);
    }

    private static void deliver(final int requestCode, String prefix, int style,
                                final OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        Context context = context();
        if (context == null) {
            fail(requestCode, "GalleryFinal 未初始化", callback);
            return;
        }
        File dir = new File(context.getCacheDir(), "galleryfinal");
        final File file = new File(dir, prefix + System.currentTimeMillis() + "_" + (++counter) + ".png");
        try {
            PngWriter.write(file, SIZE, SIZE, makePixels(style, counter));
        } catch (IOException e) {
            fail(requestCode, "图片保存失败", callback);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<PhotoInfo> list = new ArrayList<>();
                list.add(new PhotoInfo(file.getAbsolutePath()));
                callback.onHanlderSuccess(requestCode, list);
            }
        });
    }

    private static void fail(final int requestCode, final String msg, final OnHanlderResultCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderFailure(requestCode, msg);
            }
        });
    }

    /** Style 0: concentric rings (camera); style 1: a checkerboard (gallery). The seed shifts the colours. */
    private static int[] makePixels(int style, int seed) {
        int[] px = new int[SIZE * SIZE];
        int base = (seed * 47) & 0xFF;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int v;
                if (style == 0) {
                    int dx = x - SIZE / 2;
                    int dy = y - SIZE / 2;
                    v = ((int) Math.sqrt(dx * dx + dy * dy) / 8) % 2 == 0 ? 220 : 90;
                } else {
                    v = ((x / 16) + (y / 16)) % 2 == 0 ? 230 : 70;
                }
                int r = (v + base) & 0xFF;
                int g = (v + x) & 0xFF;
                int b = (v + y + base / 2) & 0xFF;
                px[y * SIZE + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return px;
    }

    /** The running application, whose cache folder receives the images. */
    private static Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
