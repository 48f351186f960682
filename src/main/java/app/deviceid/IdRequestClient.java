package app.deviceid;

import android.content.Context;

/**
 * Binds the maker's id service, waits for its binder and calls back with the id, as
 * {@link ServiceBinder} does.
 */
public class IdRequestClient extends ServiceBinder {

    public IdRequestClient(Context context) {
        super(context);
    }

    /**
     * Passes the callback to fetchId unchanged.
     */
    public void requestId(DeviceIdentifier.IdCallback callback) {
        fetchId(callback);
    }
}
