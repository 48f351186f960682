/*
 * Declares every operation the service side answers over the bridge. AdListener reaches these by
 * method name, with arguments in the declared order, so renaming a method or reordering its
 * parameters breaks those calls. Each request method returns void and answers only through its
 * callback parameter; getState is the only method here that returns a value.
 */
package com.ixtavio.mobad.core;

import android.os.Bundle;
import android.os.IBinder;
import com.ixtavio.process.bridge.server.TargetFactory;

/**
 * The ad service's side of the bridge: requests, template rendering and reports. The service app
 * sets {@link #FACTORY} to its implementation.
 */
public interface AdServer {
    /**
     * One TargetFactory for the whole interface; as an interface field it is implicitly static and
     * final.
     */
    TargetFactory<AdServer> FACTORY = new TargetFactory<>();

    int getState();

    void requestAd(AdRequest request, AdRequestCallbacks callback);

    void prepare(String posId);

    void release();

    void showAd(int displayId, IBinder hostToken, String posId, String templateId, AppExtraInfo extraInfo, int width, int height, RenderCallback callback);

    void destroyAd(String id);

    void setConfig(String key, String value);

    void setExtra(String key, String value);

    /**
     * Also receives AdListener's destroyRender, resumeRender and pauseRender, whose event names
     * carry the template id after a prefix.
     */
    void reportEvent(String event, String value);

    void requestAdWithEvents(AdRequest request, AdEventCallbacks callback);

    void reportAction(String posId, int slotType, String contextData, int action, AppExtraInfo extraInfo);

    void reportActionWithBundle(String posId, int slotType, String contextData, int action, int value, Bundle extras, AppExtraInfo extraInfo);

    void reportActionWithDetail(String posId, int slotType, String contextData, int action, String detail, int templateType, AppExtraInfo extraInfo);

    void reportActionWithValues(String posId, int slotType, String contextData, boolean flag, int[] values, AppExtraInfo extraInfo);

    void reportClick(String posId, int slotType, String contextData, AdClickData data, AppExtraInfo extraInfo);

    void reportExpose(String posId, int slotType, String contextData, AdExposeData data, AppExtraInfo extraInfo);

    void requestAdResponse(AdRequest request, AdResponseCallbacks callback);

    void reportState(String posId, int slotType, String contextData, int state, boolean enabled, AppExtraInfo extraInfo);

    void reportTimedEvent(String event, String value, boolean flag, int[] values, AppExtraInfo extraInfo, long time);
}
