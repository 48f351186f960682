/*
 * An empty public class with no fields or methods of its own.
 */
package com.core.ui.widget.common;

public class PrivacyGuard {
}
