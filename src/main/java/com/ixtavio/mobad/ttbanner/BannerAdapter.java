/*
 * Serves only as a holder for the BannerCallback contract a banner uses to report to its position.
 */
package com.ixtavio.mobad.ttbanner;

/** What a banner tells its position. */
public final class BannerAdapter {
    /**
     * Private so the class can never be instantiated.
     */
    private BannerAdapter() {
    }

    public interface BannerCallback {
        boolean isDestroyed();

        void onAdFailed(String posId, String requestId, int rawCode, int code, long costMs, String msg);

        /** Loaded. */
        void onBidWin(String posId, String requestId, long costMs);

        /** Shown. */
        void onAdLoaded(String posId, String requestId);

        /** Clicked. */
        void onAdShow(String posId, String requestId, String extInfo);

        void onClose(String posId, String requestId);
    }
}
