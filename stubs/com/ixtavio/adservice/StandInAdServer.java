// Stand-in for the ad-service app's ad server: it answers a request with a plain ad made from the
// request (its position and id), "renders" a template by reporting its size back, and records the
// reports it receives.
package com.ixtavio.adservice;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.core.AdClickData;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdEventCallbacks;
import com.ixtavio.mobad.core.AdExposeData;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdRequestCallbacks;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.AdResponseCallbacks;
import com.ixtavio.mobad.core.AdServer;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.mobad.core.RenderCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInAdServer implements AdServer {
    /** The calls received, newest last. */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    public StandInAdServer(Context context) {
    }

    private static void record(String call) {
        RECEIVED.add(call);
        LogTool.info("StandInAdServer", call);
    }

    static AdResponse response(AdRequest request) {
        return new AdResponse(request.getPosId(), 0, "", request.getAdType(), 0, 0L, "stand-in", request.getAdId(), 0, 0);
    }

    static AdData ad(AdRequest request) {
        return new AdData(request.getAdId(), request.getPosId(), 0, 0, "template-" + request.getPosId(), 1, 5, 0, 0, false, false)
                .withText(request.getPosId(), "Open");
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void requestAd(AdRequest request, AdRequestCallbacks callback) {
        record("requestAd " + request.getPosId());
        try {
            callback.onSuccess(response(request), false);
        } catch (RemoteException e) {
            LogTool.warn("StandInAdServer", "answer lost", e);
        }
    }

    @Override
    public void requestAdResponse(AdRequest request, AdResponseCallbacks callback) {
        record("requestAdResponse " + request.getPosId());
        try {
            callback.onSuccess(response(request), ad(request), false);
        } catch (RemoteException e) {
            LogTool.warn("StandInAdServer", "answer lost", e);
        }
    }

    @Override
    public void requestAdWithEvents(AdRequest request, AdEventCallbacks callback) {
        record("requestAdWithEvents " + request.getPosId());
        try {
            callback.onSuccess(new MultiAdResponse(Collections.singletonList(ad(request))), new MultiAdData(), false);
        } catch (RemoteException e) {
            LogTool.warn("StandInAdServer", "answer lost", e);
        }
    }

    @Override
    public void showAd(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height,
            RenderCallback callback) {
        record("showAd " + posId + " " + templateId + " " + width + "x" + height);
        try {
            if (callback != null) {
                callback.onSurfaceReady(null, posId, width, height);
            }
        } catch (RemoteException e) {
            LogTool.warn("StandInAdServer", "render answer lost", e);
        }
    }

    @Override
    public void prepare(String posId) {
        record("prepare " + posId);
    }

    @Override
    public void release() {
        record("release");
    }

    @Override
    public void destroyAd(String id) {
        record("destroyAd " + id);
    }

    @Override
    public void setConfig(String key, String value) {
        record("setConfig " + key);
    }

    @Override
    public void setExtra(String key, String value) {
        record("setExtra " + key);
    }

    @Override
    public void reportEvent(String event, String value) {
        record("reportEvent " + event);
    }

    @Override
    public void reportAction(String posId, int slotType, String contextData, int action, AppExtraInfo extraInfo) {
        record("reportAction " + posId + " " + action);
    }

    @Override
    public void reportActionWithBundle(String posId, int slotType, String contextData, int action, int value, Bundle extras, AppExtraInfo extraInfo) {
        record("reportActionWithBundle " + posId + " " + action);
    }

    @Override
    public void reportActionWithDetail(String posId, int slotType, String contextData, int action, String detail, int templateType,
            AppExtraInfo extraInfo) {
        record("reportActionWithDetail " + posId + " " + detail);
    }

    @Override
    public void reportActionWithValues(String posId, int slotType, String contextData, boolean flag, int[] values, AppExtraInfo extraInfo) {
        record("reportActionWithValues " + posId);
    }

    @Override
    public void reportClick(String posId, int slotType, String contextData, AdClickData data, AppExtraInfo extraInfo) {
        record("reportClick " + posId + " " + data.getClickArea());
    }

    @Override
    public void reportExpose(String posId, int slotType, String contextData, AdExposeData data, AppExtraInfo extraInfo) {
        record("reportExpose " + posId);
    }

    @Override
    public void reportState(String posId, int slotType, String contextData, int state, boolean enabled, AppExtraInfo extraInfo) {
        record("reportState " + posId + " " + state);
    }

    @Override
    public void reportTimedEvent(String event, String value, boolean flag, int[] values, AppExtraInfo extraInfo, long time) {
        record("reportTimedEvent " + event);
    }
}
