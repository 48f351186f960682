package com.android.boot;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static wrapper over one private preferences file; initialize must run before any other call or
 * editor and sharedPreferences are null.
 */
public class SharedPreferencesHelper {

    private static final String PREFERENCES_NAME = "MyPreferences";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * 初始化
     */
    public static void initialize(Context context) {
        // Later calls keep the first context's file, so initialize is harmless to repeat.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
    }

    /**
     * 保存数据
     *
     * @param key   标签
     * @param value 标签内容
     */
    public static void putString(String key, String value) {
        editor.putString(key, value);
        // apply writes asynchronously; a read right after still sees the new value from memory.
        editor.apply();
    }

    /**
     * 读取数据
     *
     * @param key   标签
     */
    public static String getString(String key) {
        // An absent key gives "", so a stored empty string cannot be told apart from a missing
        // one.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 保存数据
     *
     * @param key   标签
     * @param value 标签内容
     */
    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 读取数据
     *
     * @param key   标签
     */
    public static boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 保存数据
     *
     * @param key   标签
     * @param value 标签内容
     */
    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 读取数据
     *
     * @param key   标签
     */
    public static int getInt(String key) {
        // An absent key reads as 0; use the two-argument overload when 0 is a real value.
        return sharedPreferences.getInt(key, 0);
    }


    /**
     * 移除指定数据
     *
     * @param key 标签
     */
    public static void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * 移除所有数据
     */
    public static void clear() {
        editor.clear();
        // Every key in the file is removed, not only keys written through this class.
        editor.apply();
    }

    /**
     * 读取数据
     *
     * @param key   标签
     * @param value 默认值
     */
    public static String getString(String key, String value) {
        return sharedPreferences.getString(key, value);
    }

    /**
     * 读取数据
     *
     * @param key   标签
     * @param value 默认值
     */
    public static boolean getBoolean(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    /**
     * 读取数据
     *
     * @param key   标签
     * @param value 默认值
     */
    public static int getInt(String key, int value) {
        return sharedPreferences.getInt(key, value);
    }

    /**
     * 检查当前网络是否连接
     *
     * @return 网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Needs no initialize; true only when an active network exists and is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }
}
