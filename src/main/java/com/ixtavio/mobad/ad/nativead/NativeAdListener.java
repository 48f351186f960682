package com.ixtavio.mobad.ad.nativead;

import java.util.List;

/** Told of a self-rendered native ad load. */
public interface NativeAdListener {
    /**
     * Ads of one load arrive together as binders the host renders itself.
     */
    void onAdSuccess(List<ComplianceBinder> ads);

    void onAdFailed(int code, String msg);
}
