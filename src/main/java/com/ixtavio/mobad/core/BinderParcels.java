package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/** Parcel plumbing of the core's hand-written binder interfaces. */
final class BinderParcels {
    private BinderParcels() {
    }

    /** Sends a one-way call and checks the answer for an exception; both parcels are recycled. */
    static void call(IBinder remote, int code, Parcel data) throws RemoteException {
        // Both parcels are recycled whatever happens, so callers must not use data after this
        // call.
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** A load callback's failure: its code, message and whether the service had just started. */
    static void sendFail(IBinder remote, String descriptor, int method, int code, String msg, boolean afterLaunch) throws RemoteException {
        Parcel data = Parcel.obtain();
        // The token must match the descriptor the receiving binder checks.
        data.writeInterfaceToken(descriptor);
        data.writeInt(code);
        data.writeString(msg);
        // The flag is sent as an int, 1 for true and 0 for false; the reader must compare with 0.
        data.writeInt(afterLaunch ? 1 : 0);
        call(remote, method, data);
    }

    /** A load callback's success: its parcelables (each may be null), then whether the service had just started. */
    static void sendSuccess(IBinder remote, String descriptor, int method, boolean afterLaunch, Parcelable... values) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        // Values are written in argument order; the receiver must read them with read() in that
        // same order.
        for (Parcelable value : values) {
            write(data, value);
        }
        data.writeInt(afterLaunch ? 1 : 0);
        call(remote, method, data);
    }

    /** Writes a parcelable that may be null. */
    static void write(Parcel data, Parcelable value) {
        // A leading 0 marks null and 1 marks a value, so read() knows whether a body follows.
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    /** Reads what {@link #write} wrote. */
    static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
        // The creator must match the type write() was given; a wrong creator misreads the rest of
        // the parcel.
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
    }
}
