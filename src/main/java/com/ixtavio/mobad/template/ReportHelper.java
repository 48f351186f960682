package com.ixtavio.mobad.template;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.core.AdClickData;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdExposeData;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.dynamic.DynamicAdData;
import com.ixtavio.mobad.util.thread.ThreadTool;

/**
 * Sends a template's events to the ad service through its client, in order, from the SDK's serial
 * worker: the client may have to bind the service first, which can't finish while the main thread
 * waits. Without a client or an ad nothing is sent; a failed send is logged.
 */
public final class ReportHelper {
    /** Actions of {@link AdListener#reportAction} and {@link AdListener#reportActionWithDetail}. */
    static final int ACTION_RENDER_SUCCESS = 1;
    static final int ACTION_TEMPLATE_ERROR = 2;

    private ReportHelper() {
    }

    /**
     * One send step, given the ad's context data; it may throw, and send logs that.
     */
    private interface Send {
        void to(AdListener listener, String contextData) throws Exception;
    }

    /** True when the event was handed to the worker. */
    private static boolean send(AdListener listener, AdData adData, String what, Send send) {
        // Without a listener or an ad nothing is queued; only reportClick passes this result on.
        if (listener == null || adData == null) {
            return false;
        }
        // Queued on the serial worker so events keep their order.
        ThreadTool.execute(() -> {
            try {
                // The context data is read on the worker when the event goes out, not when it was
                // queued.
                send.to(listener, adData.getContextData());
            } catch (Exception e) {
                // Any failure, including a failed bind, is only logged and the event is dropped;
                // the caller already got true.
                LogTool.debug("Ads-ReportHelper", what + " not sent", e);
            }
        });
        // True means queued, not delivered.
        return true;
    }

    public static void reportTemplateError(AdListener listener, AppExtraInfo extraInfo, String posId, int slotType, AdData adData, int templateType,
            String stage, String code) {
        // The detail is the stage and code joined by a colon, e.g. stage "bind" and code "3" give
        // "bind:3".
        send(listener, adData, "template error", (l, data) ->
                l.reportActionWithDetail(posId, slotType, data, ACTION_TEMPLATE_ERROR, stage + ":" + code, templateType, extraInfo));
    }

    public static void reportRenderSuccess(AdListener listener, AppExtraInfo extraInfo, String posId, int slotType, AdData adData, int templateType) {
        send(listener, adData, "render", (l, data) -> l.reportAction(posId, slotType, data, ACTION_RENDER_SUCCESS, extraInfo));
    }

    /** A video milestone (0, 25, 50, 75 or 100 percent), with the position and length in ms. */
    public static void reportVideoProgress(AdListener listener, String posId, int slotType, AdData adData, int percent, long totalTime, long currentTime,
            boolean enabled, AppExtraInfo extraInfo) {
        // Values go as percent, position, length; the ms are cast to int, exact up to
        // Integer.MAX_VALUE (about 24.8 days).
        send(listener, adData, "video", (l, data) ->
                l.reportActionWithValues(posId, slotType, data, enabled, new int[]{percent, (int) currentTime, (int) totalTime}, extraInfo));
    }

    public static void reportShow(AdListener listener, AppExtraInfo extraInfo, String posId, int slotType, AdData adData, int templateType, int style,
            int[] locationDp, int widthDp, int heightDp) {
        send(listener, adData, "show", (l, data) ->
                l.reportExpose(posId, slotType, data, new AdExposeData(templateType, style, locationDp, widthDp, heightDp), extraInfo));
    }

    public static void reportTouch(AdListener listener, String posId, int slotType, AdData adData, int[] touch, AppExtraInfo extraInfo) {
        // A touch goes out with the values flag off.
        send(listener, adData, "touch", (l, data) -> l.reportActionWithValues(posId, slotType, data, false, touch, extraInfo));
    }

    /** Reports a click; true when it was handed to the worker. */
    public static boolean reportClick(AdListener listener, AdHandler adHandler, AppExtraInfo extraInfo, String posId, int slotType, AdData adData,
            int templateType, Context context, int clickArea, long duration, int[] touch, int[] locationDp, int widthDp, int heightDp,
            DynamicAdData dynamicAdData, View view, boolean valid, boolean clicked, boolean clickType1) {
        return send(listener, adData, "click", (l, data) ->
                l.reportClick(posId, slotType, data, new AdClickData(templateType, clickArea, duration, touch, locationDp, widthDp, heightDp, valid, clicked,
                        clickType1), extraInfo));
    }
}
