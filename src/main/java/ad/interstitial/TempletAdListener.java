/*
 * Receives each lifecycle event of a native template ad: load success with a list of views, load
 * or render failure, render success, show, click and close. It keeps the owning TempletAdManager
 * and the one request it was created for, so every native handler can update that manager for this
 * request.
 */
package ad.interstitial;

import android.support.util.BrbI;

import com.ad.core.AdRequest2;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public class TempletAdListener implements INativeTempletAdListener {
    public final TempletAdManager manager;
    public final AdRequest2 adInfo;

    static {
        BrbI.classes4Init0(848);
    }

    public TempletAdListener(TempletAdManager manager, AdRequest2 adInfo) {
        this.manager = manager;
        this.adInfo = adInfo;
    }

    @Override
    public native void onAdClick(INativeTempletAdView view);
    @Override
    public native void onAdClose(INativeTempletAdView view);
    @Override
    public native void onAdFailed(NativeAdError error);
    @Override
    public native void onAdShow(INativeTempletAdView view);
    @Override
    public native void onAdSuccess(List<INativeTempletAdView> views);
    @Override
    public native void onRenderFailed(NativeAdError error, INativeTempletAdView view);
    @Override
    public native void onRenderSuccess(INativeTempletAdView view);
}
