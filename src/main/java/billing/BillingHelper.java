/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package billing;

public class BillingHelper {
}
