/*
 * Declares an empty public interface with no methods, only a type name.
 */
package callback;

public interface WxConfigCallback {
}
