package com.ixtavio.mobad.core;

import android.content.Context;
import android.os.Bundle;
import com.ixtavio.process.bridge.filter.ServerFilter;

/** What an ad position needs to reach the ad service: the app context, its extras and trusted service. */
public class AdRequestBuilder {
    private final Context context;
    private final Bundle extras;
    private ServerFilter serverFilter;

    public AdRequestBuilder(Context context, Bundle extras) {
        // Only the application context is kept, so holding a builder does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
        this.extras = extras;
    }

    public void setServerFilter(ServerFilter serverFilter) {
        this.serverFilter = serverFilter;
    }

    public Context getContext() {
        return context;
    }
}
