/*
 * Writes a string value into SharedPreferences, with the file name and key both packed into the
 * name argument.
 */
package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

final class PrefsWriterTask extends TaskRegistry.Task {
    public PrefsWriterTask() {
    }

    @Override
    public Object execute(int method, long times, String name, Object value) throws Throwable {
        Context context = AppContext.getInstance().getContext();
        String data = (String) value;
        // The separator comes from NativeBridge.a and is used as a regular expression; a name
        // without it leaves one part and fails on the key index.
        String[] fileAndKey = name.split((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{26, 123}));
        String filename = fileAndKey[0];
        String key = fileAndKey[1];
        SharedPreferences.Editor editor = context.getSharedPreferences(filename, 0).edit();
        editor.putString(key, data);
        // commit writes synchronously before the task returns.
        editor.commit();
        return null;
    }
}
