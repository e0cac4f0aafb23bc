/*
 * Keeps app settings and login data in the private preferences file "com.star.preferences" through
 * one shared instance. Callers get that instance from getInstance, then use the named setters and
 * getters (user JSON, match id, phone, uid, token, username, password and guide flag) or the
 * generic string, int and float accessors for any other key. Every setter opens a fresh editor and
 * calls commit, so the write reaches disk before the method returns. Getters fall back to an empty
 * string, to 0 or to the caller's default when a key is missing.
 */
package com.talrolio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talrolio.ui.vo.UserBean;

/**
 * 键值对存储(沙盒本地化存储)
 */


public class PreferenceUtil {

    private String packageName = "star";
    private static PreferenceUtil preference = null;
    public static final String MATCHID = "MATCHID";
    private SharedPreferences sharedPreference;
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";

    public static final String SIGN = "sign";
    public static final String TOKEN = "sign";
    public static final String GUIDE_ACTION = "guide";
    public static final String USER = "user";
    public static final String PHONE = "phone";
    public static final String UID = "uid";

    /**
     * The file is opened in MODE_PRIVATE, so only this app can read it; building an instance
     * directly bypasses the shared one but still reads and writes the same file.
     */
    public PreferenceUtil(Context context) {
        sharedPreference = context.getSharedPreferences("com.star.preferences", Context.MODE_PRIVATE);
    }

    /**
     * 获取单利实现对象
     * @param context
     * @return
     */
    public synchronized static PreferenceUtil getInstance(Context context) {
        // The method is synchronized so two threads cannot both see null and build two instances;
        // the context from the first call is kept and contexts passed later are ignored.
        if (preference == null) {
            preference = new PreferenceUtil(context);
        }
        return preference;
    }

    /**
     * 存储用户信息
     * @param s
     */
    public void setUser(String s) {
        // The string is stored as given; getUser later parses it as UserBean JSON, so it has to be
        // readable by Gson.
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(USER, s);
        editor.commit();
    }
    /**
     * 当前比赛ID
     * @param s
     */
    public void setMatchid(int s) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(MATCHID, s);
        editor.commit();
    }

    /**
     * Returns 0 when no match id has been saved.
     */
    public int getMatchid() {
        return sharedPreference.getInt(MATCHID, 0);
    }

    /**
     * 获取用户信息
     * @return
     */
    public UserBean getUser() {
        // A missing key reads as the empty string, which yields null rather than an empty
        // UserBean; otherwise Gson builds a new object on every call.
        String string = sharedPreference.getString(USER, "");
        if (StringUtils.isEmpty(string)) {
            return null;
        }
        UserBean user = new Gson().fromJson(string, UserBean.class);
        return user;
    }

    /**
     * 保存手机号
     * @param string
     */
    public void setPhone(String string) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(PHONE, string);
        editor.commit();
    }

    public String getPhone() {
        return sharedPreference.getString(PHONE, "");
    }


    public String getUid() {
        return sharedPreference.getString(UID, "");
    }

    public void setUid(String uid) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(UID, uid);
        editor.commit();
    }

    /**
     * 保存token
     * @param string
     */
    public void setToken(String string) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(TOKEN, string);
        editor.commit();
    }

    public String getToken() {
        return sharedPreference.getString(TOKEN, "");
    }

    /**
     * 保存用户名
     * @param string
     */
    public void setUsername(String string) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(USERNAME, string);
        editor.commit();
    }

    public String getUserNmae() {
        return sharedPreference.getString(USERNAME, "");
    }

    /**
     * 保存密码
     * @param string
     */
    public void setPassword(String string) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(PASSWORD, string);
        editor.commit();
    }

    public String getPassword() {
        return sharedPreference.getString(PASSWORD, "");
    }

    /**
     * 保存是否是新手
     * @param string
     */
    public void setGuideAction(String string) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(GUIDE_ACTION, string);
        editor.commit();
    }

    public String getGuideAction() {
        return sharedPreference.getString(GUIDE_ACTION, "");
    }

    public String getString(String key, String defValue) {
        return sharedPreference.getString(key, defValue);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Any key works here, including the named ones above. Reading a key with a different type than
     * it was stored with makes SharedPreferences throw ClassCastException, e.g. getInt on the
     * string that setPhone saved.
     */
    public int getInt(String key, int value) {
        return sharedPreference.getInt(key, value);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public float getFloat(String key, float value) {
        return sharedPreference.getFloat(key, value);
    }

    public void setFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putFloat(key, value);
        editor.commit();
    }
}
