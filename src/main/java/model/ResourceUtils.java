/*
 * An empty public class ResourceUtils with no fields, methods or supertype.
 */
package model;

public class ResourceUtils {
}
