/*
 * An abstract base whose subclasses supply one parameterless execute method.
 */
package task;

public abstract class ActivityTask {
    public abstract void execute();
}
