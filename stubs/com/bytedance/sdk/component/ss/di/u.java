// Stand-in for the ad SDK's named worker thread.
package com.bytedance.sdk.component.ss.di;

public class u extends Thread {

    public u(Runnable runnable, String name) {
        super(runnable, name);
    }
}
