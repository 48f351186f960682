/*
 * An empty public interface; implementing it requires no methods at all.
 */
package listener;

public interface PayListener {
}
