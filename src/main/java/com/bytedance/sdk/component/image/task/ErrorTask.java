/*
 * An image task that, when run, hands its fixed status code, message and cause to the request's
 * failure callback; its task name is error.
 */
package com.bytedance.sdk.component.image.task;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.request.ImageRequestImpl;

/** Reports a failure to the request's callback. */
public class ErrorTask implements ImageTask {
    private final int statusCode;
    private final String msg;
    private final Throwable error;

    public ErrorTask(int statusCode, String msg, Throwable error) {
        this.statusCode = statusCode;
        this.msg = msg;
        this.error = error;
    }

    @Override
    public String getName() {
        return "error";
    }

    @Override
    public void execute(ImageRequestImpl request) {
        ImageCallback callback = request.getCallback();
        // With no callback set on the request, the failure goes nowhere.
        if (callback != null) {
            callback.onFailed(statusCode, msg, error);
        }
    }
}
