/*
 * Runnable that performs one splash load on a worker thread: it checks SDK initialization, skips
 * work for a released ad, then asks the loader for a splash ad with a SplashLoadCallback and
 * reports the request.
 */
package com.ixtavio.mobad.ttbanner;

import android.os.SystemClock;

import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitChecker;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitConfig;

class SplashLoadTask implements Runnable {

    final TTSplashAd splashAd;
    final String requestId;
    public SplashLoadTask(TTSplashAd splashAd, final String requestId) {
        this.splashAd = splashAd;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        Logger.debug("TTSplashAd", "loadSplashAd start");
        boolean ready = SdkInitChecker.isInitialized(TTSplashAd.getReporter(splashAd), SdkInitConfig.create(TTSplashAd.getCodeId(splashAd), TTSplashAd.getCodeIdFromAppId(splashAd)));
        if (!ready) {
            // Not initialized: the failure is reported as -20001 with zero duration, since nothing
            // was requested, and the listener is notified with code -1.
            TTSplashAd.getReporter(splashAd).reportLoadFail(TTSplashAd.getCodeId(splashAd), requestId, -20001, 0L);
            TTSplashAd.reportInitError(splashAd, -1, "tt error not init");
            return;
        }
        // release() nulls the loader, so a task queued before release returns here silently.
        if (splashAd.getState() == 5 || TTSplashAd.getLoader(splashAd) == null) {
            Logger.debug("TTSplashAd", "TTSplashAd has destroyed = " + TTSplashAd.getLoader(splashAd));
            return;
        }
        Logger.debug("TTSplashAd", "do load splash");
        // Without splash params the SDK's own timeout (0) applies.
        int timeOut = TTSplashAd.getAdData(splashAd) == null ? 0 : (int) TTSplashAd.getAdData(splashAd).timeout;
        // Taken right before the call, so callback durations exclude the init check above.
        long startTime = SystemClock.elapsedRealtime();

        TTSplashAd.getLoader(splashAd).loadSplashAd(TTSplashAd.getAdSlot(splashAd),
            new SplashLoadCallback(this, startTime), timeOut);

        // 上报广告请求
        TTSplashAd.getReporter(splashAd).reportRequest(TTSplashAd.getContext(splashAd), TTSplashAd.getCodeId(splashAd), 1);
    }
}
