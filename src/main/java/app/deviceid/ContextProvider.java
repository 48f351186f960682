package app.deviceid;

import android.content.Context;

/**
 * The probes' view of the app context; it is the one {@link AppContext} holds.
 */
public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Reads AppContext on every call, so nothing is cached here.
     */
    public Context getContext() {
        return AppContext.getInstance().getContext();
    }
}
