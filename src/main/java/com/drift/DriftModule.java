/*
 * An empty public class with no fields or methods of its own.
 */
package com.drift;

public class DriftModule {
}
