/*
 * Makes a synchronous binder call on a client callback without a generated stub. It writes the
 * interface token and one int, derives the transaction code from the method number, and rethrows
 * any exception the remote side wrote into the reply.
 */
package com.ixtavio.process.bridge.server;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a one-method callback binder of the client: the method's number and one int argument. */
public final class CallbackProxy {
    private CallbackProxy() {
    }

    public static void send(IBinder binder, String descriptor, int method, int arg) throws RemoteException {
        // A missing binder is skipped without a call or an error.
        if (binder == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeInt(arg);
            // The method number is an offset, so method 0 uses FIRST_CALL_TRANSACTION and method 2
            // uses FIRST_CALL_TRANSACTION + 2.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION + method, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
