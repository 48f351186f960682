// Stand-in for the game assistant app's binder interface (its aidl is not part of this program):
// a hand-written Stub and Proxy with only the methods the client calls.
package com.oplus.signal.export;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISignalInterface extends IInterface {
    String DESCRIPTOR = "com.oplus.signal.export.ISignalInterface";

    int getServerVersionCode() throws RemoteException;

    boolean isSupport() throws RemoteException;

    ResponseWrap registerAssistantCallback(IAssistantCallback callback) throws RemoteException;

    ResponseWrap unregisterAssistantCallback(IAssistantCallback callback) throws RemoteException;

    void sentGameInfor(String gamePkg, String json) throws RemoteException;

    abstract class Stub extends Binder implements ISignalInterface {
        static final int TRANSACTION_getServerVersionCode = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isSupport = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerAssistantCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterAssistantCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sentGameInfor = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISignalInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISignalInterface) {
                return (ISignalInterface) local;
            }
            return new Proxy(obj);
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
            if (code < TRANSACTION_getServerVersionCode || code > TRANSACTION_sentGameInfor) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getServerVersionCode:
                    int version = getServerVersionCode();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_isSupport:
                    boolean support = isSupport();
                    reply.writeNoException();
                    reply.writeInt(support ? 1 : 0);
                    return true;
                case TRANSACTION_sentGameInfor:
                    sentGameInfor(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    IAssistantCallback callback = IAssistantCallback.Stub.asInterface(data.readStrongBinder());
                    ResponseWrap result = code == TRANSACTION_registerAssistantCallback
                            ? registerAssistantCallback(callback) : unregisterAssistantCallback(callback);
                    reply.writeNoException();
                    if (result == null) {
                        reply.writeInt(0);
                    } else {
                        reply.writeInt(1);
                        // Flags are 0 here, where AIDL-generated stubs pass
                        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE when they write a returned
                        // parcelable, so a ResponseWrap that checks that flag finds it unset.
                        result.writeToParcel(reply, 0);
                    }
                    return true;
            }
        }

        private static class Proxy implements ISignalInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int getServerVersionCode() throws RemoteException {
                Parcel reply = call(TRANSACTION_getServerVersionCode, request());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel reply = call(TRANSACTION_isSupport, request());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public ResponseWrap registerAssistantCallback(IAssistantCallback callback) throws RemoteException {
                return callbackCall(TRANSACTION_registerAssistantCallback, callback);
            }

            @Override
            public ResponseWrap unregisterAssistantCallback(IAssistantCallback callback) throws RemoteException {
                return callbackCall(TRANSACTION_unregisterAssistantCallback, callback);
            }

            private ResponseWrap callbackCall(int code, IAssistantCallback callback) throws RemoteException {
                Parcel data = request();
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                Parcel reply = call(code, data);
                try {
                    return reply.readInt() != 0 ? ResponseWrap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void sentGameInfor(String gamePkg, String json) throws RemoteException {
                Parcel data = request();
                data.writeString(gamePkg);
                data.writeString(json);
                call(TRANSACTION_sentGameInfor, data).recycle();
            }
        }
    }
}
