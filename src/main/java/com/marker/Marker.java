/*
 * An empty public interface; implementing it requires no methods at all.
 */
package com.marker;

public interface Marker {
}
