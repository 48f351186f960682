package app.deviceid;

/**
 * Probes that native code runs by id.
 */
public final class Handlers {

    public abstract static class Handler {
        /**
         * May throw any Throwable, so callers must catch Throwable, not only Exception.
         */
        public abstract Object handle(int intArg, long longArg, String stringArg, Object objectArg) throws Throwable;
    }
}
