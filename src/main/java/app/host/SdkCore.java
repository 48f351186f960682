/*
 * Tracks the host Application and its Activities by registering itself for Activity lifecycle
 * callbacks when first built. A lazily built singleton finds the running Application by reflection
 * on the platform's ActivityThread. Created and resumed Activities are kept as weak references in
 * arrival order; pause clears the resumed slot and destroy removes the Activity along with any
 * cleared entries. Readers ask for the resumed Activity, the newest live one, or the resumed one
 * falling back to the newest.
 */
package app.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The host app's context and its live Activities. It starts itself on first use from the running
 * application and from then on follows the Activities' lifecycles.
 */
public class SdkCore implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked build in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile SdkCore instance;

    private final Application application;
    /**
     * Oldest first; weak references so tracking does not hold finished Activities in memory. Read
     * and changed only under this object's lock.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Starts empty, so getCurrentActivity returns null until some Activity resumes.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public interface ResultCallback {
        void onResult(int result);
    }

    private SdkCore(Application application) {
        this.application = application;
        // Activities created before the first getInstance call are missing from the list until
        // they next resume.
        application.registerActivityLifecycleCallbacks(this);
    }

    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                // The second null check inside the lock stops two threads from each building and
                // registering an instance.
                if (instance == null) {
                    instance = new SdkCore(currentApplication());
                }
            }
        }
        return instance;
    }

    public static SdkCore INST() {
        return getInstance();
    }

    private static Application currentApplication() {
        try {
            // Any reflective failure becomes an IllegalStateException, so getInstance throws
            // rather than returning null.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public Context getContext() {
        return application;
    }

    /** The resumed Activity, or null when none is in front. */
    public synchronized Activity getCurrentActivity() {
        return resumed.get();
    }

    /** The resumed Activity, else the newest live one. */
    public synchronized Activity getTopActivity() {
        Activity current = resumed.get();
        return current != null ? current : getLastActivity();
    }

    /** The newest live Activity, or null. */
    public synchronized Activity getLastActivity() {
        // Walks from the newest entry backwards, skipping references already cleared.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Adds without a duplicate check; only the resume path checks before adding.
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Resume also records an Activity that was never seen being created, such as one that
        // started before registration.
        resumed = new WeakReference<>(activity);
        if (!contains(activity)) {
            activities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Clears only when the pausing Activity is the recorded one, so a late pause of an older
        // Activity does not wipe a newer resumed one.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Also prunes references already cleared by the collector, so dead entries do not pile up.
        activities.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }

    private boolean contains(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }
}
