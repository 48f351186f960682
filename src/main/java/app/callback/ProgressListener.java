/*
 * Declares a one-method listener interface that receives an int state.
 */
package app.callback;

public interface ProgressListener {
    void o0OOO0oo(int state);
}
