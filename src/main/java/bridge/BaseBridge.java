/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package bridge;

public class BaseBridge {
}
