/*
 * Adapts the AnalyticsBase reporting contract for a channel: every override, from application and
 * activity lifecycle hooks through page, level, event, payment, reward, item and account tracking,
 * is declared native, so its work runs through JNI. The Java side keeps only a public tag, a
 * per-instance inited flag and a static initializer that calls BrbI.classes4Init0.
 */
package com.game.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.BrbI;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.AnalyticsBase;

public class ChannelSdk extends AnalyticsBase {
    public static final String TAG = null;
    /**
     * Per-instance flag, false at construction; the class has no Java method that writes it, so
     * only its native methods can change it.
     */
    private boolean inited = false;

    static {
        BrbI.classes4Init0(779);
    }

    /**
     * Private and static: only this class can call it, and it works from its int argument without
     * an instance.
     */
    private static native int convertPayType(int payType);

    /**
     * Static and needing only a Context, so callers can use it without a ChannelSdk instance; it
     * returns a String array.
     */
    public static native String[] getTestDeviceInfo(Context context);

    @Override // app.analytics.AnalyticsBase
    public native void applicationAttachBaseContext(Application application);

    @Override // app.analytics.AnalyticsBase
    public native void applicationOnCreate(Application application);

    /**
     * The bonus overloads differ in payload: an amount alone, or an item with count and unit
     * price, each with an int source.
     */
    @Override // app.analytics.AnalyticsBase
    public native void bonus(double amount, int source);

    @Override // app.analytics.AnalyticsBase
    public native void bonus(String item, int count, double price, int source);

    @Override // app.analytics.AnalyticsBase
    public native void buy(String item, int count, double price);

    @Override // app.analytics.AnalyticsBase
    public native void event(Context context, String eventId);

    @Override // app.analytics.AnalyticsBase
    public native void event(Context context, String eventId, String label);

    /**
     * The event overloads carry no payload, one label, or a string map; eventValue adds an int
     * value to the map form.
     */
    @Override // app.analytics.AnalyticsBase
    public native void event(Context context, String eventId, HashMap<String, String> params);

    @Override // app.analytics.AnalyticsBase
    public native void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    @Override // app.analytics.AnalyticsBase
    public native void failLevel(String level, String reason);

    @Override // app.analytics.AnalyticsBase
    public native void finishLevel(String level, String reason);

    @Override // app.analytics.AnalyticsBase
    public native boolean init(Context context);

    @Override // app.analytics.AnalyticsBase
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @Override // app.analytics.AnalyticsBase
    public native void onCreate(Activity activity);

    @Override // app.analytics.AnalyticsBase
    public native void onDestroy(Activity activity);

    @Override // app.analytics.AnalyticsBase
    public native void onPageEnd(String pageName);

    @Override // app.analytics.AnalyticsBase
    public native void onPageStart(String pageName);

    @Override // app.analytics.AnalyticsBase
    public native void onPause(Activity activity);

    @Override // app.analytics.AnalyticsBase
    public native void onResume(Activity activity);

    /**
     * Like bonus, pay has an amount form and an item form, both taking the money paid and an int
     * source.
     */
    @Override // app.analytics.AnalyticsBase
    public native void pay(double money, double coin, int source);

    @Override // app.analytics.AnalyticsBase
    public native void pay(double money, String item, int count, double price, int source);

    @Override // app.analytics.AnalyticsBase
    public native void profileSignIn(String accountId);

    @Override // app.analytics.AnalyticsBase
    public native void profileSignIn(String accountId, String source);

    @Override // app.analytics.AnalyticsBase
    public native void profileSignOff();

    @Override // app.analytics.AnalyticsBase
    public native void setDebugMode(boolean debug);

    @Override // app.analytics.AnalyticsBase
    public native void setFirstLaunchEvent(Context context, List<String> events);

    @Override // app.analytics.AnalyticsBase
    public native void setOpenGLContext(GL10 gl);

    @Override // app.analytics.AnalyticsBase
    public native void setPlayerLevel(int level);

    @Override // app.analytics.AnalyticsBase
    public native void startLevel(String level);

    @Override // app.analytics.AnalyticsBase
    public native void use(String item, int count, double price);
}
