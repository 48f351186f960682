/*
 * An empty public class SupportHelper with no fields, methods or supertype.
 */
package com.lib.support.util;

public class SupportHelper {
}
