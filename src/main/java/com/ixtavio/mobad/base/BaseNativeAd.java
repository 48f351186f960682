package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import java.util.List;
import java.util.concurrent.Callable;

/** Life cycle of a self-rendered native ad load: loaded (2), failed (3), destroyed (5); events on the main thread, none once destroyed. */
public abstract class BaseNativeAd extends AdLifecycle {
    private final NativeAdListener listener;

    public BaseNativeAd(NativeAdListener listener) {
        super(listener);
        this.listener = listener;
    }

    /** Loads the position; false when it may not load now. */
    public boolean load(String sessionId) {
        // Once destroyed, load refuses with false and leaves the state at 5.
        if (getState() == 5) {
            return false;
        }
        setState(1);
        // The state is 1 whatever doLoad returns.
        return doLoad(sessionId);
    }

    public abstract boolean doLoad(String sessionId);

    public void destroy() {
        setState(5);
    }

    protected void notifyFailure(int code, String msg) {
        dispatchFailure(() -> listener.onAdFailed(code, msg));
    }

    /** The ads are loaded once {@code loaded} agrees. */
    protected void notifyAdsLoaded(Callable<?> loaded, List<ComplianceBinder> ads) {
        // onAdSuccess runs only through dispatchChecked with the caller's check.
        dispatchChecked(loaded, () -> listener.onAdSuccess(ads), null);
    }
}
