/*
 * An empty public class MarshModule with no fields, methods or supertype.
 */
package com.marsh;

public class MarshModule {
}
