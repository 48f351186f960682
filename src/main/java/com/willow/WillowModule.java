/*
 * An empty public class WillowModule with no fields, methods or supertype.
 */
package com.willow;

public class WillowModule {
}
