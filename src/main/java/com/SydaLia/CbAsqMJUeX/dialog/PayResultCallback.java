/*
 * Declares an empty public interface with no methods, only a type name.
 */
package com.SydaLia.CbAsqMJUeX.dialog;

public interface PayResultCallback {
}
