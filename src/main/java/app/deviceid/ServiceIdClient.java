/*
 * Binds to a service found by an action and a package from bridge strings, and takes the IBinder
 * that the connection puts into binderQueue. It wraps that binder in IdBinderProxy and reports its
 * id to the callback. The call blocks until the binder arrives, and a finally block unbinds after
 * every successful bindService.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceIdClient {

    public final Context context;
    /**
     * A put into this queue waits only when all 1024 slots are full.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);

    public ServiceIdClient(Context context) {
        this.context = context;
    }

    public void fetchIdFromService(final DeviceIdentifier.IdCallback callback) {
        // Skipped on SDK 28 and on SDK 33 and above
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 28 || sdkInt >= 33) return;

        // Package lookup; its result is not used
        try {
            context.getPackageManager().getPackageInfo(
                ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )),
                0);
        } catch (Exception ignored) {
        }

        // The intent is implicit, with its action from one bridge string and its package narrowed
        // by another.
        Intent intent = new Intent(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
        intent.setPackage(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));

        // The connection callback arrives on the main thread, so this method must run elsewhere or
        // take() below never returns.
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        if (bound) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder binder = binderQueue.take();
                // A null id from getId is still passed to the callback, while any Exception,
                // including an interrupted take, skips the callback.
                IdBinderProxy helper = new IdBinderProxy(binder);
                String value = helper.getId();
                if (callback != null) {
                    callback.onResult(value);
                }
            } catch (Exception ignored) {
                // service did not return a result
            } finally {
                // Only reached when bindService returned true, so each successful bind gets
                // exactly one unbind.
                context.unbindService(connection);
            }
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception ignored) {}
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };
}
