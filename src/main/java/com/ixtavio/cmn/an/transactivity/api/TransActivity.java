package com.ixtavio.cmn.an.transactivity.api;

import android.app.Activity;
import android.os.Bundle;

/** The transparent Activity of {@link TransActivityLauncher}: it hands its creation and end to its handler, or finishes without one. */
public class TransActivity extends Activity {
    private TransActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = TransActivityLauncher.take(getIntent().getStringExtra(TransActivityLauncher.EXTRA_KEY));
        // Without a handler there is nothing to do, so finish at once.
        if (handler == null) {
            finish();
            return;
        }
        handler.onCreateActivity(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early, so no onDestroyActivity follows a skipped
        // onCreateActivity.
        if (handler != null) {
            handler.onDestroyActivity(this);
        }
        super.onDestroy();
    }
}
