/*
 * Manages native template ads. Per-instance SparseArrays map int keys to loaded ads and to their
 * rendered views, while static fields hold process-wide settings: the enabled flag, two scale
 * factors, a shown flag and weak references to a title view, an anchor view and a container. The
 * real work is in native methods; the static helpers below either read or assign one field or
 * forward to a native method. The manager is passed explicitly, so they can be called without a
 * receiver, and each setter returns the value it just stored, so a call can sit inside an
 * expression.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ad.core.AdRequest2;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;

import java.lang.ref.WeakReference;

public class TempletAdManager {
    /**
     * Static, so one toggle covers every manager in the process; it starts true.
     */
    public static boolean enabled = true;
    /**
     * Loaded ads keyed by int; a missing key yields null from SparseArray rather than an
     * exception.
     */
    public SparseArray<NativeTempletAd> templetAds = new SparseArray<>();
    public SparseArray<INativeTempletAdView> adViews = new SparseArray<>();
    /**
     * Both scale factors start at 1.0 and are static, so setScaleX and setScaleY change them for
     * all managers at once.
     */
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
    public static boolean adShown;
    /**
     * Weak references let these views be collected once their screen goes away; check get() for
     * null before each use.
     */
    public static WeakReference<TextView> titleViewRef;
    public static WeakReference<View> anchorViewRef;
    /**
     * Starts at -2 rather than 0; Java code here changes it only through setAdIndex.
     */
    public int adIndex = -2;
    /**
     * No Java getter exists; from Java it is only written through setCounter.
     */
    public int counter = 0;
    /**
     * Per-instance flags, both false at construction, read and written through the static isX and
     * setX helpers.
     */
    public boolean clicked = false;
    public boolean visible = false;
    /**
     * Unlike the title and anchor references, no Java accessor reads or writes this one.
     */
    public static WeakReference<FrameLayout> containerRef;
    public FoZTjfZqKHolder unused;
    /**
     * Null at construction; the Java path to change it is setAdInfo.
     */
    public AdRequest2 adInfo = null;
    public static Object pendingTag;
    /**
     * Final static, so it is assigned exactly once, in the static block below.
     */
    public static final String lookupKey;

    static {
        // Statements in a static block run in order, so this call completes before lookupKey is
        // computed.
        BrbI.classes4Init0(550);
        // Decoded once at class initialization and kept in the final field, so later reads do no
        // decoding work.
        lookupKey = Base64DecryptUtils.decrypt(new byte[]{83, 68, 104, 73, 74, 50, 107, 73, 102, 66, 86, 106, 66, 107, 115,
                107, 81, 67, 86, 74, 10}, 7);
    }

    public native boolean handleTouch(MotionEvent event);
    /**
     * Final, so the static clearAd wrapper always reaches this exact method and no subclass can
     * redirect it.
     */
    public final native void clearAllState();

    public native void initAd(AdRequest2 module);
    public native void notifyAd(AdRequest2 module);

    public static native View createNativeView(ViewGroup container, AdRequest2 module);
    public static native void applyStyleNative(String url, View view, boolean checked);
    public static native void bindViewsNative(View container, View anchorView, AdRequest2 module);

    /**
     * These four are final, so the static wrappers that call them cannot be redirected by a
     * subclass.
     */
    public final native void trackEvent(boolean success, String eventName, String adId, String extra);
    public final native Object invokeMethodOn(Object object, String methodName);
    public final native void updateTextView(boolean success, TextView textView, AdRequest2 module);
    public final native boolean bindToContainer(AdRequest2 module, ViewGroup container);

    public static native void showAdNative(AdRequest2 module);

    // Accessor and mutator methods
    public static boolean setEnabled(boolean enabled) {
        // Writes the shared flag and returns the new value as the assignment expression's result.
        return TempletAdManager.enabled = enabled;
    }

    public static SparseArray getTempletAds(TempletAdManager manager) {
        // Returns the live map, not a copy, so the caller's puts and removes change this manager's
        // state.
        return manager.templetAds;
    }

    public static float setScaleX(float scaleX) {
        return TempletAdManager.scaleX = scaleX;
    }

    public static boolean setVisible(TempletAdManager manager, boolean visible) {
        // Per-instance helpers take the manager as their first argument; a null manager throws
        // NullPointerException.
        return manager.visible = visible;
    }

    public static void clearAd(TempletAdManager manager) {
        // Delegates to the final native clearAllState; what gets reset is decided there.
        manager.clearAllState();
    }

    public static AdRequest2 setAdInfo(TempletAdManager manager, AdRequest2 module) {
        return manager.adInfo = module;
    }

    public static Object invokeOn(TempletAdManager manager, Object object, String methodName) {
        // Passes any object and method name to the native invokeMethodOn and returns its result
        // unchanged.
        return manager.invokeMethodOn(object, methodName);
    }

    public static void sendTrackingEvent(TempletAdManager manager, boolean success, String eventName, String adId, String extra) {
        manager.trackEvent(success, eventName, adId, extra);
    }

    public static boolean setClicked(TempletAdManager manager, boolean clicked) {
        return manager.clicked = clicked;
    }

    public static WeakReference getAnchorRef() {
        // Returns the shared reference itself; its referent may already be null if the view was
        // collected.
        return anchorViewRef;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isVisible(TempletAdManager manager) {
        return manager.visible;
    }

    public static float setScaleY(float scaleY) {
        return TempletAdManager.scaleY = scaleY;
    }

    public static void bindViews(View container, View anchorView, AdRequest2 module) {
        // Like the other static forwarders here, it adds no checks and passes its arguments
        // straight to the native counterpart.
        bindViewsNative(container, anchorView, module);
    }

    public static SparseArray getAdViews(TempletAdManager manager) {
        return manager.adViews;
    }

    public static View createView(ViewGroup container, AdRequest2 module) {
        return createNativeView(container, module);
    }

    public static void applyStyle(String url, View view, boolean checked) {
        applyStyleNative(url, view, checked);
    }

    public static boolean attachTo(TempletAdManager manager, AdRequest2 module, ViewGroup container) {
        return manager.bindToContainer(module, container);
    }

    public static boolean isClicked(TempletAdManager manager) {
        return manager.clicked;
    }

    public static int getAdIndex(TempletAdManager manager) {
        // Yields the initial -2 if nothing has set the index.
        return manager.adIndex;
    }

    public static void updateView(TempletAdManager manager, boolean success, TextView textView, AdRequest2 module) {
        manager.updateTextView(success, textView, module);
    }

    public static void showAd(AdRequest2 module) {
        showAdNative(module);
    }

    public static WeakReference getTitleRef() {
        return titleViewRef;
    }

    public static WeakReference setAnchorRef(WeakReference ref) {
        // Replaces the anchor reference for every manager; passing null removes it.
        return anchorViewRef = ref;
    }

    public static int setAdIndex(TempletAdManager manager, int adIndex) {
        return manager.adIndex = adIndex;
    }

    public static boolean setAdShown(boolean adShown) {
        // Static, so one shown flag applies to all managers; it has no Java getter.
        return TempletAdManager.adShown = adShown;
    }

    public static int setCounter(TempletAdManager manager, int counter) {
        return manager.counter = counter;
    }
}
