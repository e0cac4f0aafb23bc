/*
 * Stores login state and counters in the private preferences file "talrolio_share", which is
 * separate from the file PreferenceUtil uses. The typed helpers for the bind-phone flag, user,
 * token, uid, phone and the three counts go through the generic put, get, remove and contains
 * methods, each of which reopens the file from the given context. String getters return null when
 * the key was never saved, so callers can tell an absent key from a stored empty string, while
 * count getters return 0. Writes go through SharedPreferencesCompat, which prefers the
 * asynchronous apply and falls back to commit. The password is kept only in a static field and
 * never written to the file.
 */
package com.talrolio.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "talrolio_share";

    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String PHONE = "phone";
    public static final String IS_BIND_PHONE = "bind_phone";
    public static final String PASSWD = "passwd";
    public static final String SAVE_USER = "user";
    public static final String ATTENTION_NO = "attention_count";
    public static final String FORWARD_NO = "forward_count";
    public static final String NEW_MSESSAGE_NO = "new_message_count";

    /**
     * 保存/获取是否绑定手机号码
     * @param context
     * @param string
     */
    public static void setBindePhone(Context context,String string){
        // A null or empty argument leaves the key removed, so getBindePhone then returns null; a
        // non-empty value replaces any earlier one.
        if (contains(context,IS_BIND_PHONE)){
            remove(context,IS_BIND_PHONE);
        }
        if (string!=null&&!string.equals("")){
            SPUtils.put(context,IS_BIND_PHONE,string);
        }

    }
    public static String getBindePhone(Context context){
        if (contains(context,IS_BIND_PHONE)){
            return (String) SPUtils.get(context,IS_BIND_PHONE,"");
        }else{
            return null;
        }
    }

    /**
     * 保存登录用户到本地
     * @param context
     */
    public static void saveUser(Context context,String userinfo){
        if (contains(context,SAVE_USER)){
            remove(context,SAVE_USER);
        }
        // Unlike setBindePhone, a null userinfo is passed straight to put, whose fallback branch
        // calls toString on it and throws NullPointerException.
        SPUtils.put(context,SAVE_USER,userinfo);
    }

    public static String getUser(Context context){
        if (contains(context,SAVE_USER)){
            return (String) SPUtils.get(context,SAVE_USER,"");
        }else{
            return null;
        }
    }

    public static void saveAttNoCount(Context context,int value){
        SPUtils.put(context,ATTENTION_NO,value);
    }

    /**
     * The contains check and the 0 default give the same result when the key is missing; the cast
     * unboxes the Integer that get returns for an Integer default.
     */
    public static int getAttNoCount(Context context){
        if (contains(context,ATTENTION_NO)){
            return (int) SPUtils.get(context,ATTENTION_NO,0);
        }else{
            return 0;
        }
    }

    public static void saveForwardCount(Context context,int value){
        SPUtils.put(context,FORWARD_NO,value);
    }

    public static int getForwardCount(Context context){
        if (contains(context,FORWARD_NO)){
            return (int) SPUtils.get(context,FORWARD_NO,0);
        }else{
            return 0;
        }
    }

    public static void saveNewMsgCount(Context context,int value){
        SPUtils.put(context,NEW_MSESSAGE_NO,value);
    }

    public static int getNewMessageCount(Context context){
        if (contains(context,NEW_MSESSAGE_NO)){
            return (int) SPUtils.get(context,NEW_MSESSAGE_NO,0);
        }else{
            return 0;
        }
    }

    /**
     * 保存token
     * @param context
     * @param token
     */
    public static void saveToke(Context context,String token){
        SPUtils.put(context,TOKEN,token);
    }

    public static String getToken(Context context){
        if (contains(context,TOKEN)){
            return (String) SPUtils.get(context,TOKEN,"");
        }else{
            return null;
        }
    }

    /**
     * 保存uid
     * @param context
     * @param uid
     */
    public static void saveUid(Context context,String uid){
        SPUtils.put(context,UID,uid);
    }
    public static String getUid(Context context){
        if (contains(context,UID)){
            return (String) SPUtils.get(context,UID,"");
        }else{
            return null;
        }
    }

    /**
     * Removes both login keys in two separate edits, each applied on its own; other keys such as
     * phone and user stay.
     */
    public static void removeTokenUid(Context context){
        SPUtils.remove(context,TOKEN);
        SPUtils.remove(context,UID);
    }

    /**
     * 保存手机号
     *
     * @param context
     * @param phone
     */
    public static void savePhone(Context context, String phone) {
        SPUtils.put(context, PHONE, phone);
    }

    public static String getPhone(Context context){
        if (contains(context,PHONE)){
            return (String) SPUtils.get(context,PHONE,"");
        }else{
            return null;
        }
    }



    /**
     * 密码只保存在内存里（本进程内有效），不写入文件
     */
    private static String passwd;

    /**
     * The value lives only as long as the process; context is not used, and getPasswd returns null
     * until savePasswd runs and again after clear.
     */
    public static void savePasswd(Context context,String passwd){
        SPUtils.passwd = passwd;
    }

    public static String getPasswd(Context context){
        return passwd;
    }


    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Picks the typed editor call from the runtime class of object, e.g. 5 goes to putInt and
        // 5L to putLong. Any other type, such as a Double, is saved as its toString text and must
        // later be read back as a String.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // Every write in this class funnels through here, so changing it changes when data reaches
        // disk.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值的到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The class of the default decides which typed getter runs, so get(ctx, key, 0) reads an
        // int. A null default or an unsupported type returns null without reading, and a stored
        // value of another type makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        // Empties the whole file and also drops the in-memory password, so the next getPasswd
        // returns null.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
        passwd = null;
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * The Method is looked up once, when the class is first used, and reused for every write.
         */
        private static final Method sApplyMethod = findApplyMethod();

        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * apply updates memory at once and writes to disk in the background; if apply was not
         * found or reflection fails, control falls through to commit, which writes synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
