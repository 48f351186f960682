/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.agegate.ui;

public class AgeGateDialog {
}
