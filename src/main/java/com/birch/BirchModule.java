/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.birch;

public class BirchModule {
}
