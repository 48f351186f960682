/*
 * Another name for ReportHelper.reportShow: reports a requested show, doing nothing when the
 * reporter is null.
 */
package com.ixtavio.mobad.ad.report;

/** See {@link ReportHelper#reportShow}. */
public final class ShowTracker {
    private ShowTracker() {
    }

    public static void onShowRequested(AdReporter reporter, String posId, String requestId) {
        ReportHelper.reportShow(reporter, posId, requestId);
    }
}
