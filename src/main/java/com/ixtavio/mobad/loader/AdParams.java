package com.ixtavio.mobad.loader;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * The host app's ad configuration: its id and extra data, and the request options per position.
 * No downgrade configuration reaches this program, so the remote ad service stays enabled.
 */
public class AdParams {
    private final String appId;
    private final String appExtra;
    /**
     * The getters hand out these very objects, so whatever a caller puts in is seen by every later
     * reader.
     */
    private final Map<String, String> requestParams = new HashMap<>();
    private final Bundle requestExtras = new Bundle();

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
        // True for every position, including null.
        return true;
    }

    /** Called after the ad service started for a request; there is no downgrade state to refresh. */
    public void onRemoteUpdated() {
    }
}
