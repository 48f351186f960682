/*
 * An empty public class RidgeModule with no fields, methods or supertype.
 */
package com.ridge;

public class RidgeModule {
}
