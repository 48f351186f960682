/*
 * An empty public class ZephyrModule with no fields, methods or supertype.
 */
package com.zephyr;

public class ZephyrModule {
}
