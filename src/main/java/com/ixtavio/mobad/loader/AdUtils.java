/*
 * Static helpers for the loader: building a service client with an application context and server
 * filter, posting work through MainThreadExecutor, the null and empty checks that AdModel uses to
 * choose between success and error 10001, and turning AdParams into AppExtraInfo. The three type
 * constants copy the AdInfo.AdType values.
 */
package com.ixtavio.mobad.loader;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.AdServiceClient;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.core.IMultiResponse;
import com.ixtavio.mobad.model.data.AdInfo;
import com.ixtavio.mobad.service.MainThreadExecutor;
import com.ixtavio.process.bridge.filter.ServerFilter;

import java.util.List;

public class AdUtils {
    public static final int POP_WINDOW_TYPE = AdInfo.AdType.POP_WINDOW.getValue();
    public static final int REWARD_VIDEO_TYPE = AdInfo.AdType.REWARD_VIDEO.getValue();
    public static final int BANNER_TYPE = AdInfo.AdType.BANNER.getValue();

    /**
     * Uses the application context so the client does not keep an Activity alive.
     */
    public static final AdServiceClient createClient(Context context, Bundle customExtra, ServerFilter serverFilter) {
        AdServiceClient client = new AdServiceClient(context.getApplicationContext(), customExtra);
        client.setServerFilter(serverFilter);
        return client;
    }

    /**
     * Null tasks are dropped rather than posted.
     */
    public static final void postToService(Runnable task) {
        if (null == task) {
            return;
        }

        MainThreadExecutor.post(task);
    }

    /**
     * Only a null check; the response's code or content is not inspected, so any non-null object
     * passes.
     */
    public static <T extends AdResponse> boolean isValidResponse(T responseData) {
        return null != responseData;
    }

    /**
     * Returns false for a null wrapper, a null list or an empty list; a single element is enough
     * to pass.
     */
    public static <T extends AdResponse> boolean isValidMultiResponse(IMultiResponse<T> responseData) {
        if (responseData == null) {
            return false;
        }

        List<T> list = responseData.getList();
        if (list == null || list.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Null params give null rather than an AppExtraInfo with empty fields.
     */
    public static AppExtraInfo createAppExtraInfo(AdParams params) {
        if (params == null) {
            return null;
        }

        return new AppExtraInfo(params.getAppId(), params.getAppExtra());
    }
}
