// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the account stored for one platform
// (kept in SharedPreferences, so it survives restarts).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    void saveAccount(String userId, String userName, String userIcon, String token) {
        prefs.edit()
                .putString("userId", userId)
                .putString("userName", userName)
                .putString("userIcon", userIcon)
                .putString("token", token)
                .apply();
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }
}
