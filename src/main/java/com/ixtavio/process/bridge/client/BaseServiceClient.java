package com.ixtavio.process.bridge.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtavio.cmn.an.sys.pkg.PackageTool;
import com.ixtavio.process.bridge.filter.ServerFilter;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Client side of a service in another app: binds it, sends bridge calls to it, and tells a
 * listener when it connects or goes. A call that finds no service fails with a
 * {@link BridgeDispatchException}; one the service refuses, with a {@link BridgeExecuteException}.
 */
public abstract class BaseServiceClient {
    public static final int CODE_NOT_BOUND = -1;
    static final long BIND_TIMEOUT_MS = 5000;

    private static volatile ComponentName serviceOverride;

    protected final Context context;
    private ServerFilter serverFilter;
    private ServiceListener serviceListener;
    private volatile IBinder service;
    private volatile CountDownLatch connecting;

    public interface ServiceListener {
        void onServiceConnected(ComponentName name);

        void onServiceDisconnected(ComponentName name);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
            CountDownLatch latch = connecting;
            if (latch != null) {
                latch.countDown();
            }
            ServiceListener listener = serviceListener;
            if (listener != null) {
                listener.onServiceConnected(name);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            ServiceListener listener = serviceListener;
            if (listener != null) {
                listener.onServiceDisconnected(name);
            }
        }
    };

    protected BaseServiceClient(Context context) {
        this.context = context;
    }

    /** Setting: the service to bind instead of the one the SDK names (null restores it). */
    public static void setServiceComponent(ComponentName component) {
        serviceOverride = component;
    }

    /** The service this client binds; its package and class names are hidden. */
    protected abstract ComponentName serviceComponent();

    public void setServerFilter(ServerFilter serverFilter) {
        this.serverFilter = serverFilter;
    }

    public void setServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    /** Binds the service the server filter (if any) accepts, waiting up to 5 s; true when connected. */
    protected synchronized boolean bind() {
        if (service != null) {
            return true;
        }
        ComponentName component = serviceOverride != null ? serviceOverride : serviceComponent();
        if (component == null || TextUtils.isEmpty(component.getPackageName())
                || (serviceOverride == null && !PackageTool.isInstalled(context, component.getPackageName()))
                || (serverFilter != null && !serverFilter.accept(context, component))) {
            return false;
        }
        connecting = new CountDownLatch(1);
        try {
            if (!context.bindService(new Intent().setComponent(component), connection, Context.BIND_AUTO_CREATE)) {
                return false;
            }
            connecting.await(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return service != null;
    }

    protected boolean isBound() {
        return service != null;
    }

    /** Sends a call to a target of the bound service (binding it first); the answer's value Bundle. */
    protected Bundle call(String target, String methodPath, int methodId, Object... parameters) throws BridgeException {
        if (!bind()) {
            throw new BridgeDispatchException(CODE_NOT_BOUND, methodPath + ": service not bound");
        }
        Bundle answer;
        try {
            answer = BridgeBinder.call(service, target, methodPath, methodId, parameters);
        } catch (RemoteException | RuntimeException e) {
            throw new BridgeDispatchException(CODE_NOT_BOUND, methodPath + ": " + e);
        }
        int code = BundleUtil.getCode(answer);
        if (code != 0) {
            throw new BridgeExecuteException(code, BundleUtil.getMsg(answer));
        }
        return answer;
    }

    /** Unbinds the service and drops the listener. */
    public void destroyClient() {
        serviceListener = null;
        synchronized (this) {
            if (service != null) {
                service = null;
                try {
                    context.unbindService(connection);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }
}
