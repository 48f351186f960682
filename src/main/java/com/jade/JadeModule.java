/*
 * An empty public class JadeModule with no fields, methods or supertype.
 */
package com.jade;

public class JadeModule {
}
