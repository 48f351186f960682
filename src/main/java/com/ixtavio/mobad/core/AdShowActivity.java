/*
 * Builds its views in code: a close button above a text view that fills the rest of the screen. It
 * reports to the client through two callback interfaces. showAd creates the views, then calls
 * refreshAd, which stores the callbacks, shows the position id and sends onShow. A tap on the text
 * sends onClick, and the button sends onClose before finishing. Calling refreshAd first builds the
 * views through showAd, so both entry points end in the same state.
 */
package com.ixtavio.mobad.core;

import android.os.RemoteException;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

/**
 * The ad service's full-screen ad: shows the ad of a position, tells the client when it appears,
 * is clicked or is closed.
 */
public class AdShowActivity extends ProcessBridgeActivity {
    private AdShowCallbacks showCallback;
    private AdCloseCallbacks closeCallback;
    private TextView adView;

    public void showAd(String posId, String adId, Integer adType, Boolean landscape, AppExtraInfo extraInfo, AdShowCallbacks showCallback,
            AdCloseCallbacks closeCallback) {
        this.showCallback = showCallback;
        this.closeCallback = closeCallback;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        adView = new TextView(this);
        adView.setGravity(Gravity.CENTER);
        // A tap on the ad area reports a click, and nothing is sent when no show callback was
        // given.
        adView.setOnClickListener(v -> notify(true));
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> close());
        root.addView(close);
        root.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        refreshAd(posId, adId, adType, landscape, extraInfo, showCallback, closeCallback);
    }

    public void refreshAd(String posId, String adId, Integer adType, Boolean landscape, AppExtraInfo extraInfo, AdShowCallbacks showCallback,
            AdCloseCallbacks closeCallback) {
        if (adView == null) {
            // showAd sets adView before calling back into this method, so this recursion happens
            // at most once.
            showAd(posId, adId, adType, landscape, extraInfo, showCallback, closeCallback);
            return;
        }
        this.showCallback = showCallback;
        this.closeCallback = closeCallback;
        adView.setText(posId);
        notify(false);
    }

    private void notify(boolean click) {
        try {
            if (showCallback != null) {
                if (click) {
                    showCallback.onClick();
                } else {
                    showCallback.onShow();
                }
            }
        } catch (RemoteException e) {
            LogTool.warn("AdShowActivity", "client gone", e);
        }
    }

    private void close() {
        try {
            if (closeCallback != null) {
                closeCallback.onClose();
            }
        } catch (RemoteException e) {
            LogTool.warn("AdShowActivity", "client gone", e);
        }
        // Runs after the close callback even when that call threw, so the screen closes either
        // way.
        finish();
    }
}
