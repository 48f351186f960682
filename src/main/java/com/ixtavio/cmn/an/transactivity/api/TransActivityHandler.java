package com.ixtavio.cmn.an.transactivity.api;

import android.app.Activity;
import android.os.Bundle;

/** What a transparent Activity started for a job does when it is created and destroyed. */
public class TransActivityHandler {
    /**
     * Both callbacks do nothing here; override only the ones needed.
     */
    public void onCreateActivity(Activity activity, Bundle savedInstanceState) {
    }

    public void onDestroyActivity(Activity activity) {
    }
}
