// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A splash ad: the slot's code id on a solid card with a skip button; a tap is a click, being shown the show. */
public class CSJSplashAd extends TTClientBidding {
    private final View splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int type);
    }

    CSJSplashAd(Context context, String codeId) {
        super(codeId);
        LinearLayout card = TTAdNative.card(context, codeId);
        card.getChildAt(0).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        card.getChildAt(1).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClose(this, 1);
            }
        });
        TTAdNative.onAttach(card, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        splashView = card;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        // Fixed at the browser type in this stub; the SDK reports each ad's own type.
        return TTAdNative.INTERACTION_BROWSER;
    }

    public View getSplashView() {
        return splashView;
    }
}
