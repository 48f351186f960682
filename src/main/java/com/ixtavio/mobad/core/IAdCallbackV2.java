/*
 * Carries the outcome of one ad request across processes, like IAdCallback but with an AdData
 * beside the AdResponse on success. asInterface gives the local object in the same process, or a
 * Proxy around a remote binder. The Proxy sends FAIL or SUCCESS through BinderParcels, and
 * Stub.onTransact reads the fields back in the same order and calls the matching method.
 */
package com.ixtavio.mobad.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The answer to a single-ad request, with its data. A hand-written binder interface (no aidl step here). */
public interface IAdCallbackV2 extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.IAdCallbackV2";

    void onFail(int code, String msg, boolean afterLaunch) throws RemoteException;

    void onSuccess(AdResponse adResponse, AdData adData, boolean afterLaunch) throws RemoteException;

    abstract class Stub extends Binder implements IAdCallbackV2 {
        static final int FAIL = IBinder.FIRST_CALL_TRANSACTION;
        static final int SUCCESS = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdCallbackV2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A local match means the callback lives in this process and is called directly, with
            // no parceling.
            return local instanceof IAdCallbackV2 ? (IAdCallbackV2) local : new Proxy(obj);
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
            if (code != FAIL && code != SUCCESS) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == FAIL) {
                onFail(data.readInt(), data.readString(), data.readInt() != 0);
            } else {
                // Java evaluates arguments left to right, so the parcel is read as response, then
                // data, then flag; BinderParcels.sendSuccess must write them in that order even
                // though it takes the flag before the objects.
                onSuccess(BinderParcels.read(data, AdResponse.CREATOR), BinderParcels.read(data, AdData.CREATOR), data.readInt() != 0);
            }
            reply.writeNoException();
            return true;
        }
    }

    /** Calls a IAdCallbackV2 in another process. */
    final class Proxy implements IAdCallbackV2 {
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
            // Both methods use the Stub's FAIL and SUCCESS constants, so the codes the Proxy sends
            // and the codes onTransact checks stay in step.
            BinderParcels.sendFail(remote, DESCRIPTOR, Stub.FAIL, code, msg, afterLaunch);
        }

        @Override
        public void onSuccess(AdResponse adResponse, AdData adData, boolean afterLaunch) throws RemoteException {
            BinderParcels.sendSuccess(remote, DESCRIPTOR, Stub.SUCCESS, afterLaunch, adResponse, adData);
        }
    }
}
