/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.SydaLia.ui.dialog;

public class RetryTask {
}
