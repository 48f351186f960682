/*
 * Holds one process-wide Context that the task classes read through the shared INSTANCE.
 */
package app.deviceid;

import android.content.Context;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Stores the application context, so a passed Activity is not kept; null clears it.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public Context getContext() {
        return context;
    }
}
