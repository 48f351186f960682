/*
 * Declares an empty public interface with no methods, only a type name.
 */
package app.analytics.api;

public interface ExtendedLifecycleListener {
}
