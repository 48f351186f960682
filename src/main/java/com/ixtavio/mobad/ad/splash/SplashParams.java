package com.ixtavio.mobad.ad.splash;

import android.view.View;

/** A splash ad\u0027s bottom band (the app\u0027s own view) and how long its load may take. */
public class SplashParams {
    public View bottomView;
    public long timeout;
}
