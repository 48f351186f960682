/*
 * An empty public class SupportInitializer with no fields, methods or supertype.
 */
package com.lib.support.core;

public class SupportInitializer {
}
