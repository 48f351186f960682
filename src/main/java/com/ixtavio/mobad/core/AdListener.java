/*
 * Turns each ad operation into a bridge call addressed to TARGET: every method passes a remote
 * method name, a number and its arguments to the inherited call. Callers bind first with
 * initService, and exitService sends release only while bound. Callback interfaces travel as their
 * binders so the service can call back into this process. Render lifecycle events are folded into
 * the generic reportEvent call, with an event name built from a prefix and the template id.
 */
package com.ixtavio.mobad.core;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.ixtavio.cmn.an.codec.StringCodec;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeException;

/**
 * The client of the ad-service app: requests, template rendering and reports go to its
 * {@link AdServer} over the process bridge. The service's package and class names are hidden, so
 * as shipped the client never binds and every remote call fails.
 */
public class AdListener extends BaseServiceClient {
    /**
     * Every call in this class is addressed here, and the text is the same as AdServer's fully
     * qualified name.
     */
    static final String TARGET = "com.ixtavio.mobad.core.AdServer";

    protected final Bundle extras;

    public AdListener(Context context, Bundle extras) {
        super(context);
        this.extras = extras;
    }

    /** For a client that hands its calls on to another one. */
    protected AdListener(AdListener target) {
        this(target.context, target.extras);
    }

    @Override
    protected ComponentName serviceComponent() {
        // Gives the component that bind() targets; both the package and the class come from
        // StringCodec.b64, so changing the target means changing these two arguments.
        return new ComponentName(StringCodec.b64(""), StringCodec.b64(""));
    }

    /** Binds the ad-service app; 0 when bound, else an error code. */
    public int initService() throws BridgeException {
        // Callers compare the result with 0 to learn whether bind() succeeded before issuing other
        // calls.
        return bind() ? 0 : CODE_NOT_BOUND;
    }

    public void exitService() throws BridgeException {
        // Nothing is sent when not bound, so calling this twice, or before initService, does
        // nothing.
        if (isBound()) {
            call(TARGET, "release", 4);
        }
    }

    public void loadAd(AdRequest request, IAdCallback callback) throws BridgeException {
        // Arguments follow the method name and number in the order AdServer.requestAd declares
        // them: the request, then the callback as a binder.
        call(TARGET, "requestAd", 2, request, binder(callback));
    }

    public void loadAdV2(AdRequest request, IAdCallbackV2 callback) throws BridgeException {
        call(TARGET, "requestAdResponse", 17, request, binder(callback));
    }

    public void loadMultiAd(AdRequest request, IMultiAdCallback callback) throws BridgeException {
        call(TARGET, "requestAdWithEvents", 10, request, binder(callback));
    }

    public void destroyAd(String adId) throws BridgeException {
        call(TARGET, "destroyAd", 6, adId);
    }

    public void render(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height,
            RenderCallback callback) throws BridgeException {
        call(TARGET, "showAd", 5, displayId, hostToken, posId, templateId, extraInfo, width, height, binder(callback));
    }

    public void destroyTemplate(String templateId) throws BridgeException {
        // Uses the same remote method and number as destroyAd, so the service receives a template
        // id where it otherwise gets an ad id.
        call(TARGET, "destroyAd", 6, templateId);
    }

    public void destroyRender(String templateId, String surfaceData) throws BridgeException {
        // The event name carries the template id: with id t1 the service gets event
        // destroyRender:t1 and surfaceData as the value, matching AdServer.reportEvent(event,
        // value).
        call(TARGET, "reportEvent", 9, "destroyRender:" + templateId, surfaceData);
    }

    public void resumeRender(String templateId, String surfaceData) throws BridgeException {
        call(TARGET, "reportEvent", 9, "resumeRender:" + templateId, surfaceData);
    }

    public void pauseRender(String templateId, String surfaceData) throws BridgeException {
        call(TARGET, "reportEvent", 9, "pauseRender:" + templateId, surfaceData);
    }

    public void reportAction(String posId, int slotType, String contextData, int action, AppExtraInfo extraInfo) throws BridgeException {
        call(TARGET, "reportAction", 11, posId, slotType, contextData, action, extraInfo);
    }

    public void reportActionWithDetail(String posId, int slotType, String contextData, int action, String detail, int templateType,
            AppExtraInfo extraInfo) throws BridgeException {
        call(TARGET, "reportActionWithDetail", 13, posId, slotType, contextData, action, detail, templateType, extraInfo);
    }

    public void reportActionWithValues(String posId, int slotType, String contextData, boolean flag, int[] values, AppExtraInfo extraInfo)
            throws BridgeException {
        call(TARGET, "reportActionWithValues", 14, posId, slotType, contextData, flag, values, extraInfo);
    }

    public void reportExpose(String posId, int slotType, String contextData, AdExposeData data, AppExtraInfo extraInfo) throws BridgeException {
        call(TARGET, "reportExpose", 16, posId, slotType, contextData, data, extraInfo);
    }

    public void reportClick(String posId, int slotType, String contextData, AdClickData data, AppExtraInfo extraInfo) throws BridgeException {
        call(TARGET, "reportClick", 15, posId, slotType, contextData, data, extraInfo);
    }

    private static IBinder binder(android.os.IInterface callback) {
        // A null callback is sent as a null binder instead of raising a NullPointerException.
        return callback == null ? null : callback.asBinder();
    }
}
