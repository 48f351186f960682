/*
 * Base for a banner or splash ad whose constructor picks the one listener that gets events; the
 * other stays null, so that kind's notify methods do nothing. Events go through
 * AdLifecycle.dispatch to the main thread, and the loaded and failed notifications set state 2 or
 * 3 inside them. Paired calls forward one name to the other, ending in nothing, false or 0 for
 * subclasses to override.
 */
package com.ixtavio.mobad.base;

import android.view.View;
import com.ixtavio.mobad.ad.banner.AdData2;
import com.ixtavio.mobad.ad.splash.SplashListener;

/**
 * Life cycle of a banner or splash position: loading (1), loaded (2), failed (3), released (5).
 * Events reach the banner or splash listener on the main thread, none once released. Each call
 * hands on to its other name, ending in nothing (or 0).
 */
public abstract class BaseAd extends AdLifecycle {
    private final AdData2 bannerListener;
    private final SplashListener splashListener;

    public BaseAd(AdData2 listener) {
        super(listener);
        this.bannerListener = listener;
        this.splashListener = null;
    }

    public BaseAd(SplashListener listener) {
        super(listener);
        this.bannerListener = null;
        this.splashListener = listener;
    }

    public int getStatus() {
        return getState();
    }

    /**
     * Setting state 5 drops every event still queued for the main thread, since dispatch checks
     * the state only when the event runs.
     */
    public void release() {
        setState(5);
    }

    public abstract View getView();

    public void setScale(int width, int height) {
    }

    /**
     * loadAd forwards to doLoad, which returns false unless a subclass overrides it.
     */
    public boolean loadAd(String requestId) {
        return doLoad(requestId);
    }

    public boolean doLoad(String requestId) {
        return false;
    }

    /**
     * setBiddingFloor forwards to onBidWin, which does nothing here; override onBidWin to act on
     * either call.
     */
    public void setBiddingFloor(int price) {
        onBidWin(price);
    }

    public void onBidWin(int price) {
    }

    public void reportEvent(int state, String adn, int price) {
        onBidFailed(state, adn, price);
    }

    public void onBidFailed(int state, String adn, int price) {
    }

    public void setEcpm(int price) {
        setBidPrice(price);
    }

    public void setBidPrice(int price) {
    }

    public int getBiddingPrice() {
        return getBidPrice();
    }

    public int getBidPrice() {
        return 0;
    }

    protected void notifyLoaded() {
        banner(() -> {
            // State 2 is set on the main thread just before the listener hears of it, so getStatus
            // read inside onAdLoaded already returns 2.
            setState(2);
            bannerListener.onAdLoaded();
        });
    }

    protected void notifyError(int code, String msg) {
        banner(() -> {
            setState(3);
            bannerListener.onAdFailed(code, msg);
        });
    }

    protected void notifyExposed() {
        banner(bannerListener::onAdShow);
    }

    protected void notifyClicked() {
        banner(bannerListener::onAdClick);
    }

    protected void notifyClosed() {
        banner(bannerListener::onAdClose);
    }

    protected void notifyLoadSuccess() {
        splash(() -> {
            setState(2);
            splashListener.onAdLoaded();
        });
    }

    protected void notifyLoadFail(int code, String msg) {
        splash(() -> {
            setState(3);
            splashListener.onAdFailed(code, msg);
        });
    }

    protected void notifyShow(String extra) {
        splash(() -> splashListener.onAdShow(extra));
    }

    protected void notifyClick() {
        splash(splashListener::onAdClick);
    }

    protected void notifyClose() {
        splash(splashListener::onAdClose);
    }

    /**
     * With a splash listener instead, bannerListener is null and banner events are skipped before
     * dispatch, so these lambdas never run on a null listener.
     */
    private void banner(Runnable event) {
        if (bannerListener != null) {
            dispatch(event);
        }
    }

    private void splash(Runnable event) {
        if (splashListener != null) {
            dispatch(event);
        }
    }
}
