package com.ixtavio.mobad.core;

import android.content.Context;
import android.os.Bundle;

/** The ad-service client the loader creates; see {@link AdListener}. */
public class AdServiceClient extends AdListener {

    public AdServiceClient(Context context, Bundle extras) {
        super(context, extras);
    }
}
