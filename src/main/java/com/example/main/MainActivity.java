package com.example.main;

import android.app.Activity;
import android.os.Bundle;

import com.android.boot.SharedPreferencesHelper;
import com.nearme.game.sdk.GCInternal;
import com.nearme.game.sdk.InternalSDKApi;
import com.nearme.game.sdk.account.UserCenterPkg;

/** The launcher Activity: shows the main screen; each part is set going here as it joins the build. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesHelper.initialize(this);
        InternalSDKApi.getInstance().init(new GCInternal(this));
        UserCenterPkg.init(this);
        setContentView(R.layout.activity_main);
    }
}
