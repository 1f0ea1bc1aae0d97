/*
 * Keeps the user's profile and flags in one private SharedPreferences file, opened once in the
 * static initializer. Typed getters all go through getUserInfo, which returns an empty string for
 * a missing key, and login state is just a non-empty user id. Writers use apply, which updates
 * memory at once and writes to disk in the background; the bean overload copies fields by
 * reflection.
 */
package com.solnelor.huishou.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnelor.huishou.app.HuiShouApplication;
import com.solnelor.huishou.app.bean.WXInfoBean;

import java.lang.reflect.Field;

/**
 * <p>
 * 用户信息工具类
 */
public class UserInfoUtils {
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_SEX = "user_sex";
    public static final String DEPARTMENT_ID = "department_id";
    public static final String USER_AVATAR = "user_avatar";
    public static final String TOKEN = "token";
    public static final String IS_FIRST = "is_first";
    public static final String PUSH_TOKEN = "push_token";
    private static String CONFIG_NAME = "anaemall_sp_file";

    private static HuiShouApplication amoyApplication;
    private static SharedPreferences preferences;

    static {
        // Runs on first use of the class, so the application instance must already exist by then.
        amoyApplication = HuiShouApplication.getApp();
        preferences = amoyApplication.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static String getIsFirst() {
        return getUserInfo(IS_FIRST);
    }


    public static String getUserId() {
        return getUserInfo(USER_ID);
    }

    public static String getdepartment_id() {
        return getUserInfo(DEPARTMENT_ID);
    }

    public static String getUserToken() {
        return getUserInfo(TOKEN);
    }

    public static String getUserName() {
        return getUserInfo(USER_NAME);
    }

    public static String getUserSex() {
        return getUserInfo(USER_SEX);
    }

    public static String getUserAvatar() {
        return getUserInfo(USER_AVATAR);
    }

    public static String getPushToken() {
        return getUserInfo(PUSH_TOKEN);
    }

    private static SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }


    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        // An empty id counts as logged out, so resetUserInfo() logs the user out by blanking
        // USER_ID.
        return !TextUtils.isEmpty(preferences.getString(USER_ID, ""));
    }


    public static String getUserInfo(String key) {
        if (preferences != null)
            return preferences.getString(key, "");
        else
            return "";
    }


    public static void saveUserInfo(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveFirst(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean isFirst(String key) {
        // Defaults to true, so a key never saved reads as a first launch until saveFirst stores
        // false.
        return preferences.getBoolean(key, true);
    }


    public static void saveUserInfo(WXInfoBean bean) {
        if (bean != null) {
            Class clazz = bean.getClass();/*得到类对象*/
            // Only fields declared on the bean's own class are copied, not inherited ones, and
            // each field name becomes the key.
            Field[] fields = clazz.getDeclaredFields();/*得到属性集合*/
            SharedPreferences.Editor editor = preferences.edit();

            try {
                for (Field f : fields) {

                    f.setAccessible(true);         /*设置属性是可以访问的(私有的也可以)*/
                    // Null or empty values are skipped, which leaves any value already saved under
                    // that key in place rather than clearing it.
                    if (f.get(bean) != null && !TextUtils.isEmpty(f.get(bean).toString()))
                        editor.putString(f.getName(), f.get(bean).toString());/*保存此属性的值*/

                }
            } catch (Exception e) {
                // An exception ends the loop, but the finally block still applies the fields put
                // before it.
                e.printStackTrace();
            } finally {
                editor.apply();
            }

        }
    }

    public static void resetUserInfo(Context context, String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, "");
        editor.apply();
    }

    public static void resetUserInfo() {
        SharedPreferences.Editor editor = preferences.edit();
        // Only these four keys are blanked; sex, department id, push token and first-launch flags
        // survive the reset.
        editor.putString(USER_ID, "");
        editor.putString(USER_AVATAR, "");
        editor.putString(USER_NAME, "");
        editor.putString(TOKEN, "");

        editor.apply();
    }
}
