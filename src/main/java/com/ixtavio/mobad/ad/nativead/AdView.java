/*
 * One native ad ready to show: implementers supply its view, rendering, teardown, binding data and
 * tag, while the event, size, price, bidding and extra hooks default to doing nothing, 0 or null.
 */
package com.ixtavio.mobad.ad.nativead;

import android.view.View;

/** One native ad ready to show. */
public interface AdView {
    View getView();

    void render();

    void destroy();

    void setBindingData(Object bindingData);

    Object getBindingData();

    String getTag();

    default void onEvent(int event, String data, int code) {
    }

    default void onStateChanged(int state) {
    }

    default void onDisplayChanged(int changedInvisible) {
    }

    default int getWidth() {
        return 0;
    }

    default int getHeight() {
        return 0;
    }

    default int getEcpm() {
        return 0;
    }

    default void notifyWin(int price) {
    }

    default void notifyLoss(int price, String reason, int code) {
    }

    default String getPlacement() {
        return null;
    }

    default void setExtra(Object extra) {
    }

    default Object getExtra() {
        return null;
    }

    /** The price the ad won at. */
    default void setPrice(int price) {
    }

    /**
     * release defaults to destroy, so an implementer that overrides only destroy gets the same
     * teardown from either call.
     */
    default void release() {
        destroy();
    }
}
