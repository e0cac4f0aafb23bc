/*
 * Reports whether the device is connected, and by which kind of link, from ConnectivityManager's
 * active network.
 */
package com.talrolio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtil {
    /** 没有网络 */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private NetUtil() {
    }

    /**
     * True for every state except NETWORK_NONE, including NETWORK_OTHER.
     */
    public static boolean isConnected(Context context) {
        return getNetworkState(context) != NETWORK_NONE;
    }

    /**
     * 0 = no network; any other value is the kind of connection.
     */
    public static int getNetworkState(Context context) {
        // A null context, a missing service, no active network, or one not yet connected all count
        // as no network.
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only Wi-Fi and mobile are told apart; any other link type, such as Ethernet, gives
        // NETWORK_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }
}
