/*
 * Carries the outcome of a multi-ad request across processes: either a failure with a code, a
 * message and a flag, or a success with a MultiAdResponse, a MultiAdData and a flag. asInterface
 * returns the local object in the same process, or a Proxy around a remote binder. The Proxy
 * writes through BinderParcels, and Stub.onTransact reads back in the same order before calling
 * the matching method.
 */
package com.ixtavio.mobad.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The answer to a multi-ad request. A hand-written binder interface (no aidl step here). */
public interface IMultiAdCallback extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.IMultiAdCallback";

    void onFail(int code, String msg, boolean afterLaunch) throws RemoteException;

    void onSuccess(MultiAdResponse adResponse, MultiAdData adData, boolean afterLaunch) throws RemoteException;

    abstract class Stub extends Binder implements IMultiAdCallback {
        /**
         * FAIL is FIRST_CALL_TRANSACTION (1) and SUCCESS is 2; the Proxy uses these same
         * constants, so both sides agree on codes.
         */
        static final int FAIL = IBinder.FIRST_CALL_TRANSACTION;
        static final int SUCCESS = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiAdCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMultiAdCallback ? (IMultiAdCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any other code falls through to Binder's default handling, and neither callback
            // runs.
            if (code != FAIL && code != SUCCESS) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == FAIL) {
                onFail(data.readInt(), data.readString(), data.readInt() != 0);
            } else {
                // Arguments are read left to right: MultiAdResponse, then MultiAdData, then the
                // flag as an int, where nonzero means true.
                onSuccess(BinderParcels.read(data, MultiAdResponse.CREATOR), BinderParcels.read(data, MultiAdData.CREATOR), data.readInt() != 0);
            }
            reply.writeNoException();
            return true;
        }
    }

    /** Calls a IMultiAdCallback in another process. */
    final class Proxy implements IMultiAdCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onFail(int code, String msg, boolean afterLaunch) throws RemoteException {
            BinderParcels.sendFail(remote, DESCRIPTOR, Stub.FAIL, code, msg, afterLaunch);
        }

        @Override
        public void onSuccess(MultiAdResponse adResponse, MultiAdData adData, boolean afterLaunch) throws RemoteException {
            // The flag is passed before the two objects here; BinderParcels.sendSuccess has to
            // place it after them in the parcel to match the Stub's reads.
            BinderParcels.sendSuccess(remote, DESCRIPTOR, Stub.SUCCESS, afterLaunch, adResponse, adData);
        }
    }
}
