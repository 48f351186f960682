package ad.interstitial;

import android.app.Activity;
import android.support.util.BrbI;

import com.ad.core.AdRequest2;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

//插屏广告状态改变回调
public class InterstitialListener implements IInterstitialAdListener {

    public final InterstitialAdView adView;
    public final Activity activity;
    public final AdRequest2 request;

    static {
        BrbI.classes4Init0(316);
    }

    public InterstitialListener(InterstitialAdView adView, Activity activity, AdRequest2 request) {
        this.adView = adView;
        this.activity = activity;
        this.request = request;
    }

    //广告加载成功回调
    @Override
    public native void onAdReady();

    //广告展现回调
    @Override
    public native void onAdShow();

    //广告点击回调
    @Override
    public native void onAdClick();

    //广告关闭回调
    @Override
    public native void onAdClose();


    @Override
    public native void onAdFailed(int code, String msg);

    @Override
    public native void onAdFailed(String errorMsg);
}
