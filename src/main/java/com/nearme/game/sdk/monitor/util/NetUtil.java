/*
 * Classifies the active connection as "wifi", "2g", "3g", "4g" or "5g". getNetType() maps Wi-Fi to
 * -1 and a mobile network to its subtype number, with -2 for anything else. getNetEnv() turns that
 * number into a label, and netType() exposes it with "none" replaced by null. The
 * ConnectivityManager is fetched once and cached statically.
 */
package com.nearme.game.sdk.monitor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nearme.plugin.framework.LogUtils;

public class NetUtil {

    private static ConnectivityManager sConnectivityManager = null;

    public static ConnectivityManager getConnectivityManager(Context ctx) {
        // Cached from the first call with a non-null context; later contexts are ignored.
        if (sConnectivityManager == null && ctx != null) {
            sConnectivityManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return sConnectivityManager;
    }


    private static String getNetEnv(Context context) {
        String res = "none";
        String net = "";
        try {
            if (context != null) {
                int netType = getNetType(context);
                if (netType == -1) {
                    return "wifi";
                }
                // No network, or one that is neither Wi-Fi nor mobile, stays "none".
                if (netType == -2) {
                    return res;
                }
                // Mobile subtype 13 gives "4g" and 20 gives "5g". A subtype outside these cases,
                // such as 18, leaves net as "", which netType() passes on as "" rather than null.
                switch (netType) {
                    case -1:
                        net = "wifi";
                        break;

                    case 0:
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        net = "2g";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        net = "3g";
                        break;
                    case 13:
                    case 19:
                        net = "4g";
                        break;
                    case 20:
                         net = "5g";
                        break;
                    default:
                        break;
                }
                // res stays "none" for a null context, no network or an exception.
                res = net;
            }
        } catch (Exception e) {
            LogUtils.log("ConnMgrTool","",e);
        }
        LogUtils.log("ConnMgrTool","getNetEnv="+res);
        return res;
    }


    /**
     * 获取联网方式，取值为下标id：-1，表示wifi其他表示数据网络类型（如移动）
     */
    private static int getNetType(Context context) {
        // -2 is returned for no network, null context and non-mobile types.
        int mNetType = -2;
        try {
            if(context != null) {
                ConnectivityManager con = getConnectivityManager(context);
                if(con != null) {
                    NetworkInfo networkInfo = con.getActiveNetworkInfo();
                    if(networkInfo != null) {
                        // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any
                        // other type falls through to -2.
                        if(1 == networkInfo.getType()) {
                            return -1;
                        } else if(networkInfo.getType() == 0) {
                            return networkInfo.getSubtype();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log("ConnMgrTool","",e);
        }
        LogUtils.log("ConnMgrTool","getNetType=" + mNetType);
        return mNetType;
    }

    /**
     * 获取网络类型：2g、3g、4g、wifi
     */
    public static final String netType(Context context) {
        String netEnv = getNetEnv(context);
        if ("none".equals(netEnv)) {
            // Callers get null when there is no usable connection.
            netEnv = null;
        }
        return netEnv;
    }

}
