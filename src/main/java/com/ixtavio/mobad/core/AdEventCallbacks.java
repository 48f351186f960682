/*
 * Wraps a client's IMultiAdCallback binder so the ad service can send it load success or failure
 * across processes.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.RemoteException;

/** The ad service's view of a client's {@link IMultiAdCallback}. */
public interface AdEventCallbacks extends IMultiAdCallback {

    final class AdEventCallbackProxy {
        private AdEventCallbackProxy() {
        }

        public static AdEventCallbacks asInterface(IBinder binder) {
            IMultiAdCallback target = IMultiAdCallback.Stub.asInterface(binder);
            // Stub.asInterface gives null for a null binder, and in that case no wrapper is made.
            if (target == null) {
                return null;
            }
            return new AdEventCallbacks() {
                @Override
                public void onFail(int code, String msg, boolean afterLaunch) throws RemoteException {
                    // Each method forwards its arguments unchanged to the stub, which may throw
                    // RemoteException if the client process is gone.
                    target.onFail(code, msg, afterLaunch);
                }

                @Override
                public void onSuccess(MultiAdResponse adResponse, MultiAdData adData, boolean afterLaunch) throws RemoteException {
                    target.onSuccess(adResponse, adData, afterLaunch);
                }

                @Override
                public IBinder asBinder() {
                    // Returns the client's binder from the stub.
                    return target.asBinder();
                }
            };
        }
    }
}
