/*
 * Reads device identity details: the phone brand, and two ROM strings obtained by reflective calls
 * to android.os.SystemProperties.get(key, default). The brand and the ROM display id are cached in
 * static fields after the first non-empty result. The is...Brand checks compare the cached brand
 * case-insensitively against the brand constants, computing it first when the cache is empty.
 */
package com.nearme.game.sdk.monitor.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.plugin.framework.LogUtils;

import java.lang.reflect.Method;

public class DeviceUtil{
    public static final String BRAND_OPPO = "OPPO";

    public static final String BRAND_ONEPLUS = "OnePlus";

    public static final String BRAND_REALME = "realme";

    private static String sPhoneBrand = "";

    //系统相关
    public static final String ANDROID_OS_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    public static final String UNKNOWN = "unknown";
    /**
     * colorOS版本 目前获取到了 ro.build.display.id
     */
    private static String colorOsRomName = "";

    public static String getMobileRomVersion() {
        // Stays "0" only when the reflective lookup fails; if both properties are absent, the
        // result is "unknown".
        String result = "0";
        try {
            Class clz = Class.forName(ANDROID_OS_SYSTEM_PROPERTIES);
            Method get = clz.getMethod("get", String.class, String.class);
            // The second property is tried only when the first returns the UNKNOWN default.
            result = (String) get.invoke(clz, "ro.build.version.opporom", UNKNOWN);
            if (UNKNOWN.equals(result)) {
                result = (String) get.invoke(clz, "ro.build.version.oplusrom", UNKNOWN);
            }
        } catch (Throwable e) {
            LogUtils.log("DeviceUtil","err:"+e);
        }
        return result;

    }


    public static String getPhoneBrand(Context ctx) {
        if (!TextUtils.isEmpty(sPhoneBrand)) {
            return sPhoneBrand;
        }
        String brand = Build.BRAND;
        LogUtils.log("DeviceUtil","getPhoneBrand::brand = " + brand);
        // For these three brands, brand becomes null, so the fallback below stores Build.BRAND
        // unchanged. For any other brand on API 24 or higher, the system-feature check can replace
        // it with BRAND_ONEPLUS.
        if (BRAND_OPPO.equalsIgnoreCase(brand)
                || BRAND_REALME.equalsIgnoreCase(brand)
                || BRAND_ONEPLUS.equalsIgnoreCase(brand)) {
            brand = null;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    if (ctx.getPackageManager().hasSystemFeature("com.oneplus.mobilephone")) {
                        brand = BRAND_ONEPLUS;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Because the cache test is on emptiness, an empty Build.BRAND is recomputed on every
        // call.
        if (!TextUtils.isEmpty(brand)) {
            sPhoneBrand = brand;
        } else {
            sPhoneBrand = Build.BRAND;
        }
        return sPhoneBrand;
    }

    /**
     * 获得系统的版本号码
     */
    public static String getRomName() {
        // An empty property value or a reflection failure leaves the cache empty, so the lookup
        // runs again on the next call.
        if (TextUtils.isEmpty(colorOsRomName)) {
            try {
                Class<?> clz = Class.forName(ANDROID_OS_SYSTEM_PROPERTIES);
                Method method = clz.getMethod("get", String.class, String.class);
                String result = (String) method.invoke(clz, "ro.build.display.id", "");
                colorOsRomName = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return colorOsRomName;
    }

    public static boolean isOnePlusBrand(Context ctx) {
        // Uses the same resolution as getPhoneBrand, so a device reporting the system feature
        // matches BRAND_ONEPLUS even when Build.BRAND differs.
        String brand = TextUtils.isEmpty(sPhoneBrand) ?  getPhoneBrand(ctx) : sPhoneBrand;
        if (BRAND_ONEPLUS.equalsIgnoreCase(brand)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOppoBrand(Context ctx) {
        String brand = TextUtils.isEmpty(sPhoneBrand) ?  getPhoneBrand(ctx) : sPhoneBrand;
        if (BRAND_OPPO.equalsIgnoreCase(brand)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRealmeBrand(Context ctx) {
        String brand = TextUtils.isEmpty(sPhoneBrand) ?  getPhoneBrand(ctx) : sPhoneBrand;
        if (BRAND_REALME.equalsIgnoreCase(brand)) {
            return true;
        } else {
            return false;
        }
    }

}
