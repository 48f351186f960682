/*
 * An empty public class UplandModule with no fields, methods or supertype.
 */
package com.upland;

public class UplandModule {
}
