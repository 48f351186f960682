/*
 * An empty public class SummitModule with no fields, methods or supertype.
 */
package com.summit;

public class SummitModule {
}
