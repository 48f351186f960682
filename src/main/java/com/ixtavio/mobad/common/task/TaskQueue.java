package com.ixtavio.mobad.common.task;

/**
 * Lets one task out at a time on the main thread: the next runs only after the current one is
 * finished or cancelled, and submits made meanwhile merge into one pending run.
 */
public class TaskQueue {
    private final Callback callback;
    private final long delayMillis;
    /**
     * busy: a run is posted or executing. pending: a submit came in meanwhile. Both are guarded by
     * this.
     */
    private boolean busy;
    private boolean pending;

    public interface Callback {
        void onExecute(Task task);
    }

    /** One run handed to the callback; exactly one of finish or cancel ends it. */
    public final class Task {
        private boolean done;

        public void finish() {
            end(this);
        }

        public void cancel() {
            end(this);
        }
    }

    /** @param delayMillis how long after a submit the task is let out */
    public TaskQueue(Callback callback, int delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    public void submit() {
        synchronized (this) {
            if (busy) {
                // Submits during a run fold into one flag: three submits give one more run, not
                // three.
                pending = true;
                return;
            }
            busy = true;
        }
        // Posted outside the lock. The callback gets a fresh Task on the main thread delayMillis
        // later.
        MainThreadTool.getHandler().postDelayed(() -> callback.onExecute(new Task()), delayMillis);
    }

    private void end(Task task) {
        synchronized (this) {
            // A second finish or cancel on the same Task is ignored, so it cannot end a later run.
            if (task.done) {
                return;
            }
            task.done = true;
            busy = false;
            if (!pending) {
                return;
            }
            pending = false;
        }
        // Called outside the lock; it sets busy again and posts the next run after the delay.
        submit();
    }
}
