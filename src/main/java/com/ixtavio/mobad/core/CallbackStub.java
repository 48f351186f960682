/*
 * Declares a binder callback with two methods, and a Stub that turns incoming transactions back
 * into calls on them. Stub handles code RESULT by reading an AdResult from the parcel, and code
 * CLOSE with no arguments. The sender must write the interface token first.
 */
package com.ixtavio.mobad.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Told of a page the ad service showed: its result and its close. A hand-written binder interface. */
public interface CallbackStub extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.CallbackStub";

    void onResult(AdResult result) throws RemoteException;

    void onClose() throws RemoteException;

    abstract class Stub extends Binder implements CallbackStub {
        static final int RESULT = IBinder.FIRST_CALL_TRANSACTION;
        static final int CLOSE = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than RESULT and CLOSE go to Binder's own handling before any token
            // check, so only these two codes need the token.
            if (code != RESULT && code != CLOSE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == RESULT) {
                onResult(BinderParcels.read(data, AdResult.CREATOR));
            } else {
                onClose();
            }
            reply.writeNoException();
            return true;
        }
    }
}
