/*
 * An empty public class OrchardModule with no fields, methods or supertype.
 */
package com.orchard;

public class OrchardModule {
}
