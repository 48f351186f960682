/*
 * An empty public class NebulaModule with no fields, methods or supertype.
 */
package com.nebula;

public class NebulaModule {
}
