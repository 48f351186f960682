/*
 * An empty public class LagoonModule with no fields, methods or supertype.
 */
package com.lagoon;

public class LagoonModule {
}
