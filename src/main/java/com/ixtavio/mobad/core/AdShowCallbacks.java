/*
 * Lets the service report show and click events back to a client's binder.
 * AdShowCallbackProxy.asInterface wraps the binder, or returns null for a null binder. For each
 * event, CallbackProxy.send delivers a method number under DESCRIPTOR.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ixtavio.process.bridge.server.CallbackProxy;

/** Told when a shown ad appears and when it is clicked. */
public interface AdShowCallbacks extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.AdShowCallbacks";

    void onShow() throws RemoteException;

    void onClick() throws RemoteException;

    final class AdShowCallbackProxy {
        private AdShowCallbackProxy() {
        }

        public static AdShowCallbacks asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new AdShowCallbacks() {
                @Override
                public void onShow() throws RemoteException {
                    // Method number 0 is show and 1 is click, and the receiving side must read the
                    // same numbers.
                    CallbackProxy.send(binder, DESCRIPTOR, 0, 0);
                }

                @Override
                public void onClick() throws RemoteException {
                    CallbackProxy.send(binder, DESCRIPTOR, 1, 0);
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
