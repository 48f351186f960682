/*
 * Converts one answer of the ad service into AdView objects. Each non-null entry of a valid
 * multi-response becomes a TemplateNativeAd, and rendered data with non-empty response info adds
 * one FeedbackNativeAd after them. All ads from one call share a single Callback wrapping the
 * client.
 */
package com.ixtavio.mobad.loader.impl;

import android.os.Bundle;
import android.text.TextUtils;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.Callback;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.loader.AdUtils;
import com.ixtavio.mobad.nativead.FeedbackNativeAd;
import com.ixtavio.mobad.nativead.TemplateNativeAd;
import java.util.ArrayList;
import java.util.List;

/** Turns the ad service's answer into native ads: a local template for each listed ad, a remote one for rendered data. */
public final class AdTransformer {
    private AdTransformer() {
    }

    /** The ads, or null when none can be made. */
    public static List<AdView> transform(AdContext adContext, String posId, MultiAdResponse response, MultiAdData data, AdParams params, AdListener client,
            AdSource source, com.ixtavio.mobad.ad.nativead.AdListener listener, Bundle extras) {
        // Without a client no ad is built, even when the response holds ads.
        if (client == null) {
            return null;
        }
        Callback callback = new Callback(client);
        List<AdView> ads = new ArrayList<>();
        // An invalid response skips only the template ads: an invalid response plus data with
        // response info still gives a one-item list.
        if (AdUtils.isValidMultiResponse(response)) {
            for (AdData item : response.getList()) {
                if (item != null) {
                    ads.add(new TemplateNativeAd(adContext, posId, item, params, callback, source, listener, extras));
                }
            }
        }
        if (data != null && !TextUtils.isEmpty(data.getResponseInfo())) {
            ads.add(new FeedbackNativeAd(adContext.getContext(), posId, data, params, callback, source, listener));
        }
        // Returns null rather than an empty list; for example, a valid response holding only null
        // entries and no data gives null.
        return ads.isEmpty() ? null : ads;
    }
}
