/*
 * Provides static wrappers around Android SharedPreferences, each opening a private preferences
 * file by name and reading or writing one key. Most calls use the default file "xyb", while some
 * features use their own file, named by a constant from SharedPreferenceConstant, for example
 * save_data, show_notice or isShow. Every writer except CleanData uses commit(), which writes
 * synchronously and returns whether it succeeded. Getters with no default argument fall back to -1
 * for int and long, "" for strings, and true for the red-dot and first-show flags.
 */
package com.brinevik.xyb.util;

import android.content.Context;

/**
 * SharedPreferences存取方式
 */
public class SharedPreferenceUtils {

    /* 清除数据 */
    public static void CleanData(Context context) {
        // Clears only the default "xyb" file; the separate feature files keep their data. apply()
        // returns before the disk write finishes.
        context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().clear().apply();
    }
    /* int */

    public static boolean putInt(String key, int value, Context context) {
        // commit() blocks until the write is done and returns false if it could not be saved.
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }

    /**
     * perf is a preferences file name, not a key; the same value must be passed to the matching
     * getter.
     */
    public static boolean putInt(String perf, String key, int value, Context context) {
        return context.getSharedPreferences(perf, Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }

    public static int getInt(String perf, String key, Context context) {
        // A stored -1 and a missing key both read as -1.
        return context.getSharedPreferences(perf, Context.MODE_PRIVATE).getInt(key,
                -1);
    }

    public static int getInt(String key, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(
                key, -1);
    }

    public static boolean putSaveData(String key,String value,Context context){
        // KEY_SAVE_DATA names a whole file here, so saved form data is kept apart from the default
        // file.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_SAVE_DATA,Context.MODE_PRIVATE).edit()
                .putString(key,value).commit();
    }

    public static String getSaveData(String key,Context context){
        // Returns "" when the key was never saved.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_SAVE_DATA,Context.MODE_PRIVATE).getString(key, "");
    }


    /**
     * Unlike the two-argument getInt, the caller chooses the fallback, so a stored -1 can be told
     * apart from a missing key.
     */
    public static int getInt(String key, int defaultValue, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(
                key, defaultValue);
    }
    public static boolean putBoolean(String key, boolean value, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static boolean putShowNotice(String key, String value, Context context) {
        // Notice state is stored in its own show_notice file, read back by getShowNotice.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_SHOWNOTICE, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }


    public static boolean putIsRedShowOnclik(String key, boolean value, Context context) {
        // The written flag is read back by getIsRedShowOnclik, which defaults to true.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_ONCLIK, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static boolean putShowVideo(String key, String value, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_VIDEO, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    public static String isShowVideo(String key, Context context) {
        // Returns the stored string, or "" if nothing was saved under the key.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_VIDEO, Context.MODE_PRIVATE).getString(
                key, "");
    }

    /**
     * Each constant is used either as a key inside a file or, as with KEY_SAVE_DATA,
     * KEY_SHOWNOTICE, KEY_ISSHOW, KEY_ISSHOW_ONCLIK, KEY_ISSHOW_VIDEO, the two invitation keys and
     * isFristShowRed, as the name of a whole preferences file.
     */
    public interface SharedPreferenceConstant {
        /* 偏好设置文件名 */
        String PREFERENCE_NAME = "xyb";
        String KEY_SHOWNOTICE = "show_notice";// 通知的显示状态
        String KEY_ACOUNT = "acount";                          // 记录账号
        String KEY_PHONE = "phone";
        String KEY_FIRST_POST = "first_post";                  // 是否是第一次发帖
        String KEY_VERSION_CODE = "version_code";              // 版本号
        String KEY_CODE = "code";
        String KEY_COMPLAINTS_DRAFT = "complaints_draft";      // 草稿
        String KEY_HELP_DRAFT = "help_draft";
        String KEY_ISOPENSHOP = "key_isOpenShop";              // 是否开通店铺
        String KEY_ShopId = "key_shopId";                      // 店铺Id
        /**
         * Used as a file name by putIsRedShow and getIsRedShow.
         */
        String KEY_ISSHOW = "isShow";
        String KEY_ISSHOW_ONCLIK = "isShow_onclik";// 点击后的状态
        String KEY_ISSHOW_VIDEO= "isShowVideo";
        /**
         * Used as a file name by the string invitation methods.
         */
        String KEY_ISSHOW_HEADER = "is_invitation";
        /**
         * Used as a file name by the boolean invitation methods.
         */
        String KEY_ISSHOW_ONCLIK_HEADER = "is_onclik_invitation";// 点击后的状态

        String KEY_FIRST_START = "first_start";                  // 是否是第一次进app

        String KEY_UPDATE_REMIND = "update_remind";             // 提醒升级

        /* token*/
        String KEY_TOKEN = "key_token_info";//token

        String KEY_USER_DATA = "user_data"; // 用户数据
        String KEY_TOURIST_DATA = "Tourist_data"; // 游客数据
        String KEY_SESSION_KEY = "session_key"; // sessionKey


        /* 搜索历史记录 */
        String KEY_SEARCH_HISTORY = "search_history";
        String KEY_SEARCH_HISTORY_Mall="search_history_mall";
        String SHOW_WX_LONGS_UCCESS="show_wx_success";

        /* 新手指引 */
        String SHOW_CONTACT_PROMPT = "show_contact_prompt";
        String SHOW_CUSTOMER_PROMPT = "show_customer_prompt";
        String SHOW_FRIENDS_PROMPT = "show_friends_prompt";
        String SHOW_FOLLOW_PROMPT = "show_follow_prompt";
        String SHOW_SEARCH_PROMPT = "show_search_prompt";
        String SHOW_SEND_PROMPT = "show_send_prompt";
        String SHOW_TE_PROMPT = "show_te_prompt1";
        String SHOW_HELP_PROMPT = "show_help_prompt";
        String SHOW_SHOU_PROMPT = "show_show_prompt";
        String SHOW_SENDHELP_PROMPT = "show_sendhelp_prompt";
        String SHOW_PRIVER_PROMPT = "show_priver_prompt";

        /* 分享草稿箱 */
        String KEY_SHARE_DRAFT = "share_draft";

        /* 保存的填写数据 */
        String KEY_SAVE_DATA = "save_data";

        String KEY_IS_Teacher="isTeacher";//是否是老师
        /**
         * Used as a file name by putisFristShowRed and getisFristShowRed.
         */
        String isFristShowRed="show_red_twoTab";//是否是第一次显示小红点

        String KEY_IS_SHOW_REDMONEY="is_show_red_money";//是否显示红包

        String KEY_PUSH_NEW_WASHFRIENDS_DATA = "push_new_wash_data"; //推送通知数据
    }

    /* boolean */
    public static boolean putBoolean(String name, String key, boolean value, Context context) {
        // name selects the file; the matching getter is the four-argument getBoolean with the same
        // name.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, Context context, boolean defValue) {
        // Reads from the default file with the caller's fallback, so it sees only flags written by
        // the three-argument putBoolean.
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(
                key, defValue);
    }

    public static boolean getBoolean(String name, String key, Context context, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(
                key, defValue);
    }
    public static boolean putIsRedShow(String key, String value,Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }
    public static String getIsRedShow(String key, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW, Context.MODE_PRIVATE).getString(
                key, "");
    }
    public static String getShowNotice(String key, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_SHOWNOTICE, Context.MODE_PRIVATE).getString(key, "");
    }
    public static boolean getIsRedShowOnclik(String key, Context context) {
        // A flag never written reads as true.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_ONCLIK, Context.MODE_PRIVATE).getBoolean(
                key, true);
    }

    public static boolean putIsRedShowOnclik_invitation(String key, boolean value, Context context) {
        // Same pattern as putIsRedShowOnclik, but kept in a separate file, so the two flags never
        // clash even with equal keys.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_ONCLIK_HEADER, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }
    public static boolean getIsRedShowOnclik_invitation(String key, Context context) {
        // Defaults to true, like the other click-state getter.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_ONCLIK_HEADER, Context.MODE_PRIVATE).getBoolean(
                key, true);
    }

    public static boolean putIsRedShow_invitation(String key, String value,Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_HEADER, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }
    public static String getIsRedShow_invitation(String key, Context context) {
        // Returns "" when the invitation state was never stored.
        return context.getSharedPreferences(SharedPreferenceConstant.KEY_ISSHOW_HEADER, Context.MODE_PRIVATE).getString(
                key, "");
    }
    /**
     * 记录是否是第一次显示小红点
     * @param key
     * @param value
     * @param context
     * @return
     */
    public static boolean putisFristShowRed(String key, boolean value, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.isFristShowRed, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }
    public static boolean getisFristShowRed(String key, Context context) {
        // Defaults to true, so a key never written counts as the first show.
        return context.getSharedPreferences(SharedPreferenceConstant.isFristShowRed, Context.MODE_PRIVATE).getBoolean(
                key, true);
    }

    /* string */
    public static boolean putString(String key, String value, Context context) {
        // Writes to the default file; values stored through the file-name overload cannot be read
        // back through getString(key, context).
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    public static String getString(String key, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).getString(
                key, "");
    }

    public static boolean putString(String perf, String key, String value, Context context) {
        // perf is the file name; read the value back with getString(perf, key, context).
        return context.getSharedPreferences(perf, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    public static String getString(String perf, String key, Context context) {
        return context.getSharedPreferences(perf, Context.MODE_PRIVATE).getString(
                key, "");
    }

    /**
     * 存储float数据
     */
    public static boolean putFloat(String key, float value, Context context) {
        // Stored in the default file only; there is no overload that takes a file name.
        return context.getSharedPreferences(
                SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putFloat(key, value).commit();
    }

    /**
     * 获取float数据
     */
    public static float getFloat(String key, float value, Context context) {
        // The value argument is the fallback returned when the key is absent.
        return context.getSharedPreferences(
                SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getFloat(key, value);
    }

    /* long */
    public static boolean putLong(String key, long value, Context context) {
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }

    public static boolean putLong(String perf, String key, long value, Context context) {
        return context.getSharedPreferences(perf, Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }

    public static long getLong(String perf, String key, Context context) {
        // Returns -1 when the key is absent in the named file.
        return context.getSharedPreferences(perf, Context.MODE_PRIVATE).getLong(key,
                -1);
    }

    public static long getLong(String key, Context context) {
        // Same -1 fallback, but read from the default file.
        return context.getSharedPreferences(SharedPreferenceConstant.PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(
                key, -1);
    }

}
