/*
 * Binds to one external service, waits for its binder, reads an id from it through DeviceIdProxy
 * and hands the id to a callback. The ServiceConnection pushes each delivered binder into
 * binderQueue. After a successful bindService, fetchId blocks on that queue, then unbinds whatever
 * happens.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceBinder {

    public final Context context;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);
    public ServiceConnection serviceConnection = new ServiceConnection(){

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                ServiceBinder.this.binderQueue.put(service);
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // ignored
        }

    };

    public ServiceBinder(Context context) {
        this.context = context;
    }

    /**
     * Must run off the main thread: Android delivers onServiceConnected on the main thread, so
     * waiting there would never see the binder, and the wait has no timeout.
     */
    public void fetchId(DeviceIdentifier.IdCallback callback) {

        try {
            // The package lookup result is not used; a missing package throws, the exception is
            // caught, and binding is still attempted.
            context.getPackageManager().getPackageInfo((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}), 0);
        } catch (Exception ex) {
            // ignored
        }
        
        Intent intent = new Intent();
        intent.setAction((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        intent.setComponent(new ComponentName((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}),
                (String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{})));

        // When bindService returns false, the callback is never called.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // blocks until the service connection delivers a binder
                IBinder binder = binderQueue.take();
                String value = new DeviceIdProxy(binder).getId();
                if (callback != null) {
                    // A failure in getId skips the callback, but the service is still unbound.
                    callback.onResult(value);
                }
            } catch (Exception ex) {
                // ignored
            } finally {
                context.unbindService(serviceConnection);
            }
        }
    }

}
