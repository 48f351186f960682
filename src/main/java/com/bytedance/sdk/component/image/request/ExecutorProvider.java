package com.bytedance.sdk.component.image.request;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    /**
     * Hands out an ExecutorService when asked.
     */
    ExecutorService getExecutor();
}
