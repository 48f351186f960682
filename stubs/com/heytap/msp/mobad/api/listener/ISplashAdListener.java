// Stand-in for the third-party ad SDK API (com.heytap.msp.mobad.api): only the types and members the project uses.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String info);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String message);

    void onAdFailed(String message);
}
