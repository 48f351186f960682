/*
 * Declares the page operations a template can ask of the ad service for one ad. Each takes a
 * Context and the ad's AdDataContext, and each can throw both bridge exceptions. Web page and web
 * dialog also take an extras Bundle. Privacy, permission and description pages come both as open
 * calls and as show calls.
 */
package com.ixtavio.mobad.core.template;

import android.content.Context;
import android.os.Bundle;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.CallbackStub;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

/** Opens the pages an ad asks for, through the ad service. */
public interface AdSource {
    void openWebPage(Context context, AdDataContext data, Bundle extras) throws BridgeExecuteException, BridgeDispatchException;

    void openWebDialog(Context context, AdDataContext data, Bundle extras) throws BridgeExecuteException, BridgeDispatchException;

    void openPrivacyPage(Context context, AdDataContext data) throws BridgeExecuteException, BridgeDispatchException;

    void openAppDescPage(Context context, AdDataContext data) throws BridgeExecuteException, BridgeDispatchException;

    void openPermissionPage(Context context, AdDataContext data) throws BridgeExecuteException, BridgeDispatchException;

    /**
     * The show variants differ from the open ones only by a CallbackStub parameter, through which
     * that interface's onResult and onClose can reach the caller.
     */
    void showPrivacy(Context context, AdDataContext data, CallbackStub callback) throws BridgeExecuteException, BridgeDispatchException;

    void showPermission(Context context, AdDataContext data, CallbackStub callback) throws BridgeExecuteException, BridgeDispatchException;

    void showDesc(Context context, AdDataContext data, CallbackStub callback) throws BridgeExecuteException, BridgeDispatchException;

    void onSafeClick(Context context, AdDataContext data) throws BridgeExecuteException, BridgeDispatchException;

    void onPermissionClick(Context context, AdDataContext data) throws BridgeExecuteException, BridgeDispatchException;

    void onDescClick(Context context, AdDataContext data) throws BridgeExecuteException, BridgeDispatchException;
}
