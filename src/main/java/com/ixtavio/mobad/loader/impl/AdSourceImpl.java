/*
 * Implements AdSource by turning each page request into an Intent for WebExportActivity, built by
 * ProcessBridgeActivity.intent from the method name, its numeric code and the arguments, and then
 * starting it from the given context. The three click handlers only forward to the matching
 * open...Page call. The show... calls also pass the callback's binder, so the page can reach it
 * from another process. A missing Activity is reported as a BridgeDispatchException.
 */
package com.ixtavio.mobad.loader.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.AdRequestBuilder;
import com.ixtavio.mobad.core.CallbackStub;
import com.ixtavio.mobad.core.WebExportActivity;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.loader.AdStrategy;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

/**
 * Opens an ad's pages in the ad service's page Activity over the process bridge. Codes: 1 web page,
 * 2 web dialog, 3 privacy, 4 app description, 5 permissions; 6-8 the same three pages telling a
 * callback when they close.
 */
public class AdSourceImpl implements AdSource {
    private static final String TAG = "Ads-Source";

    private final AdRequestBuilder requestBuilder;
    private final AdStrategy strategy;

    public AdSourceImpl(AdRequestBuilder requestBuilder, AdStrategy strategy) {
        this.requestBuilder = requestBuilder;
        this.strategy = strategy;
    }

    @Override
    public void openWebPage(Context context, AdDataContext data, Bundle extras) throws BridgeDispatchException {
        // Only the web page and the web dialog (codes 1 and 2) carry an extras Bundle, sent after
        // the data.
        open(context, "openWebPage", 1, data, extras);
    }

    @Override
    public void openWebDialog(Context context, AdDataContext data, Bundle extras) throws BridgeDispatchException {
        open(context, "openWebDialog", 2, data, extras);
    }

    @Override
    public void openPrivacyPage(Context context, AdDataContext data) throws BridgeDispatchException {
        open(context, "openPrivacyPage", 3, data);
    }

    @Override
    public void openAppDescPage(Context context, AdDataContext data) throws BridgeDispatchException {
        open(context, "openAppDescPage", 4, data);
    }

    @Override
    public void openPermissionPage(Context context, AdDataContext data) throws BridgeDispatchException {
        open(context, "openPermissionPage", 5, data);
    }

    @Override
    public void showPrivacy(Context context, AdDataContext data, CallbackStub callback) throws BridgeDispatchException {
        // asBinder is passed rather than the stub itself, because only the binder can be carried
        // to the page.
        open(context, "showPrivacy", 6, data, callback.asBinder());
    }

    @Override
    public void showPermission(Context context, AdDataContext data, CallbackStub callback) throws BridgeDispatchException {
        // Permission is 8 and description is 7 in the next method: each show code is its open code
        // plus three (5+3, 4+3), not the order in which these methods are declared.
        open(context, "showPermission", 8, data, callback.asBinder());
    }

    @Override
    public void showDesc(Context context, AdDataContext data, CallbackStub callback) throws BridgeDispatchException {
        open(context, "showDesc", 7, data, callback.asBinder());
    }

    @Override
    public void onSafeClick(Context context, AdDataContext data) throws BridgeDispatchException {
        // A click opens the privacy page with code 3 and with no close callback.
        openPrivacyPage(context, data);
    }

    @Override
    public void onPermissionClick(Context context, AdDataContext data) throws BridgeDispatchException {
        openPermissionPage(context, data);
    }

    @Override
    public void onDescClick(Context context, AdDataContext data) throws BridgeDispatchException {
        openAppDescPage(context, data);
    }

    /**
     * The method name goes into the intent and also labels the log line and the exception message.
     */
    private void open(Context context, String method, int code, Object... args) throws BridgeDispatchException {
        Intent intent = ProcessBridgeActivity.intent(context, WebExportActivity.class, method, code, args);
        // Starting an Activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogTool.debug(TAG, method + " has no page", e);
            // Callers receive BaseServiceClient.CODE_NOT_BOUND, with the method name in the
            // message.
            throw new BridgeDispatchException(BaseServiceClient.CODE_NOT_BOUND, method + ": no ad service");
        }
    }
}
