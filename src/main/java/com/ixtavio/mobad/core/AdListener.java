package com.ixtavio.mobad.core;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import com.ixtavio.cmn.an.codec.StringCodec;
import com.ixtavio.cmn.an.sys.pkg.PackageTool;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeException;

/**
 * The client of the ad-service app: requests, template rendering and their teardown go to the
 * service through the process bridge. The service's package name is hidden, so here the client
 * never binds: {@link #initService()} gives -1 and every remote call fails with a
 * {@link BridgeDispatchException}.
 */
public class AdListener extends BaseServiceClient {
    public static final int CODE_NOT_BOUND = -1;

    protected final Context context;
    protected final Bundle extras;
    private volatile boolean bound;

    public AdListener(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;
    }

    /** For a client that hands its calls on to another one. */
    protected AdListener(AdListener target) {
        this(target.context, target.extras);
    }

    /** Binds the ad-service app; 0 when bound, else an error code. */
    public int initService() throws BridgeException {
        String servicePackage = StringCodec.b64("");
        bound = !TextUtils.isEmpty(servicePackage) && PackageTool.isInstalled(context, servicePackage);
        return bound ? 0 : CODE_NOT_BOUND;
    }

    public void exitService() throws BridgeException {
        bound = false;
    }

    @Override
    public void destroyClient() {
        super.destroyClient();
        bound = false;
    }

    public void loadAd(AdRequest request, IAdCallback callback) throws BridgeException {
        remote("loadAd");
    }

    public void loadAdV2(AdRequest request, IAdCallbackV2 callback) throws BridgeException {
        remote("loadAdV2");
    }

    public void loadMultiAd(AdRequest request, IMultiAdCallback callback) throws BridgeException {
        remote("loadMultiAd");
    }

    public void destroyAd(String adId) throws BridgeException {
        remote("destroyAd");
    }

    public void render(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height,
            RenderCallback callback) throws BridgeException {
        remote("render");
    }

    public void destroyTemplate(String templateId) throws BridgeException {
        remote("destroyTemplate");
    }

    public void destroyRender(String templateId, String surfaceData) throws BridgeException {
        remote("destroyRender");
    }

    public void resumeRender(String templateId, String surfaceData) throws BridgeException {
        remote("resumeRender");
    }

    public void pauseRender(String templateId, String surfaceData) throws BridgeException {
        remote("pauseRender");
    }

    public void reportAction(String posId, int slotType, String contextData, int action, AppExtraInfo extraInfo) throws BridgeException {
        remote("reportAction");
    }

    public void reportActionWithDetail(String posId, int slotType, String contextData, int action, String detail, int templateType,
            AppExtraInfo extraInfo) throws BridgeException {
        remote("reportActionWithDetail");
    }

    public void reportActionWithValues(String posId, int slotType, String contextData, boolean flag, int[] values, AppExtraInfo extraInfo)
            throws BridgeException {
        remote("reportActionWithValues");
    }

    public void reportExpose(String posId, int slotType, String contextData, AdExposeData data, AppExtraInfo extraInfo) throws BridgeException {
        remote("reportExpose");
    }

    public void reportClick(String posId, int slotType, String contextData, AdClickData data, AppExtraInfo extraInfo) throws BridgeException {
        remote("reportClick");
    }

    /** Checks that the service is there for a call; the bridge to it is joined by the loader. */
    protected void remote(String call) throws BridgeDispatchException {
        if (!bound) {
            throw new BridgeDispatchException(CODE_NOT_BOUND, call + ": ad service not bound");
        }
    }
}
