package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceBindingClient {

    public final Context context;
    public IdServiceProxy service;

    public ServiceBindingClient(Context context) {
        this.context = context;
    }

    public void fetchIdFromBinding(final DeviceIdentifier.IdCallback callback) {
        Intent intent = new Intent();
        intent.setClassName(
                ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )),
                ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));

        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        if (bound) {
            try {
                IdServiceProxy proxy = service;
                if (proxy != null) {
                    String value = proxy.getId();
                    if (callback != null) {
                        callback.onResult(value);
                    }
                }
            } catch (Throwable ignored) {
                // nothing to do
            }
            context.unbindService(connection);
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new IdServiceProxy(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };
}
