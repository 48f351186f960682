/*
 * Declares a one-method binder callback taking an int reason; a_2.a wraps a raw IBinder as an l
 * that forwards each call through CallbackProxy.send.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ixtavio.process.bridge.server.CallbackProxy;

/** Told when a web dialog of the ad closes. */
public interface l extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.l";

    void a(int reason) throws RemoteException;

    final class a_2 {
        private a_2() {
        }

        public static l a(IBinder binder) {
            // A null binder yields null rather than a wrapper, so callers must check for null
            // before calling a.
            if (binder == null) {
                return null;
            }
            return new l() {
                @Override
                public void a(int reason) throws RemoteException {
                    CallbackProxy.send(binder, DESCRIPTOR, 0, reason);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
