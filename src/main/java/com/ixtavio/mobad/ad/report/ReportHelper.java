package com.ixtavio.mobad.ad.report;

/** Reports of an ad position that are not its own events. */
public class ReportHelper {
    protected ReportHelper() {
    }

    /** A show was asked for. */
    public static void reportShow(AdReporter reporter, String posId, String requestId) {
        // With a null reporter the show goes unreported, without error.
        if (reporter != null) {
            reporter.reportShow(posId, requestId);
        }
    }
}
