/*
 * Turns one monitor result into a track request tagged with the event name gamesdk_monitor. The
 * request is queued on NetworkManager's background sender, and nothing is returned.
 */
package com.nearme.game.sdk.monitor.model;

import android.content.Context;
import com.nearme.game.sdk.monitor.net.NetworkManager;
import com.nearme.game.sdk.monitor.net.request.TrackRequest;

/**
 * Sends one monitored result as a track event.
 */
public class DataReporter {
    static final String EVENT = "gamesdk_monitor";

    public static void reportData(Context context, MonitorData data) {
        TrackRequest request = TrackRequest.build(context, data);
        request.event = EVENT;
        NetworkManager.addRequest(context, request);
    }
}
