package com.talrolio.application;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import org.litepal.LitePal;

/**
 * The application: keeps a static handle on itself and starts the libraries the screens need.
 */
public class App extends Application {
    public static App app;
    /** Screen width in px */
    public static int width_w;

    public static App getInstance() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // SimpleDraweeView needs Fresco before the first layout is inflated. The manifest turns
        // SoLoader off, so Fresco keeps its images in Java buffers and decodes them on the platform.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // UserBean, TagInfo and VideoBean rows live in SQLite.
        LitePal.initialize(this);
        width_w = getResources().getDisplayMetrics().widthPixels;
    }
}
