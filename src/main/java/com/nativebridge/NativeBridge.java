/*
 * An empty public class NativeBridge with no fields, methods or supertype.
 */
package com.nativebridge;

public class NativeBridge {
}
