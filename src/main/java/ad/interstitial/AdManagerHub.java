/*
 * Central holder with one instance of each ad helper plus a SparseArray of requests keyed by int;
 * its native methods take requests, ad parameters, tracking events and raw touch events.
 * getInstance is native and returns the hub, while the public static instance field is not written
 * by any Java code here. The static accessors below let other classes read the splash helper, the
 * native loader and the request map from a hub passed in explicitly.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.ad.core.AdParams;
import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;

public class AdManagerHub {
    public static AdManagerHub instance;
    public InterstitialAdView2 bannerAd = new InterstitialAdView2();
    public NativeAdLoader nativeAdvance = new NativeAdLoader();
    public InterstitialAdView rewardAd = new InterstitialAdView();
    public TempletAdManager nativeTemplet = new TempletAdManager();
    public BannerAdHolder interstitialAd = new BannerAdHolder();
    public RewardAdPresenter templetLoader = new RewardAdPresenter();
    public SplashAdHelper splashAd = new SplashAdHelper();
    /**
     * Keyed by a primitive int, so callers must agree on the key; SparseArray returns null for a
     * missing key rather than throwing.
     */
    public SparseArray<AdRequest2> adCallbacks = new SparseArray<>();

    static {
        BrbI.classes4Init0(882);
    }

    public static native AdManagerHub getInstance();

    public native void cacheAd(AdRequest2 request);

    public native void loadAdParams(AdParams adParams);

    public native void loadInterstitial(AdRequest2 request);

    public native void destroyAd(AdRequest2 request);

    public native void reportEvent(String event, String adId, String extra1, String extra2);

    public native void loadAdIntoHost(AdRequest2 request, AdViewHost host);

    public native void showAdWithKey(AdRequest2 request, String key);

    public native void dispatchTouch(MotionEvent event);

    // Accessor methods
    public static SplashAdHelper getSplashAd(AdManagerHub hub) {
        // Returns the live helper, not a copy, so changes made through it affect this hub.
        return hub.splashAd;
    }

    public static NativeAdLoader getNativeAdvance(AdManagerHub hub) {
        return hub.nativeAdvance;
    }

    public static SparseArray getAdCallbacks(AdManagerHub hub) {
        // Hands out the map itself, so puts and removes by the caller change the hub's state.
        return hub.adCallbacks;
    }
}
