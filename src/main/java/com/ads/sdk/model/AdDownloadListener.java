/*
 * Reports download progress, failure with a reason and message, completion, and app installation.
 */
package com.ads.sdk.model;

public interface AdDownloadListener {


    void downloadActive(int progress);

    void downloadFailed(int reason, String msg);

    void downloadFinished();

    void appInstalled();
}
