/*
 * An empty public class with no fields or methods of its own.
 */
package com.countdown;

public class TimerTextView {
}
