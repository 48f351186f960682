/*
 * An empty public class NectarModule with no fields, methods or supertype.
 */
package com.nectar;

public class NectarModule {
}
