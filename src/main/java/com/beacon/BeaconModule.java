/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.beacon;

public class BeaconModule {
}
