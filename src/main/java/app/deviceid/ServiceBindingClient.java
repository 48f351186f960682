/*
 * Binds to a service component named by two bridge strings, waits for the connection to deliver an
 * IdServiceProxy, reads an id from it and passes it to the callback, then unbinds. The
 * ServiceConnection fills a one-slot queue that fetchIdFromBinding blocks on, so the two halves
 * meet through proxyQueue.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceBindingClient {

    public final Context context;
    public IdServiceProxy service;
    /**
     * Capacity 1: if a second onServiceConnected arrives before the first proxy is taken, offer
     * drops it instead of blocking.
     */
    public final LinkedBlockingQueue<IdServiceProxy> proxyQueue = new LinkedBlockingQueue<>(1);

    public ServiceBindingClient(Context context) {
        this.context = context;
    }

    public void fetchIdFromBinding(final DeviceIdentifier.IdCallback callback) {
        Intent intent = new Intent();
        intent.setClassName(
                ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )),
                ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));

        // Android delivers onServiceConnected on the main thread, so calling this method there
        // would leave take() waiting forever; when binding fails nothing is unbound.
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        if (bound) {
            try {
                // Blocks until the service connection delivers the proxy
                IdServiceProxy proxy = proxyQueue.take();
                if (proxy != null) {
                    String value = proxy.getId();
                    if (callback != null) {
                        callback.onResult(value);
                    }
                }
            } catch (Throwable ignored) {
                // nothing to do
            }
            // Runs after the catch too, so the binding is released whether or not getId or the
            // callback threw.
            context.unbindService(connection);
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The proxy is kept in the service field as well as queued.
            service = new IdServiceProxy(binder);
            proxyQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };
}
