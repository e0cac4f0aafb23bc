package com.talrolio.application;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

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
        // SimpleDraweeView needs Fresco before the first layout is inflated.
        Fresco.initialize(this);
        // UserBean, TagInfo and VideoBean rows live in SQLite.
        LitePal.initialize(this);
        width_w = getResources().getDisplayMetrics().widthPixels;
    }
}
