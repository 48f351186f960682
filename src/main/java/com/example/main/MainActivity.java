/*
 * onCreate starts the bundled SDKs one after another on the main thread: the SDK core,
 * preferences, game-center and account SDKs, context and device id holders, the ad model and the
 * network center. It then sends a launch signal from a coroutine, sets the main layout and runs
 * the privacy check. A failure in the privacy dialog is logged, and the Activity still finishes
 * starting.
 */
package com.example.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.deviceid.AppContext;
import app.deviceid.DeviceIdManager;
import app.host.SdkCore;

import com.android.boot.SharedPreferencesHelper;
import com.galdavik.views.PrivicyHelper;
import com.heytap.nearx.okhttp.extension.HeyCenterHelper;
import com.heytap.nearx.okhttp.extension.HeyConfig;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.ixtavio.mobad.loader.AdModel;
import com.ixtavio.mobad.loader.AdParams;
import com.nearme.game.sdk.GCInternal;
import com.nearme.game.sdk.InternalSDKApi;
import com.nearme.game.sdk.account.UserCenterPkg;
import com.oplus.signal.SignalSdk;
import com.oplus.signal.util.CoroutineUtils;

/** The launcher Activity: shows the main screen; each part is set going here as it joins the build. */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    /**
     * Holds the network center that onCreate builds.
     */
    private HeyCenter network;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkCore.getInstance();
        SharedPreferencesHelper.initialize(this);
        InternalSDKApi.getInstance().init(new GCInternal(this));
        UserCenterPkg.init(this);
        // The Activity itself is handed to the shared context holder, while the device id manager
        // below gets the application context.
        AppContext.getInstance().setContext(this);
        DeviceIdManager.getInstance(getApplicationContext());
        // The error listener only logs: an ad service failure code is written as a warning and
        // startup goes on.
        AdModel.getInstance().init(this, null, null, new AdParams(getPackageName(), null),
                code -> Log.w(TAG, "ad service error " + code));
        // Builds the network center from a fresh OkHttp builder and a config keyed by this package
        // name.
        network = HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(),
                new HeyConfig.Builder().setCloudConfig(getPackageName(), "").build(this));
        // The application context and app name are read into locals, so the coroutine lambda
        // captures them and not the Activity.
        Context app = getApplicationContext();
        String gameName = getString(R.string.app_name);
        // The lambda's continuation argument lets this Java code call sendGameInfo, a Kotlin
        // suspend function, inside the coroutine scope with a fixed launch event.
        CoroutineUtils.INSTANCE.runInCoroutineScope((scope, continuation) ->
                SignalSdk.INSTANCE.sendGameInfo(app, gameName, "{\"event\":\"launch\"}", continuation));
        setContentView(R.layout.activity_main);
        try {
            // Any RuntimeException from building or checking the dialog is caught below, so
            // onCreate completes with the main layout already shown.
            new PrivicyHelper(this).setConfirmClickListener(() -> Log.i(TAG, "privacy accepted")).check();
        } catch (RuntimeException e) {
            // The privacy dialog's layout, style and texts are looked up by hidden names.
            Log.w(TAG, "privacy dialog can't open: " + e);
        }
    }
}
