/*
 * An empty public class ValleyModule with no fields, methods or supertype.
 */
package com.valley;

public class ValleyModule {
}
