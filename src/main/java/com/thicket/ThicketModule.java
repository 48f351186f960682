/*
 * An empty public class ThicketModule with no fields, methods or supertype.
 */
package com.thicket;

public class ThicketModule {
}
