/*
 * An empty public class LichenModule with no fields, methods or supertype.
 */
package com.lichen;

public class LichenModule {
}
