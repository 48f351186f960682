/*
 * Reads an integer from the current WifiInfo through a declared method found by reflection and
 * returns it as trimmed decimal text for a Handlers.Handler dispatch. The service name comes from
 * NativeBridge.invoke, and the method name is a bridge string passed through StringCodec.decode.
 * Any failure along the way yields a fallback bridge string.
 */
package app.deviceid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

final class WifiMacReader extends Handlers.Handler {

    public WifiMacReader() {}

    @Override
    public Object handle(int intArg, long longArg, String stringArg,
                         Object objectArg) throws Throwable {
        Context ctx = ContextProvider.getInstance().getContext();
        String value = null;

        try {
            WifiManager wm =
                    (WifiManager) ctx
                            .getApplicationContext()
                            .getSystemService(
                                    ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));

            WifiInfo info = wm.getConnectionInfo();

            // getDeclaredMethod searches only the runtime class of info, not its superclasses, and
            // setAccessible lets a non-public method be invoked.
            Method method =
                    info
                            .getClass()
                            .getDeclaredMethod(
                                    new String(StringCodec.decode(
                                            ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )))));

            method.setAccessible(true);

            Object tmp = method.invoke(info);

            // The cast requires an Integer result; any other type throws and leaves value null.
            // For example, a return of 42 becomes "42".
            value = Integer.toString((Integer) tmp);

        } catch (Throwable ignored) {
        }

        // A null or empty value falls back to the bridge string, which is returned untrimmed.
        if (TextUtils.isEmpty(value))
            return ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} ));

        return value.trim();
    }
}
