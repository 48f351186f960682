/*
 * Central state for one interstitial ad slot built on the mobad SDK's NativeAd and
 * NativeAdvanceAd. Entry points such as loadAd, showAd, clearAd and requestAd are native, and the
 * static accessors give the listener and callback classes in this package access to the loader's
 * fields and its final native helpers. Those classes each capture a loader and usually an
 * AdRequest2, so the SparseArray caches, the flags and the counter are mutable state shared across
 * several callbacks. The SparseArrays map int keys to views, NativeAdImpls, SDK ad objects and
 * booleans, and adInfoMap maps String keys to requests.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.sdk.model.NativeAdImpl;
import com.ads.sdk.model.NativeAdViewHolder;
import com.ad.core.AdRequest2;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    /**
     * The current classic ad object, read by callbacks through getNativeAd. It starts null.
     */
    public NativeAd nativeAd;
    /**
     * These SparseArrays start empty and are returned by reference through the static getters, so
     * edits made by callbacks change the loader's own maps rather than copies.
     */
    public SparseArray<View> viewCache = new SparseArray<>();
    public SparseArray<NativeAdImpl> listenerCache = new SparseArray<>();
    public SparseArray<NativeAd> nativeAdCache = new SparseArray<>();
    public SparseArray<Boolean> flagCache = new SparseArray<>();
    public SparseArray<NativeAdvanceAd> advanceAdCache = new SparseArray<>();
    /**
     * Built once per instance, at construction, from a byte array and an int key, and then kept as
     * a plain String field.
     */
    public String decrypt = HexDecryptUtils.decrypt(new byte[]{-79, -59, -79, -63, -78, -120, -89, -120, -23, -115, -2, -104, -21, -59, -83, -56, -79, -59, -92, -44, -67, -48, -79, -42, -77, -99, -2, -111, -4, -45, -90, -56, -95, -50, -96, -113, -18, -118, -26, -119, -18, -127, -82, -62, -83, -54, -91, -6, -115, -46, -80, -98, -18, -128, -25}, 217);
    /**
     * loaded, requesting, canShow and clicked all start false. Only canShow and clicked have
     * static setters here; loaded and requesting have no accessor in this class.
     */
    public boolean loaded = false;
    public boolean requesting = false;
    /**
     * Starts at -2. setState and getState are the static way to change and read it.
     */
    public int state = -2;
    public boolean canShow = false;
    public boolean clicked = false;
    public NativeAdViewHolder adContainer = null;
    public TextView titleView;
    /**
     * Starts null and is replaced through setAdInfo.
     */
    public AdRequest2 adInfo = null;
    public int index = 0;
    /**
     * Keyed by String, so a second put with the same key replaces the earlier AdRequest2, as with
     * any HashMap.
     */
    public Map<String, AdRequest2> adInfoMap = new HashMap();
    /**
     * Created once per loader, and returned by getRefreshTask as the same object on every call.
     */
    public Runnable refreshTask = new Runnable() {
        static {
            BrbI.classes4Init0(800);
        }

        @Override
        public native void run();
    };
    /**
     * Defaults to 0. incrementCounter uses post-increment, so starting from 0 the first call
     * returns 0 and leaves 1. Past Integer.MAX_VALUE, int arithmetic wraps to Integer.MIN_VALUE.
     */
    public int counter;
    public int lastRequestId = -1;

    // Registers the native implementations of this class.
    static {
        BrbI.classes4Init0(232);
    }

    /**
     * Each static accessor below takes the loader explicitly and only reads a field, writes one,
     * or forwards to one instance method. None of them checks its argument, so a null loader
     * throws NullPointerException.
     */
    public static Runnable getRefreshTask(NativeAdLoader loader) {
        return loader.refreshTask;
    }

    public static SparseArray getListenerCache(NativeAdLoader loader) {
        return loader.listenerCache;
    }

    /**
     * Returns its argument, not the value it replaced; the other setters here behave the same way.
     */
    public static AdRequest2 setAdInfo(NativeAdLoader loader, AdRequest2 adRequest) {
        loader.adInfo = adRequest;
        return adRequest;
    }

    // Returns the counter value before incrementing it.
    public static int incrementCounter(NativeAdLoader loader) {
        return loader.counter++;
    }

    public static int getCounter(NativeAdLoader loader) {
        return loader.counter;
    }

    /**
     * Forwards to the final native dispatchResult with the arguments in the same order: the
     * success flag, then the three strings.
     */
    public static void callDispatchResult(NativeAdLoader loader, boolean success, String first, String second, String third) {
        loader.dispatchResult(success, first, second, third);
    }

    public static boolean setClicked(NativeAdLoader loader, boolean clicked) {
        loader.clicked = clicked;
        return clicked;
    }

    public static boolean setCanShow(NativeAdLoader loader, boolean canShow) {
        loader.canShow = canShow;
        return canShow;
    }

    public static TextView getTitleView(NativeAdLoader loader) {
        return loader.titleView;
    }

    public static int setState(NativeAdLoader loader, int state) {
        loader.state = state;
        return state;
    }

    public static NativeAd getNativeAd(NativeAdLoader loader) {
        return loader.nativeAd;
    }

    public static SparseArray getViewCache(NativeAdLoader loader) {
        return loader.viewCache;
    }

    public static void callRenderNativeAds(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl, List list) {
        loader.renderNativeAds(adRequest, nativeAdImpl, list);
    }

    public static Map getAdInfoMap(NativeAdLoader loader) {
        return loader.adInfoMap;
    }

    public static void callRenderNativeAdvanceAds(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl, List list) {
        loader.renderNativeAdvanceAds(adRequest, nativeAdImpl, list);
    }

    /**
     * Passes its arguments through unchanged and returns the boolean from tryRegisterAd.
     */
    public static boolean callTryRegisterAd(NativeAdLoader loader, NativeAdViewHolder viewHolder, ViewGroup viewGroup, List list, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        return loader.tryRegisterAd(viewHolder, viewGroup, list, adRequest, nativeAdImpl);
    }

    public static SparseArray getAdvanceAdCache(NativeAdLoader loader) {
        return loader.advanceAdCache;
    }

    public static int getState(NativeAdLoader loader) {
        return loader.state;
    }

    public static boolean isClicked(NativeAdLoader loader) {
        return loader.clicked;
    }

    public static SparseArray getNativeAdCache(NativeAdLoader loader) {
        return loader.nativeAdCache;
    }

    public static View callFindChildView(NativeAdLoader loader, ViewGroup viewGroup, String name) {
        return loader.findChildView(viewGroup, name);
    }

    public static int setCounter(NativeAdLoader loader, int counter) {
        loader.counter = counter;
        return counter;
    }

    public static SparseArray getFlagCache(NativeAdLoader loader) {
        return loader.flagCache;
    }

    /**
     * The instance methods from here on are native. requestAd, hasCachedAd and isAdReady each take
     * a String, the same key type that adInfoMap uses.
     */
    public native void requestAd(String str, NativeAdImpl nativeAdImpl);

    public native boolean hasCachedAd(String str);

    public native void handleAdResult(boolean z, AdRequest2 adRequest2);

    /**
     * Final, so subclasses cannot replace it; callTryRegisterAd is its static entry point for
     * other classes.
     */
    public final native boolean tryRegisterAd(NativeAdViewHolder nativeAdViewHolder, ViewGroup viewGroup, List<View> list, AdRequest2 adRequest2, NativeAdImpl nativeAdImpl);

    /**
     * Takes INativeAdvanceData items, the type NativeAdvanceLoadListener receives in onAdSuccess,
     * whereas renderNativeAds takes INativeAdData, the type NativeAdListener receives.
     */
    public final native void renderNativeAdvanceAds(AdRequest2 adRequest, NativeAdImpl nativeAdImpl, List<INativeAdvanceData> list);

    public final native View findChildView(ViewGroup viewGroup, String name);

    public final native void renderNativeAds(AdRequest2 adRequest, NativeAdImpl nativeAdImpl, List<INativeAdData> list);

    public native void loadAd(AdRequest2 adRequest);

    public final native void dispatchResult(boolean success, String first, String second, String third);

    public native void showAd(AdRequest2 adRequest);

    public native void clearAd(AdRequest2 adRequest);

    /**
     * Final but with no static wrapper, so code outside the class must call it on an instance.
     */
    public final native void attachAdView(ViewGroup viewGroup, NativeAdViewHolder viewHolder);

    public native boolean handleTouchEvent(MotionEvent event);

    public native boolean isAdReady(String str);
}
