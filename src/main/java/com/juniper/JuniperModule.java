/*
 * An empty public class JuniperModule with no fields, methods or supertype.
 */
package com.juniper;

public class JuniperModule {
}
