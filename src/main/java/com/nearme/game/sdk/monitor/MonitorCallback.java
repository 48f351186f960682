/*
 * Wraps an ApiCallback so that each result is first passed on to the wrapped callback and then
 * reported for monitoring, with success recorded as code 200. Only request codes accepted by
 * StrategyManager are reported. While no sysId is stored, the data is queued in DataCache and an
 * id request is started; GameIdResource flushes that cache once the ids arrive.
 */
package com.nearme.game.sdk.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.monitor.gameid.GameIdResource;
import com.nearme.game.sdk.monitor.model.DataCache;
import com.nearme.game.sdk.monitor.model.DataReporter;
import com.nearme.game.sdk.monitor.model.MonitorData;
import com.nearme.game.sdk.monitor.strategy.StrategyManager;
import com.nearme.plugin.framework.LogUtils;

public class MonitorCallback implements ApiCallback {
    private Context context;
    private int requestCode;
    private ApiCallback callback;

    public MonitorCallback(Context context, int requestCode, ApiCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        // The application context is kept, so the callback does not hold on to whatever context
        // was passed in.
        this.context = context.getApplicationContext();
    }

    private boolean matchStrategy(int code) {
        return StrategyManager.match(code);
    }

    @Override
    public void onSuccess(String resultMsg) {
        if (callback != null) {
            callback.onSuccess(resultMsg);
        }

        onMonitor(true, 200, resultMsg);
    }

    @Override
    public void onFailure(String resultMsg, int resultCode) {
        if (callback != null) {
            callback.onFailure(resultMsg, resultCode);
        }

        onMonitor(false, resultCode, resultMsg);
    }

    private void onMonitor(boolean isSuccess, int resultCode, String resultMsg) {
        try {
            // Monitoring errors are caught below, so they never reach the caller after the wrapped
            // callback has run.
            if (!matchStrategy(requestCode)) {
                return;
            }
            LogUtils.log("MonitorCallback", "onMonitor info:" + requestCode + "," + isSuccess + "," + resultCode + "," + resultMsg);
            // request data
            MonitorData mdata = new MonitorData(requestCode, isSuccess, resultCode, resultMsg);

            // Without a sysId the data cannot be reported yet; it stays queued until the id
            // request succeeds, and repeat requests within a minute are skipped by doRequest.
            if (TextUtils.isEmpty(GameIdResource.getInstance().sysId())) {
                DataCache.offer(mdata);
                GameIdResource.getInstance().doRequest(context);
                return;
            }
            // report data
            DataReporter.reportData(context, mdata);

        } catch (Throwable t) {
            LogUtils.log("MonitorCallback", "onMonitor err():" + t);
        }
    }
}
