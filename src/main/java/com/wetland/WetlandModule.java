/*
 * An empty public class WetlandModule with no fields, methods or supertype.
 */
package com.wetland;

public class WetlandModule {
}
