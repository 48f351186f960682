/*
 * An empty public class ServiceRegistry with no fields, methods or supertype.
 */
package com.registry;

public class ServiceRegistry {
}
