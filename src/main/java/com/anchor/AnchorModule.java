/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.anchor;

public class AnchorModule {
}
