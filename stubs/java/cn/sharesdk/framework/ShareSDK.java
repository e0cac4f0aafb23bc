// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): holds one Platform object per platform name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static Context appContext;
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /** Binds the SDK to the app; platforms keep their accounts through this context. */
    public static synchronized void initSDK(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            appContext = app;
            platforms.clear();
        }
    }

    /** The platform called name (e.g. Wechat.NAME), or null for an unknown name or before initSDK. */
    public static synchronized Platform getPlatform(String name) {
        if (appContext == null || name == null) {
            return null;
        }
        Platform p = platforms.get(name);
        if (p == null) {
            if (Wechat.NAME.equals(name)) {
                p = new Wechat(appContext);
            } else if (WechatMoments.NAME.equals(name)) {
                p = new WechatMoments(appContext);
            } else if (QQ.NAME.equals(name)) {
                p = new QQ(appContext);
            } else if (SinaWeibo.NAME.equals(name)) {
                p = new SinaWeibo(appContext);
            } else {
                return null;
            }
            platforms.put(name, p);
        }
        return p;
    }
}
