/*
 * Collects device and app fields into a new map and passes it to the callback on the caller's
 * thread before returning. The fields are the model, the OS release, the ROM name and version, and
 * the network type. It adds the values of HeytapIdUtil's four methods and the app's version name.
 */
package com.nearme.game.sdk.monitor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import com.nearme.plugin.framework.LogUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * The device and app fields every track event carries; handed back synchronously.
 */
public class BasicFiledUtil {

    public interface FieldCallback {
        void onFields(Map<String, String> fields);
    }

    public static void basicFields(Context context, FieldCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("model", Build.MODEL);
        fields.put("os", "Android " + Build.VERSION.RELEASE);
        fields.put("rom", DeviceUtil.getRomName() + " " + DeviceUtil.getMobileRomVersion());
        fields.put("net", NetUtil.netType(context));
        fields.put("ouidStatus", HeytapIdUtil.supportOuid());
        fields.put("oaid", HeytapIdUtil.oaid());
        fields.put("udid", HeytapIdUtil.udid());
        fields.put("vaid", HeytapIdUtil.vaid());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            fields.put("appVersion", info.versionName);
        } catch (Exception e) {
            LogUtils.log("BasicFiledUtil", "appVersion:" + e);
        }
        // The callback receives the map only after every field above has been put.
        callback.onFields(fields);
    }
}
