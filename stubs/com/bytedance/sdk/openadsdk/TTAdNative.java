// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the SDK's ads; each answers on the main thread with plain ads made from the slot (its code
 * id as title, a solid placeholder image), or an error for a slot without a code id. Every ad bids
 * {@link #setEcpm the price set} (0 unless a test sets one).
 */
public class TTAdNative {
    public static final int NO_AD = 20001;
    static final int INTERACTION_BROWSER = 2;

    private static volatile int ecpm;
    private static final Map<String, List<Object>> BIDS = new ConcurrentHashMap<>();

    private final Context context;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public TTAdNative(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setEcpm(int price) {
        ecpm = price;
    }

    static int ecpm() {
        return ecpm;
    }

    /** The bidding notices the slot's ads were sent. */
    public static List<Object> bids(String codeId) {
        return BIDS.computeIfAbsent(codeId, k -> new CopyOnWriteArrayList<>());
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Unlike the SDK, which asks its servers, this stub answers from the slot alone, posted to
        // the main thread.
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context, slot.getCodeId()));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTFeedAd(slot.getCodeId(), placeholderImage()));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * This stub ignores timeoutMs; the SDK reports a load failure when the time runs out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot.getCodeId());
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** A solid grey PNG in the cache folder, as a file url. */
    private String placeholderImage() {
        File file = new File(context.getCacheDir(), "tt_placeholder.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return "";
            }
        }
        return Uri.fromFile(file).toString();
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** Runs {@code shown} at once when the view is attached, else the first time it is. */
    static void onAttach(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The code id as title (child 0) and an X (child 1), white on blue. */
    static LinearLayout card(Context context, String codeId) {
        LinearLayout card = new LinearLayout(context);
        card.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        TextView title = new TextView(context);
        title.setText(codeId);
        title.setTextColor(Color.WHITE);
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        card.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        card.addView(close);
        return card;
    }

    /** The card in a dialog over the activity: a tap on the title runs {@code onClick}, the X closes it and runs {@code onClose}. */
    static Dialog dialog(Activity activity, String codeId, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        LinearLayout card = card(activity, codeId);
        card.getChildAt(0).setOnClickListener(v -> onClick.run());
        card.getChildAt(1).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(card);
        dialog.setOnDismissListener(d -> onClose.run());
        return dialog;
    }
}
