/*
 * An empty public class with no fields or methods of its own.
 */
package com.core.task;

public class TaskMarker {
}
