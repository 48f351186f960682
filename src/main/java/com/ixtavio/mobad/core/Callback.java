package com.ixtavio.mobad.core;

import android.os.IBinder;

import com.ixtavio.process.bridge.provider.BridgeException;

/** The ad client as handed to a template: every call goes on to the client it wraps. */
public class Callback extends AdListener {
    private final AdListener target;

    public Callback(AdListener target) {
        super(target);
        this.target = target;
    }

    @Override
    public int initService() throws BridgeException {
        return target.initService();
    }

    @Override
    public void exitService() throws BridgeException {
        target.exitService();
    }

    @Override
    public void destroyClient() {
        target.destroyClient();
    }

    @Override
    public void destroyAd(String adId) throws BridgeException {
        target.destroyAd(adId);
    }

    @Override
    public void render(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height,
            RenderCallback callback) throws BridgeException {
        target.render(displayId, hostToken, posId, templateId, extraInfo, width, height, callback);
    }

    @Override
    public void destroyTemplate(String templateId) throws BridgeException {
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
}
