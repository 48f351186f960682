package com.ixtavio.mobad.ad.nativead;

import java.util.List;

/** Told of a native-ad load and of each ad's show, click, close and render. */
public interface AdListener {
    /**
     * All ads of one load arrive together; each later event names its ad.
     */
    void onAdSuccess(List<AdView> ads);

    void onAdFailed(int code, String msg);

    void onAdShow(AdView ad);

    void onAdClick(AdView ad);

    void onAdClose(AdView ad);

    void onRenderSuccess(AdView ad);

    void onRenderFailed(AdError error, AdView ad);
}
