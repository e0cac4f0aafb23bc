package com.talrolio.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Registry of the open activities, so that logout and token expiry can close them all.
 */
public class SysApplication {
    private static SysApplication instance;
    private final List<Activity> mList = new LinkedList<>();

    private SysApplication() {
    }

    public synchronized static SysApplication getApplication() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mList.contains(activity)) {
            mList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    /** Finishes every tracked activity. */
    public void finish() {
        // Copy first: finishing may call removeActivity from onDestroy.
        List<Activity> activities = new ArrayList<>(mList);
        mList.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 退出应用: closes every tracked activity (the process is left running). */
    public void exitApp() {
        finish();
    }
}
