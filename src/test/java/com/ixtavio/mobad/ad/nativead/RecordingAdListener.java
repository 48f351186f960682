/*
 * Test AdListener that appends a short label for each callback to a shared events list, so a test
 * can assert the order of events as one list. A successful load also adds its ads to the loaded
 * list. Load labels carry the ad count, and both failure labels carry their code.
 */
package com.ixtavio.mobad.ad.nativead;

import java.util.List;

/** Records each native-ad event by name, and keeps the ads a load gives. */
public class RecordingAdListener implements AdListener {
    private final List<String> events;
    private final List<AdView> loaded;

    public RecordingAdListener(List<String> events, List<AdView> loaded) {
        this.events = events;
        this.loaded = loaded;
    }

    @Override
    public void onAdSuccess(List<AdView> ads) {
        loaded.addAll(ads);
        events.add("loaded " + ads.size());
    }

    @Override
    public void onAdFailed(int code, String msg) {
        events.add("failed " + code);
    }

    @Override
    public void onAdShow(AdView ad) {
        events.add("show");
    }

    @Override
    public void onAdClick(AdView ad) {
        events.add("click");
    }

    @Override
    public void onAdClose(AdView ad) {
        events.add("close");
    }

    @Override
    public void onRenderSuccess(AdView ad) {
        events.add("rendered");
    }

    @Override
    public void onRenderFailed(AdError error, AdView ad) {
        // Reads the code from the AdError, whereas onAdFailed receives it as an argument.
        events.add("render failed " + error.getCode());
    }
}
