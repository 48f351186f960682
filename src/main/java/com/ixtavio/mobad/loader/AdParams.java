package com.ixtavio.mobad.loader;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * The host app's ad configuration: its id and extra data, the request options per position, and
 * the downgrade switch that turns the remote ad service off.
 */
public class AdParams {
    private final String appId;
    private final String appExtra;
    private final Map<String, String> requestParams = new HashMap<>();
    private final Bundle requestExtras = new Bundle();
    private volatile boolean remoteEnabled = true;

    public AdParams(String appId, String appExtra) {
        this.appId = appId;
        this.appExtra = appExtra;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppExtra() {
        return appExtra;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public Bundle getRequestExtras() {
        return requestExtras;
    }

    /** The request configuration; none by default. */
    public String getRequestConfig() {
        return null;
    }

    /** The option for an ad type; none by default. */
    public String getTypeOption(int adType) {
        return null;
    }

    /** Whether ads of a position still come from the remote service. */
    public boolean isRemoteEnabled(String posId) {
        return remoteEnabled;
    }

    /** Called after the ad service started for a request: the remote side is usable again. */
    public void onRemoteUpdated() {
        remoteEnabled = true;
    }

    /** The downgrade switch: off sends no more requests to the remote service. */
    public void setRemoteEnabled(boolean enabled) {
        remoteEnabled = enabled;
    }
}
