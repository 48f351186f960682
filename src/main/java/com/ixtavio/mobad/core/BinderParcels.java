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
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Writes a parcelable that may be null. */
    static void write(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    /** Reads what {@link #write} wrote. */
    static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
    }
}
