/*
 * Makes one binder call to a remote service and returns the string from its reply.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the id from a maker's id service over its binder.
 */
public class DeviceIdProxy {
    private final IBinder binder;

    public DeviceIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the string is
            // read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
