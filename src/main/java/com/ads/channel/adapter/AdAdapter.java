/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ads.channel.adapter;

public class AdAdapter {
}
