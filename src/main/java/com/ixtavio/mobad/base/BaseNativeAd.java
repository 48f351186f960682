package com.ixtavio.mobad.base;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.service.MainThreadExecutor;
import java.util.List;
import java.util.concurrent.Callable;

/** Life cycle of a self-rendered native ad load: loaded (2), failed (3), destroyed (5); events on the main thread, none once destroyed. */
public abstract class BaseNativeAd {
    private final NativeAdListener listener;
    private volatile int state;

    public BaseNativeAd(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the position; false when it may not load now. */
    public boolean load(String sessionId) {
        if (state == 5) {
            return false;
        }
        state = 1;
        return doLoad(sessionId);
    }

    public abstract boolean doLoad(String sessionId);

    public void destroy() {
        state = 5;
    }

    protected void notifyFailure(int code, String msg) {
        dispatch(() -> {
            state = 3;
            listener.onAdFailed(code, msg);
        });
    }

    /** The ads are loaded once {@code loaded} agrees. */
    protected void notifyAdsLoaded(Callable<?> loaded, List<ComplianceBinder> ads) {
        dispatch(() -> {
            try {
                if (Boolean.TRUE.equals(loaded.call())) {
                    state = 2;
                    listener.onAdSuccess(ads);
                }
            } catch (Exception e) {
                LogTool.warn("Ads-Native", "loaded check failed", e);
            }
        });
    }

    private void dispatch(Runnable event) {
        MainThreadExecutor.execute(() -> {
            if (state != 5 && listener != null) {
                event.run();
            }
        });
    }
}
