/*
 * An empty public class ScreenMetrics with no fields, methods or supertype.
 */
package metrics;

public class ScreenMetrics {
}
