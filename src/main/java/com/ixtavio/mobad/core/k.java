package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ixtavio.process.bridge.server.CallbackProxy;

/** Told whether a page the ad asked for opened. */
public interface k extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.k";

    void a(boolean opened) throws RemoteException;

    final class a_2 {
        private a_2() {
        }

        public static k a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new k() {
                @Override
                public void a(boolean opened) throws RemoteException {
                    CallbackProxy.send(binder, DESCRIPTOR, 0, opened ? 1 : 0);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
