/*
 * Holds one shared instance that routes general requests to a GCInternal once init has supplied
 * one; until then each request fails through its callback with code -1030.
 */
package com.nearme.game.sdk;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.monitor.strategy.SdkMonitorConfig;
import com.nearme.game.sdk.monitor.util.HeytapIdUtil;
import com.nearme.plugin.framework.LogUtils;

public class InternalSDKApi {
    
    GCInternal internal = null;

    public void doGeneralRequest(int funcCode, Object args, ApiCallback callback) {
        if (internal != null) {
            internal.doGeneralRequest(funcCode, args, callback);
        } else {
            if (callback != null) {
                callback.onFailure("internal is null", -1030);
            }
        }
    }
    
    /**
     * A null argument leaves any earlier internal in place; with a non-null one, HeytapIdUtil and
     * SdkMonitorConfig are set up from its context, and any Throwable from that is silently
     * dropped.
     */
    public void init(GCInternal gcInternal) {
        try {
            LogUtils.log("InternalSDKApi", "init:" + gcInternal);
            if (gcInternal != null) {
                internal = gcInternal;
                HeytapIdUtil.init(internal.mContext);
                SdkMonitorConfig.doInit();
            }
        } catch (Throwable t) {
        }
    }

    private static InternalSDKApi internalSDK = new InternalSDKApi();

    public static InternalSDKApi getInstance() {
        return internalSDK;
    }
    
}
