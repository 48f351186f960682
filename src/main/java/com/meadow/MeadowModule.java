/*
 * An empty public class MeadowModule with no fields, methods or supertype.
 */
package com.meadow;

public class MeadowModule {
}
