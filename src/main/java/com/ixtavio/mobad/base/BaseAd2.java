package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.nativead.AdError;
import com.ixtavio.mobad.ad.nativead.AdListener;
import com.ixtavio.mobad.ad.nativead.AdView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Life cycle of an ad position: load (state 1), loaded (2), failed (3), destroyed (5). Events go to
 * the listener on the main thread, and none once destroyed.
 */
public abstract class BaseAd2 extends AdLifecycle {
    /**
     * The listener typed as AdListener, kept for the event methods below; the constructor also
     * hands the same object to the superclass.
     */
    private final AdListener listener;

    public BaseAd2(AdListener listener) {
        super(listener);
        this.listener = listener;
    }

    /** Loads the position: from given data if the ad can, else from the ad service. */
    public void load(String adId, int timeout) {
        // A destroyed position stays destroyed: load returns without setting state 1.
        if (getState() == 5) {
            return;
        }
        setState(1);
        // Given data is tried first. doLoad runs only when doLoadWithData returns false. Both
        // return false here, so a subclass overriding neither leaves the state at 1.
        if (!doLoadWithData(adId)) {
            doLoad(adId, timeout);
        }
    }

    public boolean doLoadWithData(String adId) {
        return false;
    }

    public boolean doLoad(String adId, int timeout) {
        return false;
    }

    public void destroy() {
        setState(5);
    }

    /** Loads the ad for the request; false when it may not load now. */
    public boolean loadAd(String requestId) {
        return false;
    }

    /**
     * Same value as getState.
     */
    public int getStatus() {
        return getState();
    }

    protected void notifyLoadSuccess(List<AdView> ads) {
        // The check always agrees, so these ads count as loaded at once.
        dispatchLoadSuccess(() -> true, ads);
    }

    protected void notifyLoadFailed(int code, String msg) {
        dispatchLoadFailure(code, msg);
    }

    protected void notifyAdShow(AdView ad) {
        dispatchExpose(ad);
    }

    protected void notifyAdClick(AdView ad) {
        dispatchClick(ad);
    }

    protected void notifyAdClose(AdView ad) {
        dispatchClose(ad);
    }

    protected void notifyRenderSuccess(AdView ad) {
        dispatchRenderSuccess(ad);
    }

    protected void notifyRenderFailed(AdError error, AdView ad) {
        dispatchRenderFail(error, ad);
    }

    /** The ads are loaded once {@code loaded} agrees. */
    protected void dispatchLoadSuccess(Callable<Boolean> loaded, List<AdView> ads) {
        // onAdSuccess is reached only through dispatchChecked with the caller's check.
        dispatchChecked(loaded, () -> listener.onAdSuccess(ads), null);
    }

    protected void dispatchLoadFailure(int code, String msg) {
        dispatchFailure(() -> listener.onAdFailed(code, msg));
    }

    protected void dispatchExpose(AdView ad) {
        dispatch(() -> listener.onAdShow(ad));
    }

    protected void dispatchClick(AdView ad) {
        dispatch(() -> listener.onAdClick(ad));
    }

    protected void dispatchClose(AdView ad) {
        dispatch(() -> listener.onAdClose(ad));
    }

    protected void dispatchRenderSuccess(AdView ad) {
        dispatch(() -> listener.onRenderSuccess(ad));
    }

    protected void dispatchRenderFail(AdError error, AdView ad) {
        dispatch(() -> listener.onRenderFailed(error, ad));
    }
}
