/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.adfacade;

public class AdFacade {
}
