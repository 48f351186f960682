/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.SydaLia.CbAsqMJUeX.dialog2;

public class ConfigKeys {
}
