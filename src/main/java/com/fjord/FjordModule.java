package com.fjord;

/**
 * Declares no fields, constructors or methods of its own.
 */
public class FjordModule {
}
