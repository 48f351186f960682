// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A banner the SDK renders: the slot's code id on a solid card; a tap is a click, its X the "not interested" choice. */
public class TTNativeExpressAd extends TTClientBidding {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String reason, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        LinearLayout card = TTAdNative.card(context, codeId);
        card.getChildAt(0).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(card, TTAdNative.INTERACTION_BROWSER);
            }
        });
        card.getChildAt(1).setOnClickListener(v -> {
            if (dislike != null) {
                dislike.onSelected(0, "close", false);
            }
        });
        TTAdNative.onAttach(card, () -> {
            if (listener != null) {
                listener.onAdShow(card, TTAdNative.INTERACTION_BROWSER);
            }
        });
        TTAdNative.post(() -> {
            if (listener != null) {
                // Reports a size of 0 by 0, where the real SDK reports the rendered ad's width and
                // height.
                listener.onRenderSuccess(card, 0, 0);
            }
        });
    }

    public void destroy() {
        listener = null;
        dislike = null;
    }
}
