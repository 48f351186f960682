/*
 * Default methods forward along fixed chains, so an implementation overrides only the last link it
 * needs. load goes to loadAd, then onBidResult. getPrice goes to getEcpm, then getAdType. setWidth
 * goes to setExpectedWidth, and destroy goes to release. setBidFloor goes to notifyBidWin, then
 * onBidWin. notifyEvent goes to notifyBidLoss, then onBidFailed.
 */
package com.ixtavio.mobad.ttbanner;

import android.view.View;

/**
 * One banner of a position. Each call hands on along its chain to the name an implementation
 * overrides, ending in nothing (or 0).
 */
public interface BannerAd2 {
    View getView();

    default void load(String requestId, long startTime) {
        loadAd(requestId, startTime);
    }

    default void loadAd(String requestId, long startTime) {
        onBidResult(requestId, startTime);
    }

    default void onBidResult(String requestId, long startTime) {
    }

    /**
     * With no overrides this returns 0; if only getAdType is overridden, the price is that type
     * number.
     */
    default int getPrice() {
        return getEcpm();
    }

    default int getEcpm() {
        return getAdType();
    }

    default int getAdType() {
        return 0;
    }

    default void setWidth(int width) {
        setExpectedWidth(width);
    }

    default void setExpectedWidth(int width) {
    }

    default void destroy() {
        release();
    }

    default void release() {
    }

    default void setBidFloor(int price) {
        notifyBidWin(price);
    }

    default void notifyBidWin(int price) {
        onBidWin(price);
    }

    default void onBidWin(int price) {
    }

    default void notifyEvent(int state, String adn, int price) {
        notifyBidLoss(state, adn, price);
    }

    default void notifyBidLoss(int state, String adn, int price) {
        onBidFailed(state, adn, price);
    }

    default void onBidFailed(int state, String adn, int price) {
    }

    /**
     * No default method leads here; it runs only when called directly.
     */
    default void onBidLost(int price) {
    }
}
