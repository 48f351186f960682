/*
 * An empty public class ImageEntry with no fields, methods or supertype.
 */
package com.media;

public class ImageEntry {
}
