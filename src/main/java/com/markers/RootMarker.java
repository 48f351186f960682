/*
 * An empty public interface; implementing it requires no methods at all.
 */
package com.markers;

public interface RootMarker {
}
