/*
 * Two shared static counters, each starting at zero.
 */
package app.deviceid;

public class Counter {
    public static int count;
    public static int failCount;
}
