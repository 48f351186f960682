/*
 * An empty public class ReefModule with no fields, methods or supertype.
 */
package com.reef;

public class ReefModule {
}
