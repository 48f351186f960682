/*
 * Lets the ad service tell a client over Binder that a shown ad was closed.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ixtavio.process.bridge.server.CallbackProxy;

/** Told when a shown ad is closed. */
public interface AdCloseCallbacks extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.AdCloseCallbacks";

    void onClose() throws RemoteException;

    final class AdCloseCallbackProxy {
        private AdCloseCallbackProxy() {
        }

        public static AdCloseCallbacks asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before calling onClose.
            if (binder == null) {
                return null;
            }
            return new AdCloseCallbacks() {
                @Override
                public void onClose() throws RemoteException {
                    // Sends the close through CallbackProxy on the client's binder, under this
                    // interface's descriptor.
                    CallbackProxy.send(binder, DESCRIPTOR, 0, 0);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
