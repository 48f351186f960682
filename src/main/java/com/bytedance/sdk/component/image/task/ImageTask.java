/*
 * One named step of an image request, run against the request itself.
 */
package com.bytedance.sdk.component.image.task;

import com.bytedance.sdk.component.image.request.ImageRequestImpl;

public interface ImageTask {
    String getName();

    void execute(ImageRequestImpl request);
}
