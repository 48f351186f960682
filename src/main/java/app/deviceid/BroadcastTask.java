/*
 * Sends a broadcast restricted to this app's own package, with string extras taken from the
 * argument array.
 */
package app.deviceid;

import android.content.Context;
import android.content.Intent;

final class BroadcastTask extends TaskRegistry.Task {
    public BroadcastTask() {
    }

    @Override
    public Object execute(int method, long times, String action, Object argument) throws Throwable {
        Context context = AppContext.getInstance().getContext();
        String[] extras = (String[]) argument;
        // The argument is a flat key, value, key, value array, so {"a","1","b","2"} gives extras
        // a=1 and b=2; an odd length, a null action or a missing context sends nothing.
        if (context != null && action != null && extras != null && extras.length % 2 == 0) {
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            for (int i = 0; i < extras.length; i += 2) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
            context.sendBroadcast(intent);
        }
        return null;
    }
}
