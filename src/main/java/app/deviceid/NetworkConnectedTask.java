/*
 * Returns a Boolean obtained from two reflective calls. The first runs on the system service, cast
 * to ConnectivityManager, and yields a NetworkInfo; the second runs on that NetworkInfo. The
 * service name and both method names come from NativeBridge.a.
 */
package app.deviceid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

final class NetworkConnectedTask extends TaskRegistry.Task {

    public NetworkConnectedTask() {
    }

    @Override
    public Object execute(int method, long times, String name, Object argument) throws Throwable {
        // The result stays false whenever there is no context or no NetworkInfo, or when any
        // lookup or call fails.
        Boolean result = Boolean.valueOf(false);
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            try {
                ConnectivityManager connectivityMgr = (ConnectivityManager) context
                        .getSystemService((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
                Method networkInfoMethod = connectivityMgr.getClass()
                        .getDeclaredMethod((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
                // setAccessible lets the call go ahead even when the declared method is not
                // public.
                networkInfoMethod.setAccessible(true);
                NetworkInfo networkInfo = (NetworkInfo) networkInfoMethod.invoke(connectivityMgr);
                if (networkInfo != null) {
                    // getDeclaredMethod finds only methods declared on the runtime class itself,
                    // not inherited ones; a miss throws, and the result falls back to false.
                    Method stateMethod = networkInfo.getClass()
                            .getDeclaredMethod((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
                    stateMethod.setAccessible(true);
                    result = ((Boolean) stateMethod.invoke(networkInfo)).booleanValue();
                }
            } catch (Throwable e) {
            }
        }
        return result;
    }
}
