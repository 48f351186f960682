/*
 * An empty public class PebbleModule with no fields, methods or supertype.
 */
package com.pebble;

public class PebbleModule {
}
