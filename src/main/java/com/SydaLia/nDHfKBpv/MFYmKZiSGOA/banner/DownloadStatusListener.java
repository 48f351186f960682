package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner;

import android.support.util.BrbI;
import android.widget.TextView;

import com.ads.sdk.model.AdDownloadListener;

public class DownloadStatusListener implements AdDownloadListener {
    public final TextView statusText;
    public final AdBannerView adView;

    static {
        BrbI.classes4Init0(655);
    }

    public DownloadStatusListener(AdBannerView adView2, TextView text) {
        this.adView = adView2;
        this.statusText = text;
    }

    @Override
    public native void downloadFinished();

    @Override
    public native void downloadFailed(int reason, String info);

    @Override
    public native void appInstalled();

    @Override
    public native void downloadActive(int progress);
}
