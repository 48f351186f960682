package app.deviceid;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the maker's id synchronously from Settings.Global, under the maker's (hidden) key.
 */
public class ContextIdReader {
    private final Context context;

    public ContextIdReader(Context context) {
        this.context = context;
    }

    /**
     * Gives null when the key lookup or the settings read throws, and also when the setting is
     * absent.
     */
    public String readId() {
        try {
            return Settings.Global.getString(context.getContentResolver(), (String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }
}
