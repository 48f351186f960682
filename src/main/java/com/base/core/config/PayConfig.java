/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.base.core.config;

public class PayConfig {
}
