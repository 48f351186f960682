/*
 * Keeps one process-wide holder for a Throwable, written and read through a volatile field so a
 * value set on one thread is visible to readers on another.
 */
package app.deviceid;

/**
 * Holds the throwable whose stack the probes read.
 */
public final class CallStackTracker {
    private static final CallStackTracker INSTANCE = new CallStackTracker();
    private volatile Throwable throwable;

    public static CallStackTracker getInstance() {
        return INSTANCE;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
