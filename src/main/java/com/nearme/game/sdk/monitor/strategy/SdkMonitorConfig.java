/*
 * Holds the reporting switch, blacklists and speed in one eagerly created singleton. The
 * constructor restores the JSON last saved under the monitorConifg key. doInit() asks for request
 * 40010, saves the reply under that key and refills the same instance. fill() turns
 * comma-separated strings into list entries and copies the version strings and speed from the
 * JSON.
 */
package com.nearme.game.sdk.monitor.strategy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nearme.game.sdk.InternalSDKApi;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.monitor.Mo;
import com.nearme.plugin.framework.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SdkMonitorConfig {
    /**
     * 数据统计开关
     */
    public boolean enable = true;

    /**
     * 过滤不上报
     * 黑名单
     */
    public ArrayList<String> blackRequestCode = new ArrayList<>();

    public ArrayList<String> blackModel = new ArrayList<>();

    public String blackAndroidVersion = "!~!";

    public String mspVersion = "!~!";

    public String blackPluginVersion = "!~!";

    public ArrayList<String> blackPkg = new ArrayList<>();


    /**
     * 上报策略
     */
    public int speed = 60;


    private SdkMonitorConfig() {
        // Reads the locally cached copy, so values from an earlier doInit() apply before the new
        // request returns.
        String content = Mo.contentFromSp("monitorConifg", "");
        if (!TextUtils.isEmpty(content)) {
            fill(this, content);
        }
        // Added after the cached fill, so these two codes are present whatever the stored config
        // holds.
        blackRequestCode.add("50001");
        blackRequestCode.add("40003");
    }

    private static void fill(SdkMonitorConfig config, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            // Anything other than the string "1", including a missing key, turns reporting off.
            config.enable = "1".equals(json.optString("enable"));
            fillCodeToList(json, "blackRequestCode", config.blackRequestCode);
            fillCodeToList(json, "blackModel", config.blackModel);
            // optString gives "" for a missing key, so a refill replaces these defaults with empty
            // strings.
            config.blackAndroidVersion = json.optString("blackAndroidVersion");
            config.mspVersion = json.optString("blackMspVersion");
            config.blackPluginVersion = json.optString("blackPluginVersion");
            fillCodeToList(json, "blackPkg", config.blackPkg);
            // A missing or non-numeric speed throws here. The catch logs it, every field above
            // keeps its new value, and speed keeps its old one.
            config.speed = Integer.parseInt(json.optString("speed"));
        } catch (Throwable e) {
            LogUtils.log("SdkMonitorConfig", "fill():" + e);
        }
    }

    /**
     * Lists only grow: codes are appended and existing entries are never removed on refill. For
     * example, "40001,0,40001" adds 40001 once and skips 0.
     */
    private static void fillCodeToList(JSONObject root, String key, ArrayList<String> list) {
        String codes = root.optString(key);
        if (TextUtils.isEmpty(codes)) {
            return;
        }
        String[] codeArray = codes.split(",");
        for (String code : codeArray) {
            if ("0".equals(code)) {
                continue;
            }
            if (!list.contains(code)) {
                list.add(code);
            }
        }
    }

    public static void doInit() {
        InternalSDKApi.getInstance().doGeneralRequest(40010, null, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                Mo.write("monitorConifg", content);
                LogUtils.log("SdkMonitorConfig", "success:" + content);
                // Refills the shared instance in place, so readers of getInstance() see the new
                // values without getting a new object.
                fill(getInstance(), content);
            }

            @Override
            public void onFailure(String s, int i) {
                LogUtils.log("SdkMonitorConfig", "onFailure:" + s);
            }
        });
    }

    /**
     * Initialized when the class loads, so the constructor's storage read happens on first use of
     * the class.
     */
    private static final SdkMonitorConfig config = new SdkMonitorConfig();

    public static SdkMonitorConfig getInstance() {
        return config;
    }

    @NonNull
    @Override
    public String toString() {
        return "SdkMonitorConfig{" +
                "enable=" + enable +
                ", blackRequestCode=" + blackRequestCode +
                ", blackModel=" + blackModel +
                ", blackAndroidVersion='" + blackAndroidVersion + '\'' +
                ", mspVersion='" + mspVersion + '\'' +
                ", blackPluginVersion='" + blackPluginVersion + '\'' +
                ", blackPkg=" + blackPkg +
                ", speed=" + speed +
                '}';
    }
}
