/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ads.sdk;

public class NativeTask2 {
}
