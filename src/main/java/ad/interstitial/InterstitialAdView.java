package ad.interstitial;

import android.os.Build;
import android.support.util.BrbI;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;
import com.heytap.msp.mobad.api.ad.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 插屏广告视图与状态
 */
public class InterstitialAdView{

   public SparseArray<InterstitialAd> adSparseArray = new SparseArray<>();

    public WeakReference<ViewGroup> viewGroupRef;
    public ViewGroup container;
    public ViewGroup rootView;
    public ArrayList<View> viewList = new ArrayList<>();
    public Object adObject;

    public boolean isLoaded = false;
    public boolean autoSkip = true;
    public boolean isShown = false;
    public boolean isClicked = false;
    public boolean isDestroyed = false;
    public int clickCount = 0;

    public WeakReference<FrameLayout> layoutRef;
    public WeakReference<TextView> countdownTextRef;
    public WeakReference<TextView> closeTextRef;
    public WeakReference<TextView> skipTextRef;

    public float touchX = 0;
    public float touchY = 0;

    static {
        BrbI.classes4Init0(361);
    }

    // 供回调类访问字段与方法的静态入口
    public static float setTouchY(InterstitialAdView adView, float value) {
        adView.touchY = value;
        return value;
    }

    public static Object getAdObject(InterstitialAdView adView) {
        return adView.adObject;
    }

    public static float setTouchX(InterstitialAdView adView, float value) {
        adView.touchX = value;
        return value;
    }

    public static void reportEvent(InterstitialAdView adView, int type, String message) {
        adView.o0o0OOo(type, message);
    }

    public static boolean setDestroyed(InterstitialAdView adView, boolean value) {
        adView.isDestroyed = value;
        return value;
    }

    public static void destroyAd(InterstitialAdView adView) {
        adView.ooOOooO0();
    }

    public static boolean setClicked(InterstitialAdView adView, boolean value) {
        adView.isClicked = value;
        return value;
    }

    public static View createView(InterstitialAdView adView, ViewGroup adContainer) {
        return adView.OOO0o0o(adContainer);
    }

    public static SparseArray getAdSparseArray(InterstitialAdView adView) {
        return adView.adSparseArray;
    }

    public static boolean setShown(InterstitialAdView adView, boolean value) {
        adView.isShown = value;
        return value;
    }

    public static float getTouchY(InterstitialAdView adView) {
        return adView.touchY;
    }

    public static void setClickCount(InterstitialAdView adView, int value) {
        adView.ooo0OOOO(value);
    }

    public static float getTouchX(InterstitialAdView adView) {
        return adView.touchX;
    }

    public static void setAd(InterstitialAdView adView, AdRequest2 request) {
        adView.o0ooO0o(request);
    }

    public static boolean getAutoSkip(InterstitialAdView adView) {
        return adView.autoSkip;
    }

    public static boolean getDestroyed(InterstitialAdView adView) {
        return adView.isDestroyed;
    }

    public static WeakReference getCountdownTextRef(InterstitialAdView adView) {
        return adView.countdownTextRef;
    }

    public static void addView(InterstitialAdView adView, String label, View view, boolean floating) {
        adView.o0OOO0oo(label, view, floating);
    }

    public static void setAdState(InterstitialAdView adView, int state) {
        adView.oo0OOoo(state);
    }

    public static void animateView(InterstitialAdView adView, View target, float x, float y) {
        adView.OooooO(target, x, y);
    }

    public static void renderAd(InterstitialAdView adView, AdRequest2 request) {
        adView.OooO0O(request);
    }

    public static boolean getShown(InterstitialAdView adView) {
        return adView.isShown;
    }

    public static boolean setAutoSkip(InterstitialAdView adView, boolean autoSkip) {
        adView.autoSkip = autoSkip;
        return autoSkip;
    }

    public static void showAdWithParams(InterstitialAdView adView, boolean success, String eventText, String exception, String exceptionText) {
        adView.ooOOo0OO(success, eventText, exception, exceptionText);
    }

    public static WeakReference getViewGroupRef(InterstitialAdView adView) {
        return adView.viewGroupRef;
    }

    public static void bindView(InterstitialAdView adView, ViewGroup container, AdRequest2 request) {
        adView.OOo0oooo(container, request);
    }

    public static void preloadAd(InterstitialAdView adView, boolean reloadFlag, AdRequest2 request) {
        adView.OOO0OOoo(reloadFlag, request);
    }

    public static ArrayList getViewList(InterstitialAdView adView) {
        return adView.viewList;
    }

    public final native void OOO0OOoo(boolean reloadFlag, AdRequest2 request);

    public native void OooO0(AdRequest2 request);

    public final native void OooO0O(AdRequest2 request);

    public final native void ooOOo0OO(boolean success, String eventText, String exception, String exceptionText);

    public final native View OOO0o0o(ViewGroup adContainer);

    public native void ooOOOOO(AdRequest2 request);

    public final native void OOo0oooo(ViewGroup container, AdRequest2 request);

    public final native void o0ooO0o(AdRequest2 request);

    public final native void oo0OOoo(int state);

    public final native void ooo0OOOO(int value);

    public final native void o0o0OOo(int type, String message);

    public final native void ooOOooO0();

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final native void OooooO(View target, float x, float y);

    public final native void o0OOO0oo(String label, View view, boolean floating);

    public final native Object o0ooo(Object target, String methodName);

    public native void ooooOo(AdRequest2 request,AdViewHost host);

    public native void ooooooO(AdRequest2 request);

    public static native boolean oooo0o0(String key);
}
