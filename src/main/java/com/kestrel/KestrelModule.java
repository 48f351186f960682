/*
 * An empty public class KestrelModule with no fields, methods or supertype.
 */
package com.kestrel;

public class KestrelModule {
}
