package com.ixtavio.mobad.ad.report;

/** Where an ad position reports its requests, shows and clicks. */
public interface AdReporter {
    /** A load of the position starts now. */
    void markLoadStart();
}
