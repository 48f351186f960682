/*
 * Lets the ad service tell a template host, across processes, about a remote render: the rendered
 * surface, requests to open pages, and show, click, close and show failure. Stub maps eleven
 * consecutive transaction codes to the interface methods. Proxy builds each request as the
 * interface token followed by the arguments, then waits for a reply. Every reply carries an int
 * after the no-exception marker, so void methods and boolean methods share one reply format, and
 * Proxy.call always reads that int.
 */
package com.ixtavio.mobad.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.SurfaceControlViewHost;

/**
 * What the ad service tells a template host while it renders remotely: the rendered surface, the
 * pages the ad asks for, and show, click and close. A hand-written binder interface (no aidl step
 * here).
 */
public interface RenderCallback extends IInterface {
    String DESCRIPTOR = "com.ixtavio.mobad.core.RenderCallback";

    void onSurfaceReady(SurfaceControlViewHost.SurfacePackage surfacePackage, String data, int width, int height) throws RemoteException;

    boolean onOpenWebPage(Bundle extras) throws RemoteException;

    boolean onOpenWebDialog(Bundle extras) throws RemoteException;

    void onFeedBack() throws RemoteException;

    void onShow(String clickId) throws RemoteException;

    void onClick() throws RemoteException;

    void onClose() throws RemoteException;

    void onShowFail(int code, String msg) throws RemoteException;

    boolean onOpenPrivacyPage() throws RemoteException;

    boolean onOpenAppDescPage() throws RemoteException;

    boolean onOpenPermissionPage() throws RemoteException;

    abstract class Stub extends Binder implements RenderCallback {
        /**
         * Codes run without gaps from FIRST_CALL_TRANSACTION (1) at SURFACE_READY up to 11 at
         * OPEN_PERMISSION. onTransact's range check and its default branch rely on this, so a new
         * method needs the next code after OPEN_PERMISSION and a widened range.
         */
        static final int SURFACE_READY = IBinder.FIRST_CALL_TRANSACTION;
        static final int OPEN_WEB_PAGE = SURFACE_READY + 1;
        static final int OPEN_WEB_DIALOG = SURFACE_READY + 2;
        static final int FEEDBACK = SURFACE_READY + 3;
        static final int SHOW = SURFACE_READY + 4;
        static final int CLICK = SURFACE_READY + 5;
        static final int CLOSE = SURFACE_READY + 6;
        static final int SHOW_FAIL = SURFACE_READY + 7;
        static final int OPEN_PRIVACY = SURFACE_READY + 8;
        static final int OPEN_APP_DESC = SURFACE_READY + 9;
        static final int OPEN_PERMISSION = SURFACE_READY + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RenderCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof RenderCallback ? (RenderCallback) local : new Proxy(obj);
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
            // With contiguous codes this single range test covers all eleven methods: for example,
            // code 5 is SHOW and passes, while code 12 goes to Binder's default handling.
            if (code < SURFACE_READY || code > OPEN_PERMISSION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Stays false for the void methods, so their reply int is 0 and the Proxy discards it.
            boolean result = false;
            switch (code) {
                case SURFACE_READY:
                    // Reads the surface package, the string, the width and the height in that
                    // order, matching the writes in Proxy.onSurfaceReady.
                    onSurfaceReady(BinderParcels.read(data, SurfaceControlViewHost.SurfacePackage.CREATOR), data.readString(), data.readInt(), data.readInt());
                    break;
                case OPEN_WEB_PAGE:
                    result = onOpenWebPage(BinderParcels.read(data, Bundle.CREATOR));
                    break;
                case OPEN_WEB_DIALOG:
                    result = onOpenWebDialog(BinderParcels.read(data, Bundle.CREATOR));
                    break;
                case FEEDBACK:
                    onFeedBack();
                    break;
                case SHOW:
                    onShow(data.readString());
                    break;
                case CLICK:
                    onClick();
                    break;
                case CLOSE:
                    onClose();
                    break;
                case SHOW_FAIL:
                    onShowFail(data.readInt(), data.readString());
                    break;
                case OPEN_PRIVACY:
                    result = onOpenPrivacyPage();
                    break;
                case OPEN_APP_DESC:
                    result = onOpenAppDescPage();
                    break;
                // Only OPEN_PERMISSION can reach here, because the range check above lets through
                // only codes 1 to 11 and the other ten have their own cases.
                default:
                    result = onOpenPermissionPage();
                    break;
            }
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
    }

    /** Calls a RenderCallback in another process. */
    final class Proxy implements RenderCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * Sends synchronously (flags 0, not one-way), rethrows any exception the remote wrote
         * through readException, then reads the boolean int. It recycles both the reply and the
         * request, so a parcel passed in must not be used after the call.
         */
        private boolean call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Every request starts with the interface token, which the Stub checks with
         * enforceInterface before reading any argument.
         */
        private static Parcel request() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        private static Parcel request(Parcelable value) {
            Parcel data = request();
            BinderParcels.write(data, value);
            return data;
        }

        @Override
        public void onSurfaceReady(SurfaceControlViewHost.SurfacePackage surfacePackage, String data, int width, int height) throws RemoteException {
            // The surface package is written first through BinderParcels, then the string and the
            // two ints, the order in which the Stub reads them.
            Parcel request = request(surfacePackage);
            request.writeString(data);
            request.writeInt(width);
            request.writeInt(height);
            call(Stub.SURFACE_READY, request);
        }

        @Override
        public boolean onOpenWebPage(Bundle extras) throws RemoteException {
            // Returns what the remote onOpenWebPage returned, carried as the reply int where
            // nonzero means true.
            return call(Stub.OPEN_WEB_PAGE, request(extras));
        }

        @Override
        public boolean onOpenWebDialog(Bundle extras) throws RemoteException {
            return call(Stub.OPEN_WEB_DIALOG, request(extras));
        }

        @Override
        public void onFeedBack() throws RemoteException {
            call(Stub.FEEDBACK, request());
        }

        @Override
        public void onShow(String clickId) throws RemoteException {
            Parcel request = request();
            request.writeString(clickId);
            // The reply int is read but ignored here, since onShow returns nothing.
            call(Stub.SHOW, request);
        }

        @Override
        public void onClick() throws RemoteException {
            call(Stub.CLICK, request());
        }

        @Override
        public void onClose() throws RemoteException {
            call(Stub.CLOSE, request());
        }

        @Override
        public void onShowFail(int code, String msg) throws RemoteException {
            // Writes the code and then the message, the order in which the SHOW_FAIL case reads
            // them.
            Parcel request = request();
            request.writeInt(code);
            request.writeString(msg);
            call(Stub.SHOW_FAIL, request);
        }

        @Override
        public boolean onOpenPrivacyPage() throws RemoteException {
            // Sends no arguments beyond the token; the result is the remote method's boolean.
            return call(Stub.OPEN_PRIVACY, request());
        }

        @Override
        public boolean onOpenAppDescPage() throws RemoteException {
            return call(Stub.OPEN_APP_DESC, request());
        }

        @Override
        public boolean onOpenPermissionPage() throws RemoteException {
            return call(Stub.OPEN_PERMISSION, request());
        }
    }
}
