/*
 * An empty public class with no fields or methods of its own.
 */
package com.core.ad.manager;

public class AdPreloader {
}
