package app.deviceid;

import android.os.IBinder;

/** The id service reader of {@link ServiceBindingClient}; see {@link DeviceIdProxy}. */
public class IdServiceProxy extends DeviceIdProxy {

    public IdServiceProxy(IBinder binder) {
        super(binder);
    }
}
