/*
 * An empty class with no fields or methods of its own.
 */
package com.inlet;

public class InletModule {
}
