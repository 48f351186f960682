/*
 * An empty public class OasisModule with no fields, methods or supertype.
 */
package com.oasis;

public class OasisModule {
}
