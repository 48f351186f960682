package com.fern;

/**
 * Declares no fields, constructors or methods of its own.
 */
public class FernModule {
}
