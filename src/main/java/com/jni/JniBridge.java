/*
 * An empty public class JniBridge with no fields, methods or supertype.
 */
package com.jni;

public class JniBridge {
}
