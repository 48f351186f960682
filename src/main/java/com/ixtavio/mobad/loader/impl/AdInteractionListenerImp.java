package com.ixtavio.mobad.loader.impl;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.util.thread.ThreadTool;
import com.ixtavio.process.bridge.provider.BridgeException;

/** Sends the feedback a user gave on an ad to the ad service, from the SDK's serial worker (the client may have to bind first). */
public final class AdInteractionListenerImp {
    /** The action of a feedback report ({@link AdListener#reportActionWithDetail}); the tag is its detail. */
    static final int ACTION_FEEDBACK = 3;

    private AdInteractionListenerImp() {
    }

    public static void report(AdListener listener, String posId, int adType, String adInfo, int tag, boolean remote, AppExtraInfo extraInfo) {
        // Without a listener, nothing is queued.
        if (listener == null) {
            return;
        }
        // Returns at once. A bridge failure is only logged and is never reported to the caller.
        ThreadTool.execute(() -> {
            try {
                // remote is sent as 1 or 0, and the tag as decimal text.
                listener.reportActionWithDetail(posId, adType, adInfo, ACTION_FEEDBACK, String.valueOf(tag), remote ? 1 : 0, extraInfo);
            } catch (BridgeException e) {
                LogTool.debug("Ads-Feedback", "feedback not sent", e);
            }
        });
    }
}
