package com.ixtavio.mobad.ad.report;

/** See {@link ReportHelper}. */
public final class ShowReporter extends ReportHelper {
    /**
     * No instances; use the inherited static reportShow.
     */
    private ShowReporter() {
    }
}
