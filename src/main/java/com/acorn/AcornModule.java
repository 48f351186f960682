/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.acorn;

public class AcornModule {
}
