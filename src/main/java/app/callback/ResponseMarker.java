/*
 * Declares an empty public interface with no methods, only a type name.
 */
package app.callback;

public interface ResponseMarker {
}
