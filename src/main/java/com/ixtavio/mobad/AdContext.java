package com.ixtavio.mobad;

import android.content.Context;

/** The app as the ad SDK sees it: its context. */
public class AdContext {
    private final Context context;

    public AdContext(Context context) {
        // The application context is kept, so holding it holds no Activity; a null context throws
        // here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
