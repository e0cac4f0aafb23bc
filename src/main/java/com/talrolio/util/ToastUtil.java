/*
 * Shows a toast on the application context for non-empty text, choosing the short duration under
 * 10 characters and the long one otherwise.
 */
package com.talrolio.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.talrolio.application.App;

/**
 *  普通吐丝工具类
 */
public class ToastUtil {
    private ToastUtil(){}
    public static void show(String text){
        if(!StringUtils.isEmpty(text)){
            // E.g. a 9-character message shows briefly, while 10 or more shows long.
            if(text.length()<10){
                Toast.makeText(App.getInstance(),text,Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(App.getInstance(),text,Toast.LENGTH_LONG).show();
            }
        }

    }
    public static void show(@StringRes  int resId){
        show(App.getInstance().getString(resId));
    }

}
