/*
 * Wraps an existing AdListener and forwards every AdListener operation to it, including
 * initService, exitService and destroyClient. Binding and all service calls therefore go through
 * the wrapped client, not through this object's own inherited connection. The super call copies
 * only the wrapped client's context and extras. Several wrappers may share one target, so a call
 * through any of them acts on that shared client.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;

import com.ixtavio.process.bridge.provider.BridgeException;

/** The ad client as handed to a template: every call goes on to the client it wraps. */
public class Callback extends AdListener {
    /**
     * The client that does the real work; calls made on this wrapper reach the service only
     * through it.
     */
    private final AdListener target;

    public Callback(AdListener target) {
        // Copies context and extras through AdListener's protected constructor, so
        // BaseServiceClient is built with the target's context.
        super(target);
        this.target = target;
    }

    @Override
    public int initService() throws BridgeException {
        // Returns the target's bind result, so 0 means the wrapped client is bound.
        return target.initService();
    }

    @Override
    public void exitService() throws BridgeException {
        target.exitService();
    }

    @Override
    public void destroyClient() {
        // Acts on the wrapped client rather than on this wrapper, so other holders of the same
        // target see the effect too.
        target.destroyClient();
    }

    @Override
    public void loadAd(AdRequest request, IAdCallback callback) throws BridgeException {
        target.loadAd(request, callback);
    }

    @Override
    public void loadAdV2(AdRequest request, IAdCallbackV2 callback) throws BridgeException {
        target.loadAdV2(request, callback);
    }

    @Override
    public void loadMultiAd(AdRequest request, IMultiAdCallback callback) throws BridgeException {
        target.loadMultiAd(request, callback);
    }

    @Override
    public void destroyAd(String adId) throws BridgeException {
        target.destroyAd(adId);
    }

    @Override
    public void render(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height,
            RenderCallback callback) throws BridgeException {
        // Arguments go on in the same order, and AdListener.render turns the callback into its
        // binder before the service call.
        target.render(displayId, hostToken, posId, templateId, extraInfo, width, height, callback);
    }

    @Override
    public void destroyTemplate(String templateId) throws BridgeException {
        // Reaches the service's destroyAd, as it does in AdListener.
        target.destroyTemplate(templateId);
    }

    @Override
    public void destroyRender(String templateId, String surfaceData) throws BridgeException {
        target.destroyRender(templateId, surfaceData);
    }

    @Override
    public void resumeRender(String templateId, String surfaceData) throws BridgeException {
        target.resumeRender(templateId, surfaceData);
    }

    @Override
    public void pauseRender(String templateId, String surfaceData) throws BridgeException {
        target.pauseRender(templateId, surfaceData);
    }

    @Override
    public void reportAction(String posId, int slotType, String contextData, int action, AppExtraInfo extraInfo) throws BridgeException {
        target.reportAction(posId, slotType, contextData, action, extraInfo);
    }

    @Override
    public void reportActionWithDetail(String posId, int slotType, String contextData, int action, String detail, int templateType,
            AppExtraInfo extraInfo) throws BridgeException {
        target.reportActionWithDetail(posId, slotType, contextData, action, detail, templateType, extraInfo);
    }

    @Override
    public void reportActionWithValues(String posId, int slotType, String contextData, boolean flag, int[] values, AppExtraInfo extraInfo)
            throws BridgeException {
        target.reportActionWithValues(posId, slotType, contextData, flag, values, extraInfo);
    }

    @Override
    public void reportExpose(String posId, int slotType, String contextData, AdExposeData data, AppExtraInfo extraInfo) throws BridgeException {
        target.reportExpose(posId, slotType, contextData, data, extraInfo);
    }

    @Override
    public void reportClick(String posId, int slotType, String contextData, AdClickData data, AppExtraInfo extraInfo) throws BridgeException {
        target.reportClick(posId, slotType, contextData, data, extraInfo);
    }
}
