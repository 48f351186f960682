/*
 * Returns the stack trace of the Throwable held by CallStackTracker as one string in
 * Arrays.toString form, or an empty string when none is held.
 */
package app.deviceid;

import java.util.Arrays;

final class StackTraceProbe extends Handlers.Handler {

    public StackTraceProbe() {}

    @Override
    public Object handle(int intArg, long longArg, String stringArg,
                         Object objectArg) throws Throwable {
        Throwable tr = CallStackTracker.getInstance().getThrowable();

        if (tr != null)
            return Arrays.toString(tr.getStackTrace());

        return "";
    }
}
