/*
 * Abstract base that subclasses fill in with Application attachBaseContext and onCreate steps and
 * an int pay type; readiness sits in a protected flag and two final native methods.
 */
package com.app.module;

import android.app.Application;
import android.content.Context;
import android.support.util.BrbI;

public abstract class AppModule {


    protected boolean mIsInited = false;

    // Native class setup for this type
    static {
        BrbI.classes4Init0(191);
    }

    public abstract void attachBaseContext(Application app, Context context);

    public abstract void onCreate(Application application);

    public abstract int getPayType();



    public final native boolean isInited() ;

    public final native void onInitFinish() ;

}
