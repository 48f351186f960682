/*
 * An empty class with no fields or methods of its own.
 */
package com.islet;

public class IsletModule {
}
