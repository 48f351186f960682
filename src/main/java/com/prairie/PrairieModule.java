/*
 * An empty public class PrairieModule with no fields, methods or supertype.
 */
package com.prairie;

public class PrairieModule {
}
