package com.ixtavio.mobad.ad.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Where an ad position reports its requests, loads, shows, clicks and closes, and where it reads
 * its VIP switch and floor price. Other names of the same report hand on to one method.
 */
public interface AdReporter extends com.ixtavio.mobad.ad.config.AdReporter {
    /** A load of the position starts now. */
    void markLoadStart();

    /**
     * startRequest and onLoadStart are other names of markLoadStart; override markLoadStart alone
     * so all three agree.
     */
    default void startRequest() {
        markLoadStart();
    }

    default void onLoadStart() {
        markLoadStart();
    }

    /** A request for an ad of the type (3 interstitial, 4 native) was sent. */
    void reportRequest(Context context, String posId, int adType);

    /** Whether ads of the type are off for a VIP user. */
    boolean isVipEnabled(int adType);

    /** The lowest price an ad of the position may have; 0 or less for none. */
    long getThresholdPrice(String posId, String placementId);

    /**
     * getBidFloor, getBidThreshold and getPriceThreshold are other names of getThresholdPrice and
     * pass both ids on unchanged.
     */
    default long getBidFloor(String posId, String placementId) {
        return getThresholdPrice(posId, placementId);
    }

    default long getBidThreshold(String posId, String placementId) {
        return getThresholdPrice(posId, placementId);
    }

    default long getPriceThreshold(String posId, String placementId) {
        return getThresholdPrice(posId, placementId);
    }

    /** Whether requests take part in the SDK's auction. */
    default boolean isAuctionEnabled() {
        // Off unless an implementation turns it on.
        return false;
    }

    void reportLoadSuccess(String posId, String requestId, long costMs, int ecpm, Map<String, String> extras);

    /**
     * reportLoaded and reportLoadResult are other names of reportLoadSuccess, with the arguments
     * unchanged.
     */
    default void reportLoaded(String posId, String requestId, long costMs, int ecpm, Map<String, String> extras) {
        reportLoadSuccess(posId, requestId, costMs, ecpm, extras);
    }

    default void reportLoadResult(String posId, String requestId, long costMs, int ecpm, Map<String, String> extras) {
        reportLoadSuccess(posId, requestId, costMs, ecpm, extras);
    }

    void reportLoadFail(String posId, String requestId, int code, long costMs, Map<String, String> extras);

    /**
     * Another name of the reportLoadFail that takes extras.
     */
    default void reportLoadError(String posId, String requestId, int code, long costMs, Map<String, String> extras) {
        reportLoadFail(posId, requestId, code, costMs, extras);
    }

    /** A load failed (a VIP user's load too: its ad is dropped). */
    void reportLoadFail(String posId, String requestId, int code, long costMs);

    /**
     * Reported as an ordinary load failure; nothing but the method name marks it as a VIP block.
     */
    default void reportVipBlocked(String posId, String requestId, int code, long costMs) {
        reportLoadFail(posId, requestId, code, costMs);
    }

    default void reportLoadFailed(String posId, String requestId, int code, long costMs) {
        reportLoadFail(posId, requestId, code, costMs);
    }

    void reportEvent(String event, Map<String, String> params);

    /** A show was asked for. */
    void reportShow(String posId, String requestId);

    void reportExposure(String posId, String requestId, boolean first, int price, Map<String, String> extras);

    /**
     * reportExpose and the five-argument reportShow are other names of reportExposure; the
     * two-argument reportShow is a separate event.
     */
    default void reportExpose(String posId, String requestId, boolean first, int price, Map<String, String> extras) {
        reportExposure(posId, requestId, first, price, extras);
    }

    default void reportShow(String posId, String requestId, boolean first, int price, Map<String, String> extras) {
        reportExposure(posId, requestId, first, price, extras);
    }

    void reportClick(String posId, String requestId, String area, boolean first, Map<String, String> extras);

    /**
     * Reported as any click; nothing marks it as a video click.
     */
    default void reportVideoClick(String posId, String requestId, String area, boolean first, Map<String, String> extras) {
        reportClick(posId, requestId, area, first, extras);
    }

    /** A click with where the clicked view is; both maps go in the extras. */
    default void reportClick(String posId, String requestId, String area, boolean first, Map<String, String> viewInfo, Map<String, String> extras) {
        // A new map, so neither argument is changed; on a shared key the extras win. A null map
        // throws.
        Map<String, String> all = new HashMap<>(viewInfo);
        all.putAll(extras);
        reportClick(posId, requestId, area, first, all);
    }

    /** A click with the clicked view's visibility; it goes in the extras. */
    default void reportClick(String posId, String requestId, String area, boolean first, int viewState, Map<String, String> extras) {
        // The copy leaves the caller's map untouched; a "viewState" key in extras is overwritten.
        // Null extras throws.
        Map<String, String> all = new HashMap<>(extras);
        all.put("viewState", String.valueOf(viewState));
        reportClick(posId, requestId, area, first, all);
    }

    void reportClose(String posId, String requestId);

    void reportReward(String posId, String requestId);
}
