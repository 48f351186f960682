/*
 * Carries one transaction type between processes. call() writes the target, method path, method id
 * and argument array into a Parcel. onTransact reads them back in that same order, has
 * DispatcherRegistry run the call with the caller's package name, and writes the result Bundle
 * into the reply.
 */
package com.ixtavio.process.bridge.server;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.ixtavio.process.bridge.dispatch.DispatcherRegistry;

/**
 * The service side of the bridge: a call arrives as (target class, method path, method id,
 * arguments) and goes to the target's dispatcher; the answer Bundle goes back.
 */
public class BridgeBinder extends Binder {
    public static final String DESCRIPTOR = "com.ixtavio.process.bridge";
    public static final int CALL = IBinder.FIRST_CALL_TRANSACTION;

    private final Context context;

    public BridgeBinder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != CALL) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException if the interface token written by call() does not match
        // DESCRIPTOR.
        data.enforceInterface(DESCRIPTOR);
        String target = data.readString();
        String methodPath = data.readString();
        int methodId = data.readInt();
        Object[] parameters = data.readArray(BridgeBinder.class.getClassLoader());
        // getCallingUid is only meaningful inside the transaction, so the caller's name is
        // resolved here and captured by the identify lambda.
        String caller = context.getPackageManager().getNameForUid(getCallingUid());
        Bundle result = DispatcherRegistry.getInstance().dispatch(context, target, methodPath, () -> caller, methodId,
                parameters == null ? new Object[0] : parameters);
        // Dispatch failures travel as codes inside the Bundle, so the reply always reports no
        // exception.
        reply.writeNoException();
        reply.writeBundle(result);
        return true;
    }

    /** The client side: sends one call and gives back the answer. */
    public static Bundle call(IBinder service, String target, String methodPath, int methodId, Object... parameters) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(target);
            data.writeString(methodPath);
            data.writeInt(methodId);
            data.writeArray(parameters);
            // Flags 0 make the call synchronous; readException rethrows any exception the service
            // wrote.
            service.transact(CALL, data, reply, 0);
            reply.readException();
            return reply.readBundle(BridgeBinder.class.getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
