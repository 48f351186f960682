package com.ixtavio.mobad.ad.report;

/** Where an ad position reports its requests, shows and clicks. */
public interface AdReporter {
}
