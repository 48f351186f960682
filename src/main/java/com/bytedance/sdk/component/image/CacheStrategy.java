/*
 * An empty class that image request builders accept as their cache strategy.
 */
package com.bytedance.sdk.component.image;

public class CacheStrategy {
}
