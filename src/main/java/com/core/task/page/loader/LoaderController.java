/*
 * An empty public class with no fields or methods of its own.
 */
package com.core.task.page.loader;

public class LoaderController {
}
