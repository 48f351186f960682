// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.StandInAd;
import com.qq.e.comm.util.AdError;

/** An interstitial: a dialog over the activity with the ad and a close button. */
public class UnifiedInterstitialAD extends StandInAd {
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String slotId, UnifiedInterstitialADListener listener) {
        super(slotId);
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            AdError error = GDTAdSdk.check(slotId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        dialog = GDTAdSdk.dialog(activity, slotId, listener::onADClicked, listener::onADClosed);
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dialog = null;
        loaded = false;
    }
}
