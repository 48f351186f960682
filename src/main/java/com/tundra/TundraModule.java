/*
 * An empty public class TundraModule with no fields, methods or supertype.
 */
package com.tundra;

public class TundraModule {
}
