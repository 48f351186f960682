/*
 * Empty public class with no fields, methods or explicit constructor.
 */
package com.ads.sdk.model;

public class AdUtils {
}
