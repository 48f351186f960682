package com.ixtavio.mobad.ad.nativead;

import java.util.List;

/** Records a self-rendered ad's shows, clicks (with their area) and errors (with their code). */
public class RecordingInteractionListener implements InteractionListener {
    private final List<String> events;

    public RecordingInteractionListener(List<String> events) {
        this.events = events;
    }

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdClick(int area) {
        // The area is recorded so tests can tell click regions apart. Error messages are dropped,
        // keeping only the code.
        events.add("click " + area);
    }

    @Override
    public void onError(int code, String msg) {
        events.add("error " + code);
    }
}
