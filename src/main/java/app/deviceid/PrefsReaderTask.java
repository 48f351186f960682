/*
 * Reads a string from the named private SharedPreferences file, using the argument as the key; a
 * missing key gives null, and a missing stored context throws.
 */
package app.deviceid;

final class PrefsReaderTask extends TaskRegistry.Task {
    public PrefsReaderTask() {
    }

    @Override
    public Object execute(int method, long times, String filename, Object argument) throws Throwable {
        return AppContext.getInstance().getContext().getSharedPreferences(filename, 0).getString((String) argument, null);
    }
}
