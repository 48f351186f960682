/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package callback;

public class CallbackResult {
}
