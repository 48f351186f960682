package com.ixtavio.process.bridge.client;

import android.content.ComponentName;
import com.ixtavio.process.bridge.filter.ServerFilter;

/**
 * Client side of a service in another app: the filter that says which app to trust, and a
 * listener told when the service connects or goes.
 */
public abstract class BaseServiceClient {
    private ServerFilter serverFilter;
    private ServiceListener serviceListener;

    public interface ServiceListener {
        void onServiceConnected(ComponentName name);

        void onServiceDisconnected(ComponentName name);
    }

    public void setServerFilter(ServerFilter serverFilter) {
        this.serverFilter = serverFilter;
    }

    public void setServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    protected ServiceListener getServiceListener() {
        return serviceListener;
    }

    /** Drops the connection and the listener. */
    public void destroyClient() {
        serviceListener = null;
    }
}
