/*
 * Sends debug, error and info messages to android.util.Log under one shared tag; info calls append
 * a caller-given suffix to that tag.
 */
package com.talrolio.util;

import android.util.Log;

/**
 * log打印工具类
 */

public class LogUtils {
    final static String LOGTAG="com.xingkong.app";
    public static void d(String text){
        Log.d(LOGTAG,text);
    }
    public static void e(String error){
        Log.e(LOGTAG,error);
    }
    public static void i(String flag,String text){
        Log.i(LOGTAG+flag,text);
    }
}
