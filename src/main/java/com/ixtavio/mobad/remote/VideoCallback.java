/*
 * Declares a binder interface for video playback events, with a Stub that a receiving process
 * extends. The Stub decodes each incoming transaction into the matching method; position and
 * duration arrive as a single long. Each handled call answers with only the no-exception marker.
 */
package com.ixtavio.mobad.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.ixtavio.mobad.dynamic.DynamicAdData;

/** Video events of a remotely rendered ad. A hand-written binder interface. */
public interface VideoCallback extends IInterface, DynamicAdData {
    String DESCRIPTOR = "com.ixtavio.mobad.remote.VideoCallback";

    void onVideoStart() throws RemoteException;

    void onVideoProgress(long position) throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoSeek(long position) throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onVideoDuration(long duration) throws RemoteException;

    abstract class Stub extends Binder implements VideoCallback {
        /**
         * Codes run one after another from FIRST_CALL_TRANSACTION in the order shown; a sender
         * must use the same numbers and write one long for PROGRESS, SEEK and DURATION.
         */
        static final int START = IBinder.FIRST_CALL_TRANSACTION;
        static final int PROGRESS = START + 1;
        static final int PAUSE = START + 2;
        static final int SEEK = START + 3;
        static final int COMPLETE = START + 4;
        static final int DURATION = START + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside START..DURATION, such as the system's interface transaction, go to
            // Binder's own handling.
            if (code < START || code > DURATION) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws a SecurityException unless the caller wrote DESCRIPTOR
            // first.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case START:
                    onVideoStart();
                    break;
                case PROGRESS:
                    onVideoProgress(data.readLong());
                    break;
                case PAUSE:
                    onVideoPause();
                    break;
                case SEEK:
                    onVideoSeek(data.readLong());
                    break;
                case COMPLETE:
                    onVideoComplete();
                    break;
                // The default case is DURATION, the only code left after the range check.
                default:
                    onVideoDuration(data.readLong());
                    break;
            }
            reply.writeNoException();
            return true;
        }
    }
}
