/*
 * Wraps a client's IAdCallbackV2 binder so the service can hold it as an AdResponseCallbacks.
 * AdResponseCallbackProxy.asInterface converts the binder through IAdCallbackV2.Stub.asInterface
 * and returns an object that forwards onFail, onSuccess (with both the response and its AdData)
 * and asBinder to that target.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.RemoteException;

/** The ad service's view of a client's {@link IAdCallbackV2}. */
public interface AdResponseCallbacks extends IAdCallbackV2 {

    final class AdResponseCallbackProxy {
        private AdResponseCallbackProxy() {
        }

        public static AdResponseCallbacks asInterface(IBinder binder) {
            IAdCallbackV2 target = IAdCallbackV2.Stub.asInterface(binder);
            // No wrapper is made when the stub yields null, and callers receive null instead.
            if (target == null) {
                return null;
            }
            return new AdResponseCallbacks() {
                @Override
                public void onFail(int code, String msg, boolean afterLaunch) throws RemoteException {
                    target.onFail(code, msg, afterLaunch);
                }

                @Override
                public void onSuccess(AdResponse adResponse, AdData adData, boolean afterLaunch) throws RemoteException {
                    target.onSuccess(adResponse, adData, afterLaunch);
                }

                @Override
                public IBinder asBinder() {
                    return target.asBinder();
                }
            };
        }
    }
}
