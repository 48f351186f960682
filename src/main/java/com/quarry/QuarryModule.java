/*
 * An empty public class QuarryModule with no fields, methods or supertype.
 */
package com.quarry;

public class QuarryModule {
}
