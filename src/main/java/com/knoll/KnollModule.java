/*
 * An empty public class KnollModule with no fields, methods or supertype.
 */
package com.knoll;

public class KnollModule {
}
