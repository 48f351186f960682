/*
 * Wraps an SDK TTClientBidding with null guards. getPrice and getEcpm return its bid price, or 0
 * for null, and win and loss notices reach the ad only when one is present. getViewInfo passes the
 * view straight to ViewHelper.
 */
package com.ixtavio.mobad.ttbanner;

import android.view.View;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.ixtavio.mobad.common.view.ViewHelper;
import java.util.Map;

/** The price of an SDK ad and its bidding notices; 0 and nothing without an ad. */
public class BiddingHelper {
    /**
     * Protected so subclasses such as TtBiddingHelper can expose the same static helpers.
     */
    protected BiddingHelper() {
    }

    public static int getPrice(TTClientBidding ad) {
        return ad == null ? 0 : ad.getBidPrice();
    }

    public static int getEcpm(TTClientBidding ad) {
        return getPrice(ad);
    }

    public static void notifyWin(TTClientBidding ad) {
        if (ad != null) {
            ad.notifyWin();
        }
    }

    public static void notifyLoss(TTClientBidding ad, int price) {
        if (ad != null) {
            ad.notifyLoss(price);
        }
    }

    public static Map<String, String> getViewInfo(View view) {
        return ViewHelper.getViewInfo(view);
    }
}
