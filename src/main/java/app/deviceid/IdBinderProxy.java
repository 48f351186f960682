package app.deviceid;

import android.os.IBinder;

/** The id service reader of {@link ServiceIdClient}; see {@link DeviceIdProxy}. */
public class IdBinderProxy extends DeviceIdProxy {

    public IdBinderProxy(IBinder binder) {
        super(binder);
    }
}
