/*
 * An empty public class YarrowModule with no fields, methods or supertype.
 */
package com.yarrow;

public class YarrowModule {
}
