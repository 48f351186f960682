package com.ixtavio.mobad.template;

import android.os.Bundle;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.loader.AdParams;

/** What an ad handler needs of a request: the ad, the page source, the options and extras. */
public class AdRequestParams {
    public final AdData adData;
    public final AdSource adSource;
    public final AdParams adParams;
    public final Bundle extras;

    /**
     * Keeps the given objects themselves, so later changes to the bundle or params show up here.
     */
    public AdRequestParams(AdData adData, AdSource adSource, AdParams adParams, Bundle extras) {
        this.adData = adData;
        this.adSource = adSource;
        this.adParams = adParams;
        this.extras = extras;
    }
}
