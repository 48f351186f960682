/*
 * An empty public class SavannaModule with no fields, methods or supertype.
 */
package com.savanna;

public class SavannaModule {
}
