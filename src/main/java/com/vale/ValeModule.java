/*
 * An empty public class ValeModule with no fields, methods or supertype.
 */
package com.vale;

public class ValeModule {
}
