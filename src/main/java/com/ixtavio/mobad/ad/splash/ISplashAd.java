package com.ixtavio.mobad.ad.splash;

import android.app.Activity;
import android.view.View;

/** A splash ad on an Activity. */
public interface ISplashAd {
    void onActivity(Activity activity);

    /**
     * Whether the ad takes the back press instead of the Activity.
     */
    boolean shouldInterceptBack();

    void onPause();

    void onResume();

    View getOverlayView();

    View getView();
}
