package app.deviceid;

/**
 * Tasks that native code runs by id.
 */
public final class TaskRegistry {

    public abstract static class Task {
        /**
         * May throw any Throwable, so callers must catch Throwable.
         */
        public abstract Object execute(int method, long times, String name, Object argument) throws Throwable;
    }
}
