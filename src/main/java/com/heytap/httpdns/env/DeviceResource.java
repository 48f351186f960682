/*
 * Bundles what the HTTP DNS classes share, and keeps the server's GSLB key in the given
 * preferences under one fixed key. DeviceInfo is an inner class, so its carrierName can read the
 * outer context and logger. On connected Wi-Fi carrierName returns "wifi", otherwise the
 * component's carrier, and DnsListManager keys its cache on that name.
 */
package com.heytap.httpdns.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.common.Logger;
import com.heytap.common.interfaces.DeviceComponent;

import java.util.concurrent.ExecutorService;

/**
 * What the HTTP DNS classes share: the app, its log, preferences and background executor, and the
 * device's values ({@link DeviceInfo}).
 */
public class DeviceResource {
    private static final String KEY_GSLB = "gslb_key";

    public final Context context;
    public final Logger logger;
    public final ExecutorService ioExecutor;
    private final SharedPreferences sharedPreferences;
    private final DeviceInfo deviceInfo;

    public DeviceResource(Context context, Logger logger, SharedPreferences sharedPreferences,
                          DeviceComponent component, ExecutorService executor) {
        this.context = context;
        this.logger = logger;
        this.sharedPreferences = sharedPreferences;
        this.ioExecutor = executor;
        // DeviceInfo is created once here and shared through both of its getters.
        this.deviceInfo = new DeviceInfo(component);
    }

    /**
     * getLogger and logger return the same field, and the three executor getters also return one
     * shared field.
     */
    public Logger getLogger() {
        return logger;
    }

    public Logger logger() {
        return logger;
    }

    public ExecutorService getExecutor() {
        return ioExecutor;
    }

    public ExecutorService executor() {
        return ioExecutor;
    }

    public ExecutorService ioExecutor() {
        return ioExecutor;
    }

    public Context getAppContext() {
        return context;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceInfo deviceInfo() {
        return deviceInfo;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /** The GSLB key the DNS server handed out (TAP-GSLB-KEY). */
    public void setGslbKey(String key) {
        // apply writes in the background but updates memory at once, so a getGslbKey call made
        // right after already sees the new key.
        sharedPreferences.edit().putString(KEY_GSLB, key).apply();
    }

    public String getGslbKey() {
        // Until a key is stored this returns an empty string, and ServerHostInfo still sends that
        // as the TAP-GSLB-KEY header.
        return sharedPreferences.getString(KEY_GSLB, "");
    }

    /** The device's values as the DNS server gets them. */
    public final class DeviceInfo {
        private final DeviceComponent component;

        DeviceInfo(DeviceComponent component) {
            this.component = component;
        }

        public String getCarrier() {
            return component.getCarrier();
        }

        /** "wifi" while on Wi-Fi, else the mobile carrier. */
        @SuppressWarnings("deprecation")
        public String carrierName() {
            try {
                // getSystemService may return null, so the manager is checked before the active
                // network is requested.
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                // A Wi-Fi network that is not connected falls through to the mobile carrier.
                if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                }
            } catch (RuntimeException e) {
                logger.warn("DeviceResource", "network state unknown: " + e);
            }
            return getCarrier();
        }

        public String adg() {
            return component.adg();
        }

        public String getOsVersion() {
            return component.getOsVersion();
        }

        public String getAppVersion() {
            return component.getAppVersion();
        }

        public String getModel() {
            return component.getModel();
        }
    }
}
