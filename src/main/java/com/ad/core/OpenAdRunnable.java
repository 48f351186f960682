/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ad.core;

public class OpenAdRunnable {
}
