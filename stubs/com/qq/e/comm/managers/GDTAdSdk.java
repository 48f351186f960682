// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qq.e.comm.util.AdError;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's start and what its stand-in ads are: each bids {@link #setEcpm the price set} (0 unless
 * a test sets one); a load before {@link #init()} or for an empty slot has no ad.
 */
public final class GDTAdSdk {
    public static final int NOT_INITIALIZED = 2001;
    public static final int NO_AD = 5004;

    private static volatile boolean initialized;
    private static volatile int ecpm;
    private static final Map<String, List<Object>> BIDS = new ConcurrentHashMap<>();

    private GDTAdSdk() {
    }

    public static void init() {
        initialized = true;
    }

    public static void setEcpm(int price) {
        ecpm = price;
    }

    public static int ecpm() {
        return ecpm;
    }

    /** Why a load for the slot has no ad, or null when it has one. */
    public static AdError check(String slotId) {
        if (!initialized) {
            return new AdError(NOT_INITIALIZED, "sdk not initialized");
        }
        if (slotId == null || slotId.isEmpty()) {
            return new AdError(NO_AD, "no ad");
        }
        return null;
    }

    public static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** The bidding notices the slot's ads were sent ("win" or "loss" with their info). */
    public static List<Object> bids(String slotId) {
        return BIDS.computeIfAbsent(slotId, k -> new CopyOnWriteArrayList<>());
    }

    /** A stand-in ad over the activity: the slot's title (a tap is a click) and a close button. */
    public static Dialog dialog(Activity activity, String slotId, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        TextView title = new TextView(activity);
        title.setText(slotId);
        title.setTextColor(Color.WHITE);
        title.setOnClickListener(v -> onClick.run());
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(title);
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClose.run());
        return dialog;
    }

    /** The image a stand-in ad shows. */
    public static String image(Context context) {
        return "android.resource://" + context.getPackageName() + "/drawable/opos_mobad_bg_banner_icon_new_img";
    }
}
