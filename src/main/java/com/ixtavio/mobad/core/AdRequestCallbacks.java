/*
 * Lets the service side hold a client's IAdCallback binder as an AdRequestCallbacks.
 * RequestCallbackProxy.asInterface wraps the IAdCallback that IAdCallback.Stub.asInterface returns
 * and forwards onFail, onSuccess and asBinder to it unchanged.
 */
package com.ixtavio.mobad.core;

import android.os.IBinder;
import android.os.RemoteException;

/** The ad service's view of a client's {@link IAdCallback}. */
public interface AdRequestCallbacks extends IAdCallback {

    final class RequestCallbackProxy {
        private RequestCallbackProxy() {
        }

        public static AdRequestCallbacks asInterface(IBinder binder) {
            IAdCallback target = IAdCallback.Stub.asInterface(binder);
            // When the stub yields null, no wrapper is built and callers get null.
            if (target == null) {
                return null;
            }
            return new AdRequestCallbacks() {
                @Override
                public void onFail(int code, String msg, boolean afterLaunch) throws RemoteException {
                    target.onFail(code, msg, afterLaunch);
                }

                @Override
                public void onSuccess(AdResponse adResponse, boolean afterLaunch) throws RemoteException {
                    target.onSuccess(adResponse, afterLaunch);
                }

                @Override
                public IBinder asBinder() {
                    return target.asBinder();
                }
            };
        }
    }
}
