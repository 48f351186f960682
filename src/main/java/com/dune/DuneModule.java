/*
 * An empty public class with no fields or methods of its own.
 */
package com.dune;

public class DuneModule {
}
