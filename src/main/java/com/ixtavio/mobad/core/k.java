/*
 * Declares a one-method binder callback told whether a page was opened; a_2.a wraps a raw IBinder
 * as a k that forwards each call through CallbackProxy.send.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ixtavio.process.bridge.server.CallbackProxy;

/** Told when a page the ad asked for closes; the client gets it as {@link CallbackStub#onClose()}. */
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
                    // Sends under CallbackStub's descriptor rather than k's, with code 1 and the
                    // flag as 1 for true or 0 for false.
                    CallbackProxy.send(binder, CallbackStub.DESCRIPTOR, 1, opened ? 1 : 0);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
