/*
 * AdReporter test double that logs each report call as a short string in a list. isVipEnabled and
 * getThresholdPrice return the public vip and floor fields for every ad type and position. Each
 * string keeps only what a test checks: the request id and the isBiddingSucWithThreshold extra on
 * success, the first flag on exposure and click, and the event with its posId param.
 */
package com.ixtavio.mobad.ad.report;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the reports of an ad position; its VIP switch and floor are set by the test. */
public class RecordingReporter implements AdReporter {
    /**
     * A CopyOnWriteArrayList lets reports arrive from callback threads while the test reads the
     * list.
     */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public boolean vip;
    public long floor;

    @Override
    public void markLoadStart() {
        reports.add("start");
    }

    @Override
    public void reportRequest(Context context, String posId, int adType) {
        reports.add("request " + adType);
    }

    @Override
    public boolean isVipEnabled(int adType) {
        return vip;
    }

    @Override
    public long getThresholdPrice(String posId, String placementId) {
        return floor;
    }

    @Override
    public void reportLoadSuccess(String posId, String requestId, long costMs, int ecpm, Map<String, String> extras) {
        // When the key is absent, extras.get returns null, which is logged as the text "null".
        reports.add("loaded " + requestId + " " + extras.get("isBiddingSucWithThreshold"));
    }

    @Override
    public void reportLoadFail(String posId, String requestId, int code, long costMs, Map<String, String> extras) {
        // The two reportLoadFail overloads log different strings, so the list shows which one was
        // called. This overload omits the request id.
        reports.add("fail " + code);
    }

    @Override
    public void reportLoadFail(String posId, String requestId, int code, long costMs) {
        reports.add("fail " + requestId + " " + code);
    }

    @Override
    public void reportEvent(String event, Map<String, String> params) {
        reports.add(event + " " + params.get("posId"));
    }

    @Override
    public void reportShow(String posId, String requestId) {
        reports.add("show " + requestId);
    }

    @Override
    public void reportExposure(String posId, String requestId, boolean first, int price, Map<String, String> extras) {
        reports.add("expose " + first);
    }

    @Override
    public void reportClick(String posId, String requestId, String area, boolean first, Map<String, String> extras) {
        reports.add("click " + first);
    }

    @Override
    public void reportClose(String posId, String requestId) {
        reports.add("close");
    }

    @Override
    public void reportReward(String posId, String requestId) {
        reports.add("reward");
    }
}
